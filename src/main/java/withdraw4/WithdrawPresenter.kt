/*
 * Sends two verification requests through SupportService and reports the outcome to the attached
 * view. showConfirmation posts the invoice and OTP with a challenge token, and showDialog posts
 * the invoice and PIN. Both show the loader first. Each adds the returned disposable to the shared
 * CompositeDisposable, so the call can be disposed with the others. On success or failure the
 * loader is hidden and the result is passed back.
 */
package withdraw4

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.SupportService
import atomdata.OtpData
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import contactlist.ContactListCallback
import contactlist.ContactListView
import app.withdraw.atm.ObteNoConfirmPinRequest
import app.withdraw.atm.ObteNoOtpVerifyRequest
import app.withdraw.atm.ObteNoSuccessDataEntity

class WithdrawPresenter(compositeDisposable: CompositeDisposable, private val withdrawApiHelper: SupportService) : BasePresenter<ContactListCallback>(compositeDisposable), ContactListView {
    override fun showConfirmation(invoiceId: String, ppayChallengeToken: String, otp: String, otpVerifyData: OtpData) {
        attachedView?.showLoader()
        val request = ObteNoOtpVerifyRequest(invoiceId, otp)
        // Safe calls mean a detached view is skipped silently, but the request still runs.
        compositeDisposable.add(withdrawApiHelper.submitCallback(ppayChallengeToken, request, object : Callback<ObteNoSuccessDataEntity> {
            override fun onError(t: Throwable) {
                attachedView?.apply {
                    hideLoader()
                    // apply is inline, so this return exits onError. When ErrorMapper reports the
                    // error as handled, the base handleError is skipped. If no view is attached,
                    // handleError always runs.
                    if (ErrorMapper.handleError(t, this)) return
                }
                handleError(t)
            }

            override fun onSuccess(t: ObteNoSuccessDataEntity) {
                attachedView?.apply {
                    hideLoader()
                    showItem(t.data)
                }
            }

        }))
    }

    override fun showDialog(invoiceId: String, pin: String) {
        attachedView?.showLoader()
        val request = ObteNoConfirmPinRequest(invoiceId, pin)
        compositeDisposable.add(withdrawApiHelper.rateSupport(request, object : Callback<ObteNoSuccessDataEntity> {
            override fun onError(t: Throwable) {
                attachedView?.apply {
                    hideLoader()
                    if (ErrorMapper.handleError(t, this)) return
                }
                handleError(t)
            }

            override fun onSuccess(t: ObteNoSuccessDataEntity) {
                // Each call re-reads attachedView, so if the view detaches between them, showItem
                // is skipped.
                attachedView?.hideLoader()
                attachedView?.showItem(t.data)
            }

        }))
    }
}
