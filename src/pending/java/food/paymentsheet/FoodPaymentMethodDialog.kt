package food.paymentsheet

import androidx.appcompat.app.AppCompatDialogFragment
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.model.FoodBillEntity

/**
 * Placeholder of the food checkout's payment-method sheet, which is not built yet: it only lets the
 * checkout name it. Showing it fails.
 */
class FoodPaymentMethodDialog : AppCompatDialogFragment() {

    init {
        throw UnsupportedOperationException("not built yet")
    }

    fun setData(paymentMethodList: ArrayList<PaymentMethod>?, foodBill: FoodBillEntity) {}

    fun setListener(listener: Listener) {}

    fun hideWidgetList() {}

    fun showWidgetList() {}

    interface Listener {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        fun onConnectClicked()
        fun onAutoPayClicked()
        fun onAddPaymentClicked()
        fun onBnplHomeClicked()
        fun onBnplLandingClicked()
        fun onPaymentMethodsChanged()
    }
}
