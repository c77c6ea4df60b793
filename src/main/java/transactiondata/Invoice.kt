/*
 * Gson model of one transaction invoice, carried as the data payload of
 * TransactionDetailsResponse. Amounts, fee and total are Long values. The nested sections are
 * Serializable so the whole invoice can be serialized.
 */
package transactiondata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the five nested sections are nullable, so code reading them must null-check each one. The
 * private id, currency and userSlug still count in equals, hashCode and toString.
 */
data class Invoice(

		@SerializedName("amount") val amount: Long,

		@SerializedName("created_at") val createdAt: String,

		@SerializedName("currency") private val currency: String,

		@SerializedName("fee") val fee: Long,

		@SerializedName("id") private val id: String,

		@SerializedName("invoice_type") val invoiceType: String,

		@SerializedName("note") val note: String,

		@SerializedName("send_money") val sendMoney: SendMoney?,

		@SerializedName("make_payment") val makePayment: MakePayment?,

		@SerializedName("withdraw_money") val withdrawMoney: WithdrawMoney?,

		@SerializedName("add_money") val addMoney: AddMoney?,

		@SerializedName("fund_transfer") val fundTransfer: FeeInfo?,

		@SerializedName("status") val status: String,

		@SerializedName("total_amount") val totalAmount: Long,

		@SerializedName("transaction_id") val transactionId: String,

		@SerializedName("user_slug") private val userSlug: String
) : Serializable
