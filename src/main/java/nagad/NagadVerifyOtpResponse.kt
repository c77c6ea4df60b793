package nagad

import transactiondata.Invoice
import com.google.gson.annotations.SerializedName

/**
 * A finished MFS withdrawal: its invoice, whose transaction id the receipt loads.
 */
data class NagadVerifyOtpResponse(
    @SerializedName("invoice") val invoice: Invoice
)
