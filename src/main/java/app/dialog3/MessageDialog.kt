/*
 * Presenter contract over a ProgressDialog2 view that adds titled message display.
 */
package app.dialog3

import app.mvp.base.MvpPresenter

interface MessageDialog : MvpPresenter<ProgressDialog2> {
    fun showTitledMessage(title: String, message: String)
}
