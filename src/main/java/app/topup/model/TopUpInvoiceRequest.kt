package app.topup.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body for invoice creation
 */
data class TopUpInvoiceRequest(
    @field:c_2("amount")
    val amount: Int,
    @field:c_2("mobile_number")
    val phoneNumber: String,
    @field:c_2("operator_id")
    val operatorId: Int,
    @field:c_2("operator_type")
    val operatorType: Int,
    @field:c_2("offer_id")
    val offerId: Long
)
