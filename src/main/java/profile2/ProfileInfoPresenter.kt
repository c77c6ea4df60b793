/*
 * Loads profile info through fetchRideStatus, shows a loader while the call runs and passes the
 * result or error to the attached view. The returned disposable goes into the shared
 * compositeDisposable, so clearing it cancels the request.
 */
package profile2

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.profile2.ProfileInfoResponse
import app.result.ResultPresenter
import app.result.ResultView
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ProfileInfoPresenter(
    compositeDisposable: CompositeDisposable,
    private val apiHelper: RideService
) : BasePresenter<ResultPresenter>(compositeDisposable), ResultView {

    override fun loadProfileInfo() {
        getView()?.showLoader()
        val disposable =
            apiHelper.fetchRideStatus(object : Callback<ProfileInfoResponse> {

                // If no view is attached, nothing happens; otherwise the loader hides, a
                // ServerError goes to handleError and returns early, and any other error ends with
                // onDone.
                override fun onError(t: Throwable) {
                    t.printStackTrace()
                    getView()?.run {
                        hideLoader()
                        if (t is ServerError) {
                            handleError(t)
                            return
                        }
                        onDone()
                    }

                }

                // On success the loader hides and the response is shown as a receipt.
                override fun onSuccess(profileInfoResponse: ProfileInfoResponse) {
                    getView()?.run {
                        hideLoader()
                        showReceipt(profileInfoResponse)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }
}
