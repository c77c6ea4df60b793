/*
 * Presenter contract whose view type is Presenter, adding an error-message callback.
 */
package app.presenter3

import app.mvp.base.MvpPresenter

interface PresenterView : MvpPresenter<Presenter> {
    fun showError(message: String)
}
