/*
 * Sends a ProfileEditRequest through the ride service and maps the outcome onto the funding view's
 * loader and loading callbacks.
 */
package pin.request

import app.callback.Callback
import app.funding.FundingPresenter
import app.funding.FundingView
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.profile.edit.ProfileEditRequest
import app.profile.edit.ProfileEditResponse
import com.melralio.usersdk.data.network.error.ServerError

class PinRequestPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<FundingView>(compositeDisposable), FundingPresenter {

    override fun setNavigator(request: ProfileEditRequest) {
        getAttachedView()?.showLoader()

        compositeDisposable.add(
            coreApiHelper.fetchRideReceipt(request,object:  Callback<ProfileEditResponse> {
                override fun onSuccess(jsonResponse: ProfileEditResponse) {
                    getAttachedView()?.hideLoader()

                    // showLoading is called only when the response data reports success; otherwise
                    // the view just has its loader hidden.
                    if (jsonResponse.data.success) {
                        getAttachedView()?.showLoading()
                    }
                }

                override fun onError(t: Throwable) {
                    // If the view is detached when the error arrives, neither the view nor
                    // handleError is called.
                    getAttachedView()?.let { view ->
                        view.hideLoader()
                        // A 422 from the server is shown by the view instead of the generic error handling.
                        if (t is ServerError && t.httpStatus == 422) {
                            view.hideLoading()
                        } else {
                            handleError(t)
                        }
                    }
                }

            })
        )
    }
}
