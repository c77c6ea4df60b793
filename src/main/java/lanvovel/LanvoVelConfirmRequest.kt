/*
 * Holds a confirm request body, with Gson mapping each field to its snake_case JSON key; only
 * authType is required and the rest default to null.
 */
package lanvovel

import com.google.gson.annotations.SerializedName

data class LanvoVelConfirmRequest(
    @SerializedName("auth_type") val authType: String,
    @SerializedName("biometric") val biometric: String? = null,
    @SerializedName("cvv") val cvv: String? = null,
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("invoice_id") val invoiceId: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null
) {
    companion object
}
