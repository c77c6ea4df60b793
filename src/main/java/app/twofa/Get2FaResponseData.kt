package app.twofa

/**
 * One flag per payment action, with keys matching those in PaymentPermissionsRequest.
 */
data class Get2FaResponseData(
    @m9.c_2("add_money") val addMoney: Boolean,
    @m9.c_2("send_money") val sendMoney: Boolean,
    @m9.c_2("make_payment") val makePayment: Boolean,
    @m9.c_2("withdraw_money") val withdrawMoney: Boolean
)
