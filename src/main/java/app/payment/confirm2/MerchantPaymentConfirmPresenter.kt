/*
 * Confirms a merchant payment by submitting the user's OTP and routing the outcome to an
 * AccountVerifyView. verifyAccount wraps the OTP in a VerifyOtpRequest, calls rateOrder with both
 * tokens, and adds the result to the shared CompositeDisposable. Callbacks reach the view only
 * while one is attached. On success the view is shown the invoice id. On error, three specific
 * server cases are handled here and everything else goes to ErrorMapper.
 */
package app.payment.confirm2

import app.callback.Callback
import app.error2.ErrorMapper
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.wallet.accountverify.AccountVerifyPresenter
import app.wallet.accountverify.AccountVerifyView
import com.melralio.usersdk.data.network.error.ServerError
import confirm.MerchantPaymentConfirmResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.model.VerifyOtpRequest

internal class MerchantPaymentConfirmPresenter(
    compositeDisposable: CompositeDisposable,
    private val publicApiHelper: CommerceService
) : BasePresenter<AccountVerifyView>(compositeDisposable), AccountVerifyPresenter {

    override fun verifyAccount(referenceToken: String, ppayChallengeToken: String, otp: String) {
        attachedView?.hideProgress()
        val otpRequest = VerifyOtpRequest(otp, false)
        compositeDisposable.add(
            publicApiHelper
                .rateOrder(referenceToken, ppayChallengeToken, otpRequest, object : Callback<MerchantPaymentConfirmResponse> {
                    override fun onSuccess(merchantPaymentConfirmResponse: MerchantPaymentConfirmResponse) {
                        attachedView?.let {
                            it.hideLoader()
                            it.showMessage(merchantPaymentConfirmResponse.confirmData.invoiceId)
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.let {
                            it.hideLoader()
                            // Both httpStatus and errorCode must match. For example, status 422
                            // with any code other than WOTPRE422 falls through to ErrorMapper.
                            if (t is ServerError) {
                                if (t.httpStatus == 422 && t.errorCode == "WOTPRE422") {
                                    it.showRetry()
                                    // This return leaves onError, so a matched case skips
                                    // ErrorMapper.
                                    return
                                }
                                if (t.httpStatus == 401 && t.errorCode == "WOTPMM401") {
                                    it.showProgress()
                                    return
                                }
                                // Status 410 with either of two codes leads to showEmpty; for
                                // example, 410 with WCTE410 shows the empty state.
                                if (t.httpStatus == 410 && (t.errorCode == "WOTPE410" || t.errorCode == "WCTE410")) {
                                    it.showEmpty()
                                    return
                                }
                            }


                            // Throwables that are not ServerError, and unmatched status/code
                            // pairs, land here.
                            ErrorMapper.handleError(t, it)
                        }

                    }
                })
        )

    }

}
