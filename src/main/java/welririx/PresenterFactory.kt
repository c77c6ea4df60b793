package welririx

import app.network.api.CommerceService
import app.upload.view.UploadView
import autopay.otp.OtpPresenter

/**
 * Creates the presenter backed by the public API helper.
 */
class PresenterFactory {
    /**
     * Returns a new OtpPresenter on every call, typed only as UploadView.
     */
    fun createPresenter(
            compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
            publicApiHelper: CommerceService
    ): UploadView {
        return OtpPresenter(compositeDisposable, publicApiHelper)
    }
}
