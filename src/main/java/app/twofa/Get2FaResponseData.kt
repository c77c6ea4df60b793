/*
 * Gson-mapped flags from the 2FA settings reply, one Boolean each for adding, sending, paying and
 * withdrawing money.
 */
package app.twofa

data class Get2FaResponseData(
    @com.google.gson.annotations.SerializedName("add_money") val addMoney: Boolean,
    @com.google.gson.annotations.SerializedName("send_money") val sendMoney: Boolean,
    @com.google.gson.annotations.SerializedName("make_payment") val makePayment: Boolean,
    @com.google.gson.annotations.SerializedName("withdraw_money") val withdrawMoney: Boolean
)
