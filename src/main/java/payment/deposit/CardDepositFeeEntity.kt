package payment.deposit

import com.google.gson.annotations.SerializedName as c_2

/**
 * Amounts are Long and all fields are mutable; nothing here checks that total equals fee plus
 * amount.
 */
data class CardDepositFeeEntity(
    @c_2("fee")
    var fee: Long,
    @c_2("amount")
    var amount: Long,
    @c_2("invoice_id")
    var invoiceId: String,
    @c_2("total")
    var total: Long
)
