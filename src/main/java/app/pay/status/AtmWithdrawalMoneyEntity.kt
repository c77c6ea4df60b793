package app.pay.status

import m9.SerializedName

/**
 * isBeftnChannel is an exact, case-sensitive match on withdrawChannel.
 */
data class AtmWithdrawalMoneyEntity(
    @SerializedName("withdraw_bank_icon_url") val withdrawBankIconUrl: String,
    @SerializedName("withdraw_bank_name") val withdrawBankName: String,
    @SerializedName("withdraw_channel") val withdrawChannel: String,
    @SerializedName("withdraw_code") val withdrawCode: String,
    @SerializedName("withdraw_code_expire_in") val withdrawCodeExpireIn: Long,
    @SerializedName("withdraw_refund_status") val withdrawRefundStatus: String,
    @SerializedName("withdraw_type") val withdrawType: String,
    @SerializedName("withdraw_code_expire_at") val withdrawExpiredAt: String
) {
    /** Returns true if this withdrawal uses the beftn channel. */
    val isBeftnChannel: Boolean get() = withdrawChannel == "beftn"

    /**
     * Treats withdrawCodeExpireIn as seconds, e.g. 300 gives 300000 ms. The multiplication wraps
     * silently on Long overflow.
     */
    val withdrawCodeExpireInMillis: Long get() = withdrawCodeExpireIn * 1000L
}
