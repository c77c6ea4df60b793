/*
 * On retry, shows progress and fetches via ProfileApi.getProfile, adding the request to the
 * presenter's composite disposable. The referrals go to the view as promos.
 */
package usersettingsimpl

import app.api.services.ProfileApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.model5.Referrals
import calmerio.PromoPresenter
import calmerio.PromoView
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the referrals (ProfileApi.getProfile) again on retry.
 */
class UserSettingsPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val userApiRepository: ProfileApi
) : BasePresenter<PromoView>(compositeDisposable), PromoPresenter {

    override fun onRetry() {
        view?.showProgress()
        // The view may be gone by the time a callback runs, hence the safe calls on every view
        // access.
        compositeDisposable.add(userApiRepository.getProfile(object : ResultCallback<Referrals> {
            override fun onSuccess(result: Referrals) {
                view?.hideProgress()
                view?.showPromos(result)
            }

            override fun onError(error: ApiError) {
                view?.hideProgress()
                // Errors that handleError does not take leave the view in its empty state.
                if (!handleError(error)) view?.showEmpty()
            }
        }))
    }
}
