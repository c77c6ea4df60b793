/*
 * Runs two send-money requests for a BillView and turns their outcomes into view calls.
 * onBillSelected sends a ConfirmSendMoneyRequest through fetchReferralRewards, and
 * onPaymentMethodSelected sends a VerifySendMoneyOtpRequest with a challenge token through
 * fetchReferralCode. The value each fetch returns is added to the shared CompositeDisposable. On
 * success the loader is hidden and the invoiceId goes to showError11. On failure both requests run
 * the same ordered chain of error handlers.
 */
package app.sendmoney.presenter2

import app.bill.view.BillPresenter
import app.bill.view.BillView
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ReferralService
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse
import atomdata.OtpData
import com.melralio.usersdk.data.network.error.ServerError
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class SendMoneyOtpPresenter(
    compositeDisposable: CompositeDisposable,
    private val sendMoneyApiHelper: ReferralService
) : BasePresenter<BillView>(compositeDisposable), BillPresenter {

    /**
     * Returns true only for a ServerError with subCode 422 and errorCode SRMRAE422, after calling
     * hideLoader6. Anything else, including throwables that are not ServerError, returns false so
     * the caller's chain moves on.
     */
    private fun handleRaeError(throwable: Throwable, view: BillView): Boolean {
        return when {
            throwable is ServerError &&
                throwable.subCode == 422 && throwable.errorCode == RAE422 -> {
                view.hideLoader6()
                true
            }
            else -> false
        }
    }

    /**
     * Picks a view state from the errorCode only when httpStatus is 422, and returns false for any
     * other status or an unlisted code. For example, status 422 with code SRANA422 calls showEmpty
     * and returns true, while status 500 with the same code returns false.
     */
    private fun handleServerError(throwable: ServerError, view: BillView): Boolean {
        val errorCode = throwable.errorCode
        val httpStatus = throwable.httpStatus
        return when (httpStatus) {
            HTTP_422 -> {
                when (errorCode) {
                    // These five codes share one outcome: each calls showProgress.
                    CRMTLAE422, CRDTLAE422, CRMTLCE422, CRDTLCE422, CRPTME422 -> {
                        view.showProgress()
                        true
                    }
                    CRMBE422 -> {
                        view.showSuccess()
                        true
                    }
                    SRANA422 -> {
                        view.showEmpty()
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }

    companion object {
        private const val HTTP_422 = 422
        private const val CRMBE422 = "CRMBE422"
        private const val SRANA422 = "SRANA422"
        private const val CRMTLAE422 = "CRMTLAE422"
        private const val CRMTLCE422 = "CRMTLCE422"
        private const val CRPTME422 = "CRPTME422"
        private const val CRDTLAE422 = "CRDTLAE422"
        private const val CRDTLCE422 = "CRDTLCE422"
        private const val RAE422 = "SRMRAE422"
    }

    /**
     * Shows the loader and then sends the confirm request. Callbacks reach the view through
     * attachedView, so a result that arrives after the view detaches is dropped.
     */
    override fun onBillSelected(request: ConfirmSendMoneyRequest) {
        attachedView?.showLoader()
        compositeDisposable.add(sendMoneyApiHelper.fetchReferralRewards(
            request,
            object : Callback<ConfirmSendMoneyResponse> {
                override fun onError(throwable: Throwable) {
                    attachedView?.apply {
                        hideLoader()
                        // The handlers run in a fixed order and the first one to return true ends
                        // the chain. The SRMRAE422 subCode check comes before the httpStatus
                        // codes, and the presenter's own handleError runs only when ErrorMapper
                        // also declines.
                        when {
                            handleRaeError(throwable, this) -> Unit
                            throwable is ServerError &&
                                handleServerError(throwable, this) -> Unit
                            ErrorMapper.handleError(throwable, this) -> Unit
                            else -> this@SendMoneyOtpPresenter.handleError(throwable)
                        }
                    }
                }

                // The loader is hidden before the response's invoiceId is passed to showError11.
                override fun onSuccess(response: ConfirmSendMoneyResponse) {
                    attachedView?.apply {
                        hideLoader()
                        showError11(response.responseData.invoiceId)
                    }
                }
            }
        ))
    }

    /**
     * Sends the OTP verification request with challengeToken and handles errors through the same
     * ordered chain as onBillSelected.
     */
    override fun onPaymentMethodSelected(
        request: VerifySendMoneyOtpRequest,
        challengeToken: String,
        otpVerifyData: OtpData
    ) {
        attachedView?.showRetry()
        compositeDisposable.add(sendMoneyApiHelper.fetchReferralCode(
            challengeToken,
            request,
            object : Callback<VerifySendMoneyOtpResponse> {
                override fun onError(throwable: Throwable) {
                    attachedView?.apply {
                        hideLoader()
                        when {
                            handleRaeError(throwable, this) -> Unit
                            throwable is ServerError &&
                                handleServerError(throwable, this) -> Unit
                            ErrorMapper.handleError(throwable, this) -> Unit
                            else -> this@SendMoneyOtpPresenter.handleError(throwable)
                        }
                    }
                }

                override fun onSuccess(responseData: VerifySendMoneyOtpResponse) {
                    attachedView?.apply {
                        hideLoader()
                        showError11(responseData.responseData.invoiceId)
                    }
                }
            }
        ))
    }
}
