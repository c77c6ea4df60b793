/*
 * Presenter contract over a LoadingView that can display a plain message.
 */
package app.view3

import app.mvp.base.MvpPresenter

interface MessageView : MvpPresenter<LoadingView> {
    fun showMessage(message: String)
}
