package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to asking for a ride's payment invoice; invoice is absent when none was made.
 */
data class RideInvoiceResult(
    @SerializedName("invoice") val invoice: String?,
)
