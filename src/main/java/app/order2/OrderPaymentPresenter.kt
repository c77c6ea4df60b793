/*
 * Declares a payment presenter for FoodOrderView that loads methods, selects one for a checkout,
 * confirms payment with an optional method and promo code, and reports success or failure.
 */
package app.order2

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.checkout.CheckoutModel

interface OrderPaymentPresenter : MvpPresenter<FoodOrderView> {
    fun loadPaymentMethods()
    fun selectPaymentMethod(billEntity: CheckoutModel)
    fun confirmPayment(billEntity: CheckoutModel, paymentMethod: PaymentMethod?, promoCode: String?)
    fun onPaymentSuccess()
    fun onPaymentFailure()
}
