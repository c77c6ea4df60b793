/*
 * Builds a DetailPresenter from a caller-supplied CompositeDisposable and ProfileService, creating
 * a new instance on every call.
 */
package app.factory

import app.network.api.ProfileService
import detail.DetailPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jalvavel.FenleTixPresenter

class PresenterFactory {
    fun createPresenter(compositeDisposable : CompositeDisposable,authApiHelper: ProfileService) : DetailPresenter {
        // Always builds a FenleTixPresenter, returned as a DetailPresenter.
        return FenleTixPresenter(compositeDisposable, authApiHelper)
    }
}
