package parcel.payment

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

/**
 * Placeholder of the dialog of p10-parcel-shop-health, which is not built yet: it only lets the parcel form name
 * the dialog. Opening it fails.
 */
class PaymentMethodDialog : AppCompatDialogFragment() {

    fun setPaymentMethods(paymentMethods: List<PaymentMethod>?, amount: Double) {
        throw UnsupportedOperationException("not built yet")
    }

    fun setListener(listener: PaymentMethodListener) {
        throw UnsupportedOperationException("not built yet")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw UnsupportedOperationException("not built yet")
    }

    interface PaymentMethodListener {
        fun onWalletRequested()
        fun onSheetHidden()
        fun onSheetShown()
        fun onSheetDismissed()
        fun onSheetCancelled()
        fun onSheetReset()
        fun onSheetClosed()
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
    }
}
