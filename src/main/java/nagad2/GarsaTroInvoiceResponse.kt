package nagad2

import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData
import com.google.gson.annotations.SerializedName as c_2

/**
 * The Nagad withdraw invoice, same shape as ValvoVioInvoiceResponse. Keys guessed.
 */
data class GarsaTroInvoiceResponse(
    @c_2("data") val data: GarsaTroInvoiceData,
    @c_2("network_code") val networkCode: Int = 0
)
