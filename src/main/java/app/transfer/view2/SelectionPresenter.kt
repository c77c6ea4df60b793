/*
 * Defines the presenter contract for SelectionView screens: two result reports carrying a numeric
 * code, plus dismissal.
 */
package app.transfer.view2

import app.mvp.base.MvpPresenter

interface SelectionPresenter : MvpPresenter<SelectionView> {
    fun showTransferResult(title: String, message: String, code: Int)
    fun showSubmitResult(success: Boolean, message: String, code: Int)
    fun onDismiss()
}
