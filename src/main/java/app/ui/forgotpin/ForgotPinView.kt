/*
 * Presenter contract bound to ForgotPinScreen, adding requests to show errors and dialogs.
 */
package app.ui.forgotpin

import app.mvp.base.MvpPresenter

interface ForgotPinView : MvpPresenter<ForgotPinScreen>{
    fun showError(message: String)
    fun showDialog(title: String?, message: String, cancelable: Boolean)
}
