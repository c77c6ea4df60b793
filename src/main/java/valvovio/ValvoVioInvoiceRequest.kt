package valvovio

import com.google.gson.annotations.SerializedName as c_2

/**
 * The amount is a whole Long, sent under the JSON key "amount".
 */
data class ValvoVioInvoiceRequest(@c_2("amount")private val amount: Long)
