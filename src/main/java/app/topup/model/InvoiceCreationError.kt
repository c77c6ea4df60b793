/*
 * Maps an invoice-creation error body with Gson, where every field but code is a list of messages.
 * The helpers pick out the first amount message, or the first message from another field.
 */
package app.topup.model

import com.google.gson.annotations.SerializedName

data class InvoiceCreationError(
    @field:SerializedName("code")
    val code: String? = null,
    @field:SerializedName("amount")
    val amount: ArrayList<String>? = null,
    @field:SerializedName("mobile_number")
    val phoneNumber: ArrayList<String>? = null,
    @field:SerializedName("operator_id")
    val operatorId: ArrayList<String>? = null,
    @field:SerializedName("operator_type")
    val operatorType: ArrayList<String>? = null,
    @field:SerializedName("offer_id")
    val offerId: ArrayList<String>? = null,
    @field:SerializedName("due")
    val due: ArrayList<String>? = null
) {

    fun hasAmount(): Boolean = amount != null && amount.isNotEmpty()

    /**
     * Returns the first amount message, or null when the list is null or empty.
     */
    fun getFirstAmount(): String? = if (hasAmount()) amount!![0] else null

    /**
     * Checks phone, operator id, operator type and offer lists in that order, and returns the
     * first element of the first non-empty list. For example, an empty phone list and operator id
     * ["x"] give "x". Code and due are never consulted.
     */
    fun getFirstValue(): String? {
        return when {
            phoneNumber != null && phoneNumber.isNotEmpty() -> { phoneNumber[0] }
            operatorId != null && operatorId.isNotEmpty() -> { operatorId[0] }
            operatorType != null && operatorType.isNotEmpty() -> { operatorType[0] }
            offerId != null && offerId.isNotEmpty() -> { offerId[0] }
            else -> null
        }
    }
}
