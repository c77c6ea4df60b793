/*
 * Presenter side of the order action screen, with a confirm action.
 */
package app.order.action

import app.common.callback.MvpPresenter

interface OrderActionCallback : MvpPresenter<OrderActionView> {
    fun onConfirm()
}
