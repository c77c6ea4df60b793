/*
 * Declares the callbacks an order-details screen implements. They cover progress, network, error,
 * retry and empty states; the order entity and title; bill payment info; a BNPL message; and
 * separate failure notices for loading the order details and for calculating the bill.
 */
package app.order.details

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.OrderDetailsEntity
import food.model.CalculateBillEntity

interface OrderDetailsView : MvpView {
  fun showSnackbar(info: String)
  override fun showMessage(info: String)
  override fun showProgress()
  override fun hideProgress()
  fun showNoNetwork()
  fun showError(reason: String)
  fun showRetry()
  fun showEmptyState()
  fun hideContent()
  fun showOrderDetails(entity: OrderDetailsEntity)
  fun showTitle(title: String)
  fun showPaymentInfo(charge: CalculateBillEntity)
  fun onBillCalculationFailed()
  fun onOrderDetailsFailed()
  fun showBnplMessage(message: String)
}
