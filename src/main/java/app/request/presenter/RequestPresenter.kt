/*
 * Serves an OtpView2 screen with two request calls through RideService, adding each subscription
 * to the inherited CompositeDisposable so it is disposed with the presenter. validateInput fetches
 * details for a request id and passes their requestDetailsData to showItems. submitDetails sends a
 * rejection reason and, on success, hands that same reason string to showError6. In both calls the
 * view's loading state is toggled before the error goes to the inherited handleError.
 */
package app.request.presenter

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.wallet.otp.OtpPresenter
import app.wallet.otp.OtpView2
import app.model2.CommonSuccessResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import money.request.model.IncomingRequestDetailsData
import money.request.model.RequestRejectionRequest

class RequestPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<OtpView2>(compositeDisposable), OtpPresenter {

    override fun validateInput(requestId: String){
        attachedView?.hideLoading()
        compositeDisposable.add(
            coreApiHelper.fetchRideSurge(
                requestId,
                object : Callback<IncomingRequestDetailsData> {
                    override fun onError(error: Throwable) {
                        attachedView?.showLoading()
                        handleError(error)
                    }

                    override fun onSuccess(otpResponse: IncomingRequestDetailsData) {
                        attachedView?.let {
                            it.showLoading()
                            it.showItems(otpResponse.requestDetailsData)
                        }
                    }
                })
        )
    }

    /**
     * Wraps the free-text reason in RequestRejectionRequest. The loader shown here is hidden on
     * both outcomes, and attachedView?. skips every view call if the view was detached before the
     * response arrives.
     */
    override fun submitDetails(requestId: String, reasonString: String) {
        attachedView?.showLoader()
        compositeDisposable.add(
            coreApiHelper.submitRideIssue(
                requestId,
                RequestRejectionRequest(reasonString),
                object : Callback<CommonSuccessResponse> {
                    override fun onError(error: Throwable) {
                        attachedView?.hideLoader()
                        handleError(error)
                    }

                    override fun onSuccess(otpResponse: CommonSuccessResponse) {
                        attachedView?.let {
                            it.hideLoader()
                            it.showError6(reasonString)
                        }
                    }
                })
        )
    }

}
