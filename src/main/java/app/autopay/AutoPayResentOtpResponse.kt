/*
 * Response type extending UserProfile whose "data" object is mapped into AutoPayResendOtpData.
 * Equality, hash and string form use only that nested object and ignore inherited fields. All
 * three read the lateinit field, so they throw until it has been set.
 */
package app.autopay

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

class AutoPayResentOtpResponse: UserProfile() {
    @SerializedName("data")
    lateinit var autoPayResendOtpData: AutoPayResendOtpData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoPayResentOtpResponse) return false
        if (autoPayResendOtpData != other.autoPayResendOtpData) return false
        return true
    }

    override fun hashCode(): Int {
        return autoPayResendOtpData.hashCode()
    }

    override fun toString(): String {
        return "AutoPayResentOtpResponse(autoPayResendOtpData=$autoPayResendOtpData)"
    }


}
