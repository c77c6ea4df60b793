package payment

import com.google.gson.annotations.SerializedName

/**
 * Payload of a saved-card add-fund confirm: the add-fund invoice and its status.
 */
class ConfirmCvvResponseData(
    @SerializedName("result") val result: Invoice
)
