/*
 * Declares the view side of a food order. It shows payment methods, bill and order details,
 * loading, empty, retry and message states. It also supplies the delivery location and user data
 * back to its presenter.
 */
package app.order2

import app.common.callback.MvpView
import app.session2.UserMeta
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.model.CalculateBillEntity

interface FoodOrderView : MvpView{
    fun clearCart()

    fun showPaymentMethods(paymentMethods: ArrayList<PaymentMethod>)
    fun showPaymentSuccess()
    /**
     * The presenter reads the location from the view rather than holding it.
     */
    fun getDeliveryLocation(): LatLng

    /**
     * May return null, so callers must handle no user data.
     */
    fun getOrderCallback(): UserMeta?
    fun showLoading()
    fun showInfoMessage(message: String)
    fun hideLoading()
    fun showOrderDetails(entity: CalculateBillEntity)
    fun showOrderItems(data: OrderDetailsEntity)
    fun showEmptyState()
    fun showRetry()
    fun showError(message: String)
    fun showWarning(message: String)
    fun showTitle(title: String)


}
