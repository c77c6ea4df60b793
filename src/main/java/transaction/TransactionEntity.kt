/*
 * Holds one transaction record deserialized by Gson from snake_case JSON keys. Computed getters
 * turn the type string, sometimes together with chargeType, into an icon resource, a second
 * drawable resource, a label resource and category flags. Only chargeType equal to exactly
 * "credit" selects the refund or received variants; any other value selects the outgoing variant.
 */
package transaction

import resources.DrawableRes
import resources.StringRes
import com.google.gson.annotations.SerializedName

data class TransactionEntity constructor(
    @SerializedName("invoice_id") val invoiceId: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("type") val type: String,
    @SerializedName("charge_type") val chargeType: String,
    @SerializedName("split_pay") var solreRixStatus: String?,
    @SerializedName("request_group_id") var requestGroupId: String?,
    @SerializedName("image") val image: String,
    @SerializedName("split_expired_at") private val splitExpiredAt: String?,
    @SerializedName("server_time") private val serverTime: String,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: String,
    
    @Transient var localContactName: String? = null,
    
) {
    /**
     * Types without their own entry fall to icDefault, including make_payment_atom and
     * add_money_atom. For example, "add_money_mfs" gives icMfs.
     */
    val typeIcon: Int get() = when (type) {
        "make_payment", "request_payment_direct", "request_payment_web",
        "request_payment_sdk", "request_payment_preauth" -> DrawableRes.icPayment
        "cashback", "disbursement", "fund_transfer" -> DrawableRes.icCashback
        "send_money", "request_money",
        "split_pay_request"                          -> DrawableRes.icSendMoney
        "add_money", "add_money_beftn",
        "add_money_ib", "withdraw_money", "withdraw_money_beftn" -> DrawableRes.icBank
        "add_money_mfs", "withdraw_money_mfs"        -> DrawableRes.icMfs
        "add_money_card", "withdraw_money_atm"       -> DrawableRes.icCard
        else                                         -> DrawableRes.icDefault
    }

    /**
     * Returns drawable resources, not color values. For example, "send_money" with chargeType
     * "debit" gives icSent, while "withdraw_money" with "credit" gives icRefund. Every add_money
     * type falls to icDefault.
     */
    val amountColor: Int get() = when (type) {
        "make_payment", "request_payment_direct", "request_payment_web",
        "request_payment_sdk", "request_payment_preauth",
        "make_payment_atom", "request_payment_sdk_atom"  -> if (chargeType == "credit") DrawableRes.icRefund else DrawableRes.icPaymentOut
        "withdraw_money", "withdraw_money_beftn",
        "withdraw_money_atm", "withdraw_money_mfs"       -> if (chargeType == "credit") DrawableRes.icRefund else DrawableRes.icWithdraw
        "fund_transfer"                                  -> if (chargeType == "credit") DrawableRes.icRefund else DrawableRes.icWithdraw
        "cashback", "disbursement"                       -> DrawableRes.icReceived
        "send_money", "request_money",
        "split_pay_request"                              -> if (chargeType == "credit") DrawableRes.icReceived else DrawableRes.icSent
        else                                             -> DrawableRes.icDefault
    }

    /**
     * Returns -1 for any type not listed, so callers must check before resolving the string. For
     * example, "withdraw_money_atm" with a non-credit chargeType gives StringRes.obteNo.
     */
    val typeLabelRes: Int get() = when (type) {
        "make_payment", "request_payment_direct", "request_payment_web",
        "request_payment_sdk", "request_payment_preauth" -> if (chargeType == "credit") StringRes.refund else StringRes.payment
        "withdraw_money", "withdraw_money_beftn",
        "withdraw_money_mfs"                             -> if (chargeType == "credit") StringRes.refund else StringRes.withdrawMoney
        "withdraw_money_atm"                             -> if (chargeType == "credit") StringRes.refund else StringRes.obteNo
        "send_money", "request_money",
        "split_pay_request"                              -> if (chargeType == "credit") StringRes.receivedMoney else StringRes.sentMoney
        "add_money", "add_money_card", "add_money_beftn",
        "add_money_ib", "add_money_mfs",
        "add_money_atom"                                 -> StringRes.addMoney
        "cashback"                                       -> StringRes.cashback
        "fund_transfer"                                  -> StringRes.fundTransfer
        "disbursement"                                   -> StringRes.disbursement
        "make_payment_atom", "request_payment_sdk_atom"  -> if (chargeType == "credit") StringRes.refund else StringRes.payment
        else                                             -> -1
    }

    /**
     * Covers the same seven payment types that share the refund/payment branches in amountColor
     * and typeLabelRes.
     */
    val isPaymentType: Boolean get() = type == "make_payment" || type == "request_payment_web" ||
            type == "request_payment_sdk" || type == "request_payment_preauth" ||
            type == "request_payment_direct" || type == "make_payment_atom" ||
            type == "request_payment_sdk_atom"

    /**
     * Matches the three types that get received/sent handling in amountColor and typeLabelRes.
     */
    val isMoneyTransfer: Boolean get() = type == "send_money" || type == "request_money" || type == "split_pay_request"

    /**
     * The 23 listed types are exactly those for which typeLabelRes returns something other than
     * -1. A new list is built on every read.
     */
    val isKnownType: Boolean get() = type in listOf(
        "make_payment","request_payment_web","request_payment_sdk","request_payment_preauth",
        "request_payment_direct","make_payment_atom","request_payment_sdk_atom",
        "send_money","request_money","split_pay_request","cashback","disbursement","fund_transfer",
        "add_money","add_money_card","add_money_beftn","add_money_ib","add_money_mfs",
        "add_money_atom","withdraw_money","withdraw_money_beftn","withdraw_money_atm","withdraw_money_mfs"
    )

    companion object
}
