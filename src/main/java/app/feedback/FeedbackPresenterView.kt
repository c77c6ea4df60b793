/*
 * Presenter contract bound to FeedbackView that adds error reporting with a message and code, plus
 * retry.
 */
package app.feedback

import app.mvp.base.MvpPresenter

interface FeedbackPresenterView : MvpPresenter<FeedbackView> {

    fun showError(message: String, code: Int)

    fun onRetry()
}
