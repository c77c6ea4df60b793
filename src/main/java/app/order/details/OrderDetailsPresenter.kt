/*
 * Declares the order-details presenter actions: show order or item status for a checkout model,
 * show an invoice by type, and show a cancel reason.
 */
package app.order.details

import app.common.callback.MvpPresenter
import food.checkout.CheckoutModel

interface OrderDetailsPresenter: MvpPresenter<OrderDetailsView> {
  fun showOrderStatus(orderStatus: String, entity: CheckoutModel)
  fun showItemStatus(itemStatus: String, entity: CheckoutModel)
  fun showInvoice(type: String)
  fun showCancelReason(s: String)
}
