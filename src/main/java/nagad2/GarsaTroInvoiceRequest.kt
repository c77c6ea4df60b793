/*
 * Gson request body whose JSON keys come from the SerializedName annotations. beneficiaryName and
 * saveNumber sit outside the constructor, so they are set afterwards and are left out of equals,
 * hashCode and copy.
 */
package nagad2

import com.google.gson.annotations.SerializedName

/**
 * Invoice request for Nagad withdraw
 */
data class GarsaTroInvoiceRequest(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("source_id")
    val sourceId: String,
    @SerializedName("toc_agreement")
    val tocAgreement: Boolean = true
) {
    @SerializedName("beneficiary_name")
    var beneficiaryName: String? = null

    @SerializedName("save_number")
    var saveNumber: Boolean = false
}
