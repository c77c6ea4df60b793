/*
 * Presenter contract typed to CourierConfirmStatusView that adds one showConfirmation call to what
 * MvpPresenter provides.
 */
package app.courier.confirm

import app.common.callback.MvpPresenter

interface CourierConfirmView : MvpPresenter<CourierConfirmStatusView> {
    fun showConfirmation()
}
