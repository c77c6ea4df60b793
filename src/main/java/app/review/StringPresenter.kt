/*
 * A presenter for SimpleView that takes two string values to handle.
 */
package app.review

import app.common.callback.MvpPresenter

interface StringPresenter : MvpPresenter<SimpleView> {
    fun handleResult(otp: String, reason: String)
}
