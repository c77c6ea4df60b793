/*
 * Gson request body that carries a single Long amount under the key amount.
 */
package valvovio

import com.google.gson.annotations.SerializedName

data class ValvoVioInvoiceRequest(@SerializedName("amount")private val amount: Long)
