/*
 * Builds an OtpAuthPresenter from a CompositeDisposable and the profile and commerce services,
 * returning it typed as FlowView so callers see only that interface.
 */
package presenters

import app.network.api.CommerceService
import app.network.api.ProfileService
import flowview.FlowView
import otpauth.OtpAuthPresenter

class PresenterFactory {
    fun createPresenter(
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
        authApiHelper: ProfileService,
        publicApiHelper: CommerceService
    ): FlowView {
        return OtpAuthPresenter(compositeDisposable, authApiHelper, publicApiHelper)
    }
}
