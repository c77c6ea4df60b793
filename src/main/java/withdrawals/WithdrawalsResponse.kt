/*
 * Gson fills these data classes from the withdrawal list reply. The list may be absent, and the
 * accessors then give an empty list.
 */
package withdrawals

import com.google.gson.annotations.SerializedName

/**
 * Reply of the withdrawal list.
 */
data class WithdrawalsResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: WithdrawalsData
)

/** The user's ATM withdrawals. */
data class WithdrawalsData(@SerializedName("withdrawals") val list: ArrayList<app.pay.status.AtmWithdrawalEntity>?) {
    /**
     * A null list gives a new empty list on each call, so additions made to that list are not
     * kept.
     */
    fun getWithdrawals(): ArrayList<app.pay.status.AtmWithdrawalEntity> = list ?: ArrayList()

    /**
     * The same list as getWithdrawals, under another name.
     */
    val sources: ArrayList<app.pay.status.AtmWithdrawalEntity> get() = getWithdrawals()
}
