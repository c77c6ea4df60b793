/*
 * Declares one accessor through which an implementer supplies an OtpVerifyPresenter.
 */
package liveliness.presenter

import app.otpverify.OtpVerifyPresenter

interface HasPresenter {

   fun getPresenter(): OtpVerifyPresenter

}
