package app.pay.status

import app.code.CodeBase
import app.res.DrawableRes
import app.res.StringRes
import com.google.gson.annotations.SerializedName

/**
 * Every instance passes 0 to CodeBase. beneficiaryName is mutable and still takes part in equals
 * and hashCode.
 */
data class FundingSourceEntity(
    @SerializedName("source_id") val sourceId: String,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("account_no") val mfsAccountNumber: String,
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("max_amount") val maxAmount: Long,
    @SerializedName("min_amount") val minAmount: Long,
    @SerializedName("recommended") val recommended: Boolean,
    @SerializedName("status") val status: String,
    @SerializedName("source_type") val sourceType: String,
    @SerializedName("source_type_channel") val sourceTypeChannel: String,
    @SerializedName("account_no_masked") val accountNoMasked: String,
    @SerializedName("rejection_reason") val rejectionReason: String? = null,
    @SerializedName("atom_id") val atomId: String? = null,
    @SerializedName("mfs_name") val mfsName: String? = null,
    @SerializedName("mobile_no_masked") val mfsMobileNumberMasked: String? = null,
    @SerializedName("beneficiary_name") var beneficiaryName: String? = null,
    @SerializedName("channel_status") val channelStatus: Boolean = false,
    @SerializedName("card_verification_status") val cardVerificationStatus: String? = null,
) : CodeBase(0) {

    /** Channel-specific icon drawable for logo area in list rows. */
    val channelIconRes: Int get() = when (sourceTypeChannel) {
        // Exact, case-sensitive match. Any other channel, including an empty one, falls back to
        // the default icon.
        BENEFICIARY_CHANNEL_MASTER -> DrawableRes.ic_channel_master
        BENEFICIARY_CHANNEL_AMEX -> DrawableRes.ic_channel_amex
        else -> DrawableRes.ic_channel_default
    }

    /** Channel label string resource for non-logo subtitle in list rows. */
    val channelLabelRes: Int get() = when (sourceTypeChannel) {
        // Uses the same channel keys as channelIconRes; keep both mappings in step.
        BENEFICIARY_CHANNEL_MASTER -> StringRes.label_channel_master
        BENEFICIARY_CHANNEL_AMEX -> StringRes.label_channel_amex
        else -> StringRes.label_channel_default
    }

    /** Label string resource for the nagad channel; both branches resolve to the same label. */
    val nagadLabelRes: Int get() = if (sourceTypeChannel == BENEFICIARY_CHANNEL_NAGAD) StringRes.label_nagad else StringRes.label_nagad

    /** True only for non-bank sources that have a non-empty atomId. */
    val isAtomEligible: Boolean get() = sourceType != SOURCE_TYPE_BANK && !atomId.isNullOrEmpty()

    /**
     * These are compared verbatim with the deserialized sourceTypeChannel and sourceType strings.
     */
    companion object {
        const val BENEFICIARY_CHANNEL_MASTER = "master"
        const val BENEFICIARY_CHANNEL_AMEX = "amex"
        const val BENEFICIARY_CHANNEL_NAGAD = "nagad"
        const val SOURCE_TYPE_BANK = "bank"
    }
}
