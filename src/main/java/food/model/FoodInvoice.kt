package food.model

import com.google.gson.annotations.SerializedName

/**
 * The invoice made for a food order's payment.
 */
data class FoodInvoice(
    @SerializedName("invoice_id")
    val invoiceId: String?
)
