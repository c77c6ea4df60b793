/*
 * Builds an OtpAttemptPresenter as a NidPresenter, passing the caller's CompositeDisposable and
 * ProfileService through; each call returns a new instance.
 */
package app.mvp.factory

import app.network.api.ProfileService
import app.nid.NidPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.otpattempt.OtpAttemptPresenter

class PresenterFactory {
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        authApiHelper: ProfileService
    ): OtpAttemptPresenter = NidPresenter(compositeDisposable, authApiHelper)
}
