package liveliness.presenter

import app.network.api.ProfileService
import app.otpverify.OtpVerifyPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import verifynumber.PhoneVerifyPresenter

/**
 *@see OtpVerifyPresenter
 *@see PhoneVerifyPresenter
 * a factory class that returns presenter instance[OtpVerifyPresenter]
 */
class PresenterFactory {


   fun createPresenter(
      compositeDisposable: CompositeDisposable,
      authApiHelper: ProfileService
   ): OtpVerifyPresenter {
      // Each call builds a new PhoneVerifyPresenter, exposed only as OtpVerifyPresenter.
      return PhoneVerifyPresenter(compositeDisposable, authApiHelper)
   }

}
