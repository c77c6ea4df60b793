package app.topup.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for invoice creation
 */
data class TopUpInvoiceRequest(
    @field:SerializedName("amount")
    val amount: Int,
    @field:SerializedName("mobile_number")
    val phoneNumber: String,
    @field:SerializedName("operator_id")
    val operatorId: Int,
    @field:SerializedName("operator_type")
    val operatorType: Int,
    @field:SerializedName("offer_id")
    val offerId: Long
)
