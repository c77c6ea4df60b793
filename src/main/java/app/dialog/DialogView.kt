/*
 * Presenter contract over DialogPresenter views that shows a titled dialog.
 */
package app.dialog

import app.mvp.base.MvpPresenter

interface DialogView : MvpPresenter<DialogPresenter> {

    fun showDialog(title: String, message: String)
}
