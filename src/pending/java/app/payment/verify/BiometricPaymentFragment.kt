package app.payment.verify

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Placeholder of the SDK merchant payment's biometric atom step, which is not built yet (it stands on p11's
 * pay/pin/BiometricAuthFragment): it only lets MerchantPaymentHomeActivity name it. Opening it fails.
 */
class BiometricPaymentFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    interface BiometricListener {
        fun onError(errorCode: Int, devMsg: String?)
        fun onSuccess()
        fun onCancel()
        fun onInvoice(invoiceId: String)
    }

    companion object BiometricFactory {
        fun newInstance(paymentAmount: Long, prtToken: String, payAtomToken: String, fragmentCallbackListener: BiometricListener): BiometricPaymentFragment =
            throw UnsupportedOperationException("not built yet")

        fun getFragmentTag(): String = "merchant_atom_biometric_fragment"
    }
}
