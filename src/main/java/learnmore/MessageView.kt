/*
 * View contract that displays a text message sent by its presenter.
 */
package learnmore

import app.mvp.base.MvpView

interface MessageView : MvpView {
    fun showMessage(message: String)
}
