/*
 * Presenter contract for MessageView that adds a way to show an error message.
 */
package learnmore

import app.mvp.base.MvpPresenter

interface LearnMoreView : MvpPresenter<MessageView> {
    fun showError(message: String)
}
