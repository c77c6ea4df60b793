/*
 * Declares the PIN change presenter, which reports errors as a code string plus status code.
 */
package app.pin.view

import app.mvp.base.MvpPresenter

interface PinChangePresenter : MvpPresenter<PinChangeView> {
    fun showError(errorCode: String, statusCode: Int)
}
