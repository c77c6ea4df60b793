/*
 * Groups withdrawal limits by channel (ATM, BEFTN and MFS), each mapped from its own JSON key.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class WithdrawMoney(
    @SerializedName("atm_withdraw")
    val atm: WithdrawAtm,
    @SerializedName("beftn")
    val beftn: WithdrawBeftn,
    @SerializedName("mfs")
    val mfs: WithdrawMfs
)
