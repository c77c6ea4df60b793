/*
 * Presenter contract for a ConfirmViewBase, receiving confirmation details.
 */
package app.ui.confirm

import app.common.callback.MvpPresenter

interface ConfirmView : MvpPresenter<ConfirmViewBase> {
    fun showConfirmation(title: String, message: String, code: String)
}
