/*
 * Holds four settings read from JSON through Gson's SerializedName keys, and gives value-based
 * equality, hashing and a readable string over all four fields. Because every default is false or
 * 0, a missing key leaves the same values whether or not Gson runs the Kotlin constructor.
 */
package app.config

import com.google.gson.annotations.SerializedName

class BnplSubscriptionConfig(
    @SerializedName("first_package_preselect")
    val firstPackagePreselect: Boolean = false,
    @SerializedName("auto_renew_preselect")
    val autoRenewPreselect: Boolean = false,
    @SerializedName("auto_redirection_timeout_in_millis")
    val autoRedirectionTimeoutInMillis: Long = 0L,
    @SerializedName("should_show_auto_renew_section")
    val shouldShowAutoRenewSection: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BnplSubscriptionConfig) return false

        if (firstPackagePreselect != other.firstPackagePreselect) return false
        if (autoRenewPreselect != other.autoRenewPreselect) return false
        if (autoRedirectionTimeoutInMillis != other.autoRedirectionTimeoutInMillis) return false
        if (shouldShowAutoRenewSection != other.shouldShowAutoRenewSection) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and booleans count as 1 or 0; with
     * only firstPackagePreselect true the result is 1, then 31, then 961, then 29791.
     */
    override fun hashCode(): Int {
        var result = if (firstPackagePreselect) 1 else 0
        result = 31 * result + (if (autoRenewPreselect) 1 else 0)
        result = 31 * result + autoRedirectionTimeoutInMillis.hashCode()
        result = 31 * result + (if (shouldShowAutoRenewSection) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The labels here differ from the property names, so log text shows
        // isFirstPackagePreselect and autoRedirectionTimerInMillis.
        return "BnplSubscriptionConfig(isFirstPackagePreselect=$firstPackagePreselect, isAutoRenewPreselect=$autoRenewPreselect, autoRedirectionTimerInMillis=$autoRedirectionTimeoutInMillis, shouldShowAutoRenewSection=$shouldShowAutoRenewSection)"
    }
}
