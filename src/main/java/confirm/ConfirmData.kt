/*
 * Gson model pairing the confirmed invoice_id with a success flag.
 */
package confirm

import com.google.gson.annotations.SerializedName

data class ConfirmData(
    @SerializedName("invoice_id") val invoiceId: String,
    @SerializedName("success")val success: Boolean)
