package food.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to asking for a food order's invoice; invoice is absent when none was made.
 */
data class FoodInvoiceEntity(
    @SerializedName("invoice")
    val invoice: FoodInvoice?
)
