package resetpincontract

import app.mvp.base.MvpPresenter
import reset.pin.ResetPinRequest

/**
 * Sets the new PIN under the signature that the identity answers earned.
 */
interface ResetPinPresenter : MvpPresenter<ResetPinView> {

    fun resetPin(token: String, requestBody: ResetPinRequest)
}
