/*
 * Carries the code, bank and channel fields of an ATM withdrawal and derives channel, timing and
 * refund checks from them.
 */
package app.pay.status

import com.google.gson.annotations.SerializedName

data class AtmWithdrawalMoneyEntity(
    @SerializedName("withdraw_bank_icon_url") val withdrawBankIconUrl: String,
    @SerializedName("withdraw_bank_name") val bankName: String,
    @SerializedName("withdraw_channel") val withdrawChannel: String,
    @SerializedName("withdraw_code") val withdrawCode: String,
    @SerializedName("withdraw_code_expire_in") val codeExpireIn: Long,
    @SerializedName("withdraw_refund_status") val withdrawRefundStatus: String,
    @SerializedName("withdraw_type") val withdrawType: String,
    @SerializedName("withdraw_code_expire_at") val expiryTime: String
) {
    /** Returns true if this withdrawal uses the beftn channel. */
    val isBeftnChannel: Boolean get() = withdrawChannel == "beftn"

    /**
     * Reads codeExpireIn as seconds, so 90 gives 90000; expiryTime plays no part here.
     */
    val remainingTimeInMillis: Long get() = codeExpireIn * 1000L

    /**
     * The match ignores case, so "FAILED" also counts; any other refund status gives false.
     */
    val isFailed: Boolean get() = withdrawRefundStatus.equals("failed", true)
}
