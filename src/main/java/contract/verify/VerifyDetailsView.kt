/*
 * Declares a presenter contract, bound to a VerifyNavigator view, that can also show a titled
 * message.
 */
package contract.verify

import app.mvp.base.MvpPresenter

interface VerifyDetailsView : MvpPresenter<VerifyNavigator> {
    fun showMessage(title: String, message: String)
}
