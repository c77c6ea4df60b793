/*
 * Sends a merchant payment confirmation with the session phone number and the entered PIN, then
 * reports the reply to the attached OTP view. A success shows the confirmation's invoice id. A
 * failure is sorted by HTTP status and server error code into an OTP prompt, a verify result, a
 * device-specific error or a generic error, and anything unmatched goes to ErrorMapper. The
 * subscription joins the shared CompositeDisposable, and nothing is shown once no view is
 * attached.
 */
package app.merchant.payment

import app.network.api.CommerceService
import atomdata.OtpResponse
import app.callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import confirm.MerchantPaymentConfirmRequest
import confirm.MerchantPaymentConfirmResponse
import app.sendmoney.contract.OtpPresenter
import app.sendmoney.contract.OtpView2
import app.error2.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.mvp.base.BasePresenter
import res.StringRes
import app.sdksession.SdkSession

class PaymentConfirmPresenter(
    compositeDisposable: CompositeDisposable,
    private val publicApiHelper: CommerceService,
    private val sdkSession: SdkSession
) : BasePresenter<OtpView2>(compositeDisposable), OtpPresenter {
    
    override fun verifyOtp(paymentReferenceToken: String, deviceToken: String, pin: String) {
        // The loader goes up before the request starts, and both callback paths hide it before
        // showing any result.
        attachedView?.showLoader()
        val disposable: Disposable = publicApiHelper.reportOrderIssue(
            paymentReferenceToken,
            deviceToken,
            MerchantPaymentConfirmRequest(sdkSession.phoneNumber, pin),
            object : Callback<MerchantPaymentConfirmResponse> {
                override fun onSuccess(merchantPaymentConfirmResponse: MerchantPaymentConfirmResponse) {
                    attachedView?.let { view: OtpView2 ->
                        view.hideLoading()
                        view.showChallengeToken(merchantPaymentConfirmResponse.confirmData.invoiceId)
                    }
                }

                override fun onError(throwable: Throwable) {
                    // The returns below sit inside an inline let, so they leave onError itself and
                    // skip the ErrorMapper fallback at the end.
                    attachedView?.let { view ->
                        view.hideLoading()
                        if (throwable is ServerError) {
                            val serverError = throwable
                            if (serverError.httpStatus == 401) {
                                val errorCode = serverError.errorCode
                                // A 401 with either code asks for the OTP again; for example, 401
                                // with "WIP401" shows the OTP input.
                                if (errorCode == "WIPMP401" || errorCode == "WIP401") {
                                    view.showOtpInput()
                                    return
                                }
                            }
                            if (serverError.httpStatus == 401 && serverError.errorCode == "W2FAR401") {
                                // For this code the payload is read as an OtpResponse, and its
                                // data feeds the verify result; a missing payload or missing data
                                // gives the generic message.
                                val response = serverError.data as OtpResponse?
                                val data = response?.data
                                if (data == null) {
                                    view.showMessage(StringRes.errorGeneric)
                                    return
                                }
                                val retryAfter = serverError.timestamp
                                view.showVerifyResult(retryAfter.orEmpty(), paymentReferenceToken, data)
                                return
                            }
                            val httpStatus = serverError.httpStatus
                            // A 422 with SBNS422 reads the atom part of the payload instead, and a
                            // missing atom gives the generic message.
                            if (httpStatus == 422 && serverError.errorCode == "SBNS422") {
                                val response = serverError.data as OtpResponse?
                                val data = response?.atom
                                if (data == null) {
                                    view.showMessage(StringRes.errorGeneric)
                                    return
                                }
                                // A missing message still counts; only an empty one is rejected
                                if (serverError.userMessage?.isEmpty() != true && data.isAtomEnabled && data.isTrustedDevice) {
                                    view.showError(serverError.userMessage.orEmpty(), data)
                                    return
                                }
                                // Reached when the message is empty or the device is not both
                                // atom-enabled and trusted; for example, an empty userMessage on a
                                // trusted device lands here.
                                view.showError(1, serverError.summary)
                                return
                            }
                        }
                        // Covers throwables that are not ServerError and server errors matching
                        // none of the cases above, such as a 401 with another code.
                        ErrorMapper.handleError(throwable, view)
                    }
                }
            }
        )
        compositeDisposable.add(disposable)
    }
}
