package app.auth.presenter

import app.identity.ValidateIdentityPresenter
import app.network.api.ProfileService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import liveliness.view.LivelinessPresenter

/**
 * Provides the [LivelinessPresenter] for the verification flow, backed by a
 * [ValidateIdentityPresenter] built from the given disposables and API helper.
 */
class PresenterFactory {

    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        authApiHelper: ProfileService
    ): LivelinessPresenter {

        // Every call builds a new presenter and nothing is cached, so callers should keep the
        // result.
        return ValidateIdentityPresenter(compositeDisposable, authApiHelper)
    }

}
