package app.factory

import app.network.api.ProfileService
import detail.DetailPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import jalvavel.FenleTixPresenter

class PresenterFactory {
    fun createPresenter(compositeDisposable : a_2,authApiHelper: ProfileService) : DetailPresenter {
        // Always builds a FenleTixPresenter, returned as a DetailPresenter.
        return FenleTixPresenter(compositeDisposable, authApiHelper)
    }
}
