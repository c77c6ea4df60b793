/*
 * MVP view that shows an error by numeric type, with an optional message.
 */
package app.error2

import app.mvp.base.MvpView

interface ErrorView : MvpView {
    fun showError(errorType: Int, message: String?)
}
