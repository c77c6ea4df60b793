/*
 * View contract for a dialog: handle dismissal and show error text.
 */
package app.dialog

import app.mvp.base.MvpView

interface DialogPresenter : MvpView {

    fun onDismiss()

    fun showError8(message: String)
}
