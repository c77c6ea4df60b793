/*
 * Presenter contract bound to OrderItemDetailView that adds one call taking an item name.
 */
package app.restaurant.view

import app.common.callback.MvpPresenter

interface OrderItemView : MvpPresenter<OrderItemDetailView> {

    fun showItemName(txtName: String)
}
