/*
 * Request body with the same four flags. Each defaults to null, and Gson omits null fields by
 * default, so only the flags a caller sets are sent.
 */
package app.twofa

class PaymentPermissionsRequest(
    @com.google.gson.annotations.SerializedName("add_money") private var addMoney: Boolean? = null,
    @com.google.gson.annotations.SerializedName("send_money") private val sendMoney: Boolean? = null,
    @com.google.gson.annotations.SerializedName("withdraw_money") private val withdrawMoney: Boolean? = null,
    @com.google.gson.annotations.SerializedName("make_payment") private val makePayment: Boolean? = null
)
