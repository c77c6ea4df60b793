package app.mvp.factory

import app.network.api.ProfileService
import app.nid.NidPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import ui.otpattempt.OtpAttemptPresenter

class PresenterFactory {
    /**
     * Builds a new NidPresenter on every call, typed as OtpAttemptPresenter.
     */
    fun createPresenter(
        compositeDisposable: a_2,
        authApiHelper: ProfileService
    ): OtpAttemptPresenter = NidPresenter(compositeDisposable, authApiHelper)
}
