/*
 * Loads detail data for the attached DetailView: onDetailRequested shows a loader, calls
 * fetchRideStatus and hides the loader on success or error. The request's disposable is added to
 * the CompositeDisposable passed to BasePresenter.
 */
package app.dashboard.presenter

import app.callback.Callback
import app.extensions.PayUtils
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.notification.detail.DetailPresenter
import app.notification.detail.DetailView
import app.profile2.ProfileInfoResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DataPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<DetailView>(compositeDisposable), DetailPresenter {

    override fun onDetailRequested() {
        getAttachedView()?.showLoader()

        compositeDisposable.add(
            coreApiHelper.fetchRideStatus(
                object : Callback<ProfileInfoResponse> {
                    override fun onError(t: Throwable) {
                        getAttachedView()?.hideLoader()

                        handleError(t)
                    }

                    // All success work, including saving the profile through PayUtils, runs inside
                    // the null-safe apply, so if no view is attached the response is neither saved
                    // nor shown.
                    override fun onSuccess(responseData: ProfileInfoResponse) {
                        getAttachedView()?.apply {
                            hideLoader()

                            PayUtils.saveProfileInfo(responseData)

                            showDetail(responseData.data)
                        }
                    }
                }
            )
        )
    }
}
