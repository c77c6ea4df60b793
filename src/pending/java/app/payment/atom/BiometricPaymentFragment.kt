package app.payment.atom

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import confirmpayment.ConfirmPaymentResponse

/**
 * Placeholder of the atom payment's biometric step, which is not built yet: it only lets the make-payment screen
 * name it. Opening it fails.
 */
class BiometricPaymentFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    interface Callback {
        fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse)
        fun onRetry()
        fun onCancel()
        fun onDismiss()
    }

    companion object {
        fun newInstance(invoiceData: InvoiceData, merchantData: MerchantData, fragmentCallbackListener: Callback): BiometricPaymentFragment =
            throw UnsupportedOperationException("not built yet")

        fun getTag(): String = "atom_biometric_fragment"
    }
}
