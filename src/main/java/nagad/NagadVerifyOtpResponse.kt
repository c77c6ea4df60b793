package nagad

import transactiondata.Invoice
import com.google.gson.annotations.SerializedName as c_2

/**
 * A finished MFS withdrawal: its invoice, whose transaction id the receipt loads.
 */
data class NagadVerifyOtpResponse(
    @c_2("invoice") val invoice: Invoice
)
