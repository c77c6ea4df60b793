package prirovan

import com.google.gson.annotations.SerializedName
import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData

/**
 * Nagad withdraw invoice, under "data".
 */
data class GarsaTroInvoiceResponse(
    @SerializedName("data") val data: GarsaTroInvoiceData,
    @SerializedName("network_code") val networkCode: Int
)
