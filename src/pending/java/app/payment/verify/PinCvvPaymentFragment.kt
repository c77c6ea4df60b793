package app.payment.verify

import android.os.Bundle
import androidx.fragment.app.Fragment
import atomdata.AtomConfig

/**
 * Placeholder of the SDK merchant payment's PIN/CVV atom step, which is not built yet (it stands on p11's
 * pay/pin/PinEntryFragment): it only lets MerchantPaymentHomeActivity name it. Opening it fails.
 */
class PinCvvPaymentFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    interface PinListener {
        fun onError(errorCode: Int, devMsg: String?)
        fun onInvoice(invoiceId: String)
    }

    companion object PinFactory {
        fun newInstance(
            isCvvRequired: Boolean,
            paymentAmount: Long,
            prtToken: String,
            payAtomToken: String,
            atomData: AtomConfig,
            fragmentCallbackListener: PinListener
        ): PinCvvPaymentFragment = throw UnsupportedOperationException("not built yet")
    }
}
