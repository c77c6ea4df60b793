package lanvovel

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only authType is required, and every other field defaults to null when it isn't passed.
 */
data class LanvoVelConfirmRequest(
    @c_2("auth_type") val authType: String,
    @c_2("biometric") val biometric: String? = null,
    @c_2("cvv") val cvv: String? = null,
    @c_2("pin") val pin: String? = null,
    @c_2("invoice_id") val invoiceId: String? = null,
    @c_2("phone_number") val phoneNumber: String? = null
) {
    companion object
}
