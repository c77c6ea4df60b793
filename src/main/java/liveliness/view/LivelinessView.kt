/*
 * Declares what the screen shows: progress, an error, a text message, and the details of an
 * identity-answer validation.
 */
package liveliness.view

import app.mvp.base.MvpView
import talnelio.ValidateIdentityAnswerResponse

interface LivelinessView : MvpView {

   fun showProgress()

   fun showError()

   fun showMessage(message: String)

   fun showDetails(details: ValidateIdentityAnswerResponse)

}
