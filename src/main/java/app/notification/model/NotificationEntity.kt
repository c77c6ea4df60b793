/*
 * Gson model for one notification, with helpers that map its type string to an icon and flag money
 * requests. Both helpers compare type against the companion constants by exact, case-sensitive
 * string equality. A server value outside that list, or one that differs only in case, gets the
 * default icon and is not treated as a request.
 */
package app.notification.model

import app.res.DrawableRes
import com.google.gson.annotations.SerializedName

data class NotificationEntity(
    @SerializedName("title")
    val title: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("read")
    val isRead: Boolean,
    @SerializedName("meta")
    val meta: NotificationMeta?,
) {
    /**
     * Picks a drawable for the type, and several types share one icon. For example,
     * withdraw_money_requested and withdraw_money_success both give ic_withdraw_money, and any
     * unlisted type gives ic_notification_default.
     */
    fun getIconResId(): Int = when (type) {
        TYPE_ADD_MONEY_SUCCESS -> DrawableRes.ic_add_money_success
        TYPE_ADD_MONEY_FAILED -> DrawableRes.ic_add_money_failed
        TYPE_BANK_ACCOUNT_VERIFIED -> DrawableRes.ic_bank_verified
        TYPE_ADD_MONEY_REQUESTED -> DrawableRes.ic_add_money_requested
        TYPE_WITHDRAWAL_REQUESTED -> DrawableRes.ic_withdraw_money
        TYPE_WITHDRAWAL_SUCCESS -> DrawableRes.ic_withdraw_money
        TYPE_WITHDRAWAL_REFUNDED -> DrawableRes.ic_withdraw_refunded
        TYPE_SEND_MONEY_SUCCESS -> DrawableRes.ic_send_money
        TYPE_REQUEST_SEND_MONEY_SUCCESS -> DrawableRes.ic_send_money
        TYPE_RECEIVE_MONEY_SUCCESS -> DrawableRes.ic_receive_money
        TYPE_MAKE_PAYMENT_SUCCESS,
        TYPE_REQUEST_PAYMENT_SUCCESS,
        TYPE_PAYMENT_PREAUTH,
        TYPE_PAY_DIRECT -> DrawableRes.ic_payment
        TYPE_REQUEST_MONEY -> DrawableRes.ic_request_money
        TYPE_SPLIT_SEND_MONEY_SUCCESS -> DrawableRes.ic_send_money
        TYPE_SPLIT_PAY_REQUEST -> DrawableRes.ic_request_money
        TYPE_USER_ACTIVE, TYPE_USER_INACTIVE -> DrawableRes.ic_account_status
        else -> DrawableRes.ic_notification_default
    }

    /**
     * True only for request_money and split_pay_request, the same two types that get
     * ic_request_money above.
     */
    fun isMoneyRequest(): Boolean =
        type == TYPE_REQUEST_MONEY || type == TYPE_SPLIT_PAY_REQUEST

    companion object {

        const val TYPE_ADD_MONEY_REQUESTED = "add_money_requested"
        const val TYPE_ADD_MONEY_SUCCESS = "add_money_success"
        const val TYPE_ADD_MONEY_FAILED = "add_money_failed"

        const val TYPE_MAKE_PAYMENT_SUCCESS = "make_payment_success"
        /**
         * Some constant names differ from their string values; for example, TYPE_PAY_DIRECT
         * matches type_request_payment_direct. Matching goes by the value, so change the value,
         * not the name, to change what matches.
         */
        const val TYPE_PAY_DIRECT = "type_request_payment_direct"
        const val TYPE_PAYMENT_PREAUTH = "type_request_payment_preauth"
        const val TYPE_BANK_ACCOUNT_VERIFIED = "bank_account_verified"

        const val TYPE_WITHDRAWAL_REQUESTED = "withdraw_money_requested"
        const val TYPE_WITHDRAWAL_SUCCESS = "withdraw_money_success"
        const val TYPE_WITHDRAWAL_REFUNDED = "withdraw_money_refunded"
        const val TYPE_SEND_MONEY_SUCCESS = "send_money_success"
        const val TYPE_REQUEST_SEND_MONEY_SUCCESS = "request_send_money_success"
        const val TYPE_SPLIT_SEND_MONEY_SUCCESS = "split_send_money_success"
        const val TYPE_RECEIVE_MONEY_SUCCESS = "receive_money_success"
        const val TYPE_REQUEST_PAYMENT_SUCCESS = "request_payment_success"
        const val TYPE_REQUEST_MONEY = "request_money"
        const val TYPE_SPLIT_PAY_REQUEST = "split_pay_request"

        /**
         * Unlike the other types, these values are capitalized, and the match is case-sensitive,
         * so a type of activated would not get ic_account_status.
         */
        const val TYPE_USER_ACTIVE = "Activated"
        const val TYPE_USER_INACTIVE = "Deactivated"
    }
}
