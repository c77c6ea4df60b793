package food.model

import com.google.gson.annotations.SerializedName

/**
 * The invoice created for paying a food order.
 */
data class FoodInvoice(
    @SerializedName("invoice_id")
    val invoiceId: String
)
