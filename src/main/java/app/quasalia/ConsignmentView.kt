/*
 * Presenter contract for QuasaLiaView that adds a dialog call taking a message and body.
 */
package app.quasalia

import app.common.callback.MvpPresenter

interface ConsignmentView : MvpPresenter<QuasaLiaView> {
    fun showDialog(message:String,body:String)
}
