package confirmpayment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payment that went through. Keys guessed.
 */
data class ConfirmPaymentSuccessData(
    @SerializedName("transaction_id") val transactionId: String
) : Serializable
