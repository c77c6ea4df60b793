package food.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the create-invoice response; invoice is null when none was created (key guessed).
 */
data class InvoiceEnvelope(
    @SerializedName("invoice")
    val invoice: FoodInvoice?
)
