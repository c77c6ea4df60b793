package liveliness.view

import app.mvp.base.MvpPresenter
import app.identity.SecurityAnswerValidateRequest

interface LivelinessPresenter : MvpPresenter<LivelinessView> {
   /**
    * Sends the identity answers under the forgot-PIN flow's signature (the OTP step's token).
    */
   fun showInstruction(
      otpFlowId: String,
      answersPayloadRequest: SecurityAnswerValidateRequest
   )

}
