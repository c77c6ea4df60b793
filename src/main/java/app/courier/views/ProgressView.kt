/*
 * Declares a view contract that shows and hides progress and shows error or warning text.
 */
package app.courier.views

import app.common.callback.MvpView

interface ProgressView : MvpView {
    fun showProgress2()
    fun showError5(str: String)
    fun hideProgress4()
    fun showWarning(str: String)
}
