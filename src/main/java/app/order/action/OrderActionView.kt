/*
 * View side of the order action screen, with a skip action.
 */
package app.order.action

import app.common.callback.MvpView

interface OrderActionView : MvpView {
    fun onSkip()
}
