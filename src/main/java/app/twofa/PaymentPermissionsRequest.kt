package app.twofa

/**
 * Every field defaults to null, so callers pass only the actions they change.
 */
class PaymentPermissionsRequest(
    @m9.c_2("add_money") private var addMoney: Boolean? = null,
    @m9.c_2("send_money") private val sendMoney: Boolean? = null,
    @m9.c_2("withdraw_money") private val withdrawMoney: Boolean? = null,
    @m9.c_2("make_payment") private val makePayment: Boolean? = null
)
