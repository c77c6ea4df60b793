/*
 * Sends a CVV confirmation through WalletService.fetchLimits and reports the outcome to the
 * attached AuthView. confirmCvv first calls showError2 with the masked card number, then adds what
 * fetchLimits returns to the CompositeDisposable handed to BasePresenter. Each callback hides the
 * loader first and does nothing when no view is attached. On error, two 422 codes get their own
 * view calls, other ServerErrors go to ErrorMapper, and whatever is left reaches
 * BasePresenter.handleError; on success the response result picks showLoading or onBack.
 */
package addmoney

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.WalletService
import app.views.AddMoneyRepository
import app.views.AuthView
import com.melralio.usersdk.data.network.error.ServerError
import errors.ErrorMapper
import payment.ConfirmCvvRequest
import payment.ConfirmCvvResponse

class AddMoneyPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val addMoneyApiHelper: WalletService
) : BasePresenter<AuthView>(compositeDisposable), AddMoneyRepository {

    override fun confirmCvv(cvv: String, sourceId: String, invoiceId: String, partialCardMaskedNumber: String) {
        getAttachedView()?.showError2(partialCardMaskedNumber)
        compositeDisposable.add(addMoneyApiHelper.fetchLimits(
            ConfirmCvvRequest(invoiceId, cvv, sourceId),
            object : Callback<ConfirmCvvResponse> {
                override fun onError(throwable: Throwable) {
                    getAttachedView()?.let {
                        it.hideLoader()
                        if (throwable is ServerError) {
                            // The return exits onError itself, because let is inline, so a matched
                            // branch skips the handleError call at the end.
                            if (throwable.httpStatus == 422 && throwable.errorCode == "SFSNF422") {
                                it.showGenericError2()
                                return
                            } else if (throwable.httpStatus == 422 && throwable.errorCode == "CMBE422") {
                                it.hideLoading()
                                return
                            } else if (ErrorMapper.handleError(throwable, it)) {
                                return
                            }
                        }
                        throwable.let { this@AddMoneyPresenter.handleError(it) }
                    }
                }

                override fun onSuccess(confirmCvvResponse: ConfirmCvvResponse) {
                    getAttachedView()?.let {
                        it.hideLoader()
                        if (confirmCvvResponse.confirmCvvResponseData.result.isSuccess()) {
                            it.showLoading()
                        } else {
                            it.onBack()
                        }
                    }
                }
            }))
    }
}
