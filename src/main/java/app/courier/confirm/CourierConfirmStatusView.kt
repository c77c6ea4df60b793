/*
 * Extends MvpView with a single showRetry callback that a presenter can invoke on its view.
 */
package app.courier.confirm

import app.common.callback.MvpView

interface CourierConfirmStatusView : MvpView {
    fun showRetry()
}
