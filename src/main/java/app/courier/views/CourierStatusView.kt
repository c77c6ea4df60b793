/*
 * Declares a presenter contract bound to CourierMainView with completed and loading-state calls.
 */
package app.courier.views

import app.common.callback.MvpPresenter

interface CourierStatusView : MvpPresenter<CourierMainView> {
    fun showCompleted()
    fun showLoadingState()
}
