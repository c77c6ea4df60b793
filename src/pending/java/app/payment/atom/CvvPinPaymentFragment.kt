package app.payment.atom

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import confirmpayment.ConfirmPaymentResponse

/**
 * Placeholder of the atom payment's card code or PIN step, which is not built yet: it only lets the make-payment
 * screen name it. Opening it fails.
 */
class CvvPinPaymentFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    interface Callback {
        fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse)
        fun onCancel()
    }

    companion object {
        fun newInstance(isCvvRequired: Boolean, merchantData: MerchantData, lanvoVelInvoiceData: InvoiceData, fragmentCallbackListener: Callback): CvvPinPaymentFragment =
            throw UnsupportedOperationException("not built yet")

        fun getTag(): String = "atom_confirm_fragment"
    }
}
