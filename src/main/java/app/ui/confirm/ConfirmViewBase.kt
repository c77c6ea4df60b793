/*
 * MVP view contract whose only own operation hides the loading state.
 */
package app.ui.confirm

import app.common.callback.MvpView

interface ConfirmViewBase : MvpView {
    fun hideLoading()
}
