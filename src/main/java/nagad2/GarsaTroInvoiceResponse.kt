package nagad2

import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData
import com.google.gson.annotations.SerializedName

/**
 * The Nagad withdraw invoice, same shape as ValvoVioInvoiceResponse. Keys guessed.
 */
data class GarsaTroInvoiceResponse(
    @SerializedName("data") val data: GarsaTroInvoiceData,
    @SerializedName("network_code") val networkCode: Int = 0
)
