/*
 * Sends two wallet requests for an attached view. showOffer passes a ConfirmAddMoneyRequest to
 * fetchHistory, and showRideInfo passes a challenge token and a VerifyAddMoneyOtpRequest to
 * fetchStatement. Both show progress first and add the returned disposable to the shared
 * CompositeDisposable. On success both hide the loader and show the empty state, and every failure
 * passes through showError.
 */
package addmoney2

import app.network.api.WalletService
import atomdata.OtpData
import app.mvp.base.BasePresenter
import app.callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import errors.ErrorMapper
import app.addmoney.model.ConfirmAddMoneyRequest
import app.addmoney.model.ConfirmAddMoneyResponse
import app.addmoney.model.VerifyAddMoneyOtpRequest
import app.addmoney.model.VerifyAddMoneyOtpResponse
import app.services.contracts.RideHistoryPresenter
import app.services.contracts.RideHistoryView

class AddMoneyPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, private val addMoneyApi: WalletService) : BasePresenter<RideHistoryView>(compositeDisposable), RideHistoryPresenter {

    override fun showOffer(confirmAddMoneyRequest: ConfirmAddMoneyRequest) {
        attachedView?.showProgress()
        val disposable = addMoneyApi.fetchHistory(confirmAddMoneyRequest, object : Callback<ConfirmAddMoneyResponse> {
            override fun onSuccess(confirmAddMoneyResponse: ConfirmAddMoneyResponse) {
                attachedView?.apply {
                    hideLoader()
                    showEmptyState()
                }
            }

            override fun onError(throwable: Throwable) {
                showError(throwable)
            }
        })
        // Holding the request in compositeDisposable lets it be disposed together with the
        // presenter's other subscriptions.
        compositeDisposable.add(disposable)
    }

    override fun showRideInfo(otpRequest: VerifyAddMoneyOtpRequest, challengeToken: String, otpVerifyData: OtpData?) {
        attachedView?.showProgress()
        val disposable = addMoneyApi.fetchStatement(
            challengeToken,
            otpRequest
            , object : Callback<VerifyAddMoneyOtpResponse> {
                override fun onSuccess(t: VerifyAddMoneyOtpResponse) {
                    attachedView?.apply {
                        hideLoader()
                        showEmptyState()
                    }
                }

                override fun onError(throwable: Throwable) {
                    attachedView?.hideLoader()
                    showError(throwable)
                }
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Does nothing when no view is attached. A ServerError with status 422 and code SFSNF422 shows
     * the generic error, and one with 422 and CMBE422 only hides progress. Otherwise ErrorMapper
     * may claim the error, and anything it leaves unclaimed, including every non-server error,
     * reaches the presenter's handleError.
     */
    private fun showError(throwable: Throwable) {
        attachedView?.apply {
            hideLoader()
            if (throwable is ServerError) {
                if (throwable.httpStatus == 422 && throwable.errorCode == "SFSNF422") {
                    showGenericError()
                    return
                } else if (throwable.httpStatus == 422 && throwable.errorCode == "CMBE422") {
                    hideProgress()
                    return
                } else if (ErrorMapper.handleError(throwable, this)) {
                    return
                }
            }
            // The label makes this call resolve to the presenter's handleError, not to a member of
            // the apply receiver.
            this@AddMoneyPresenter.handleError(throwable)
        }
    }

}
