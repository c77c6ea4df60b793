/*
 * Checks a phone number with the referral service for the contact permission screen and turns the
 * reply into one screen state. Success opens the payment screen, and known server errors each get
 * a specific state. The request's Disposable is kept in compositeDisposable, and nothing is shown
 * when no view is attached.
 */
package sendmoney.contacts

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ReferralService
import app.receiver.FindMemberResponse
import app.sendmoney2.ContactPermissionScreen
import app.sendmoney2.ContactSearchView
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SendMoneyVerifyPresenter(
    compositeDisposable: CompositeDisposable,
    private val sendMoneyApiHelper: ReferralService
) :
    BasePresenter<ContactPermissionScreen>(compositeDisposable), ContactSearchView {
    override fun showMessage(phoneNumber: String) {
        val disposable = sendMoneyApiHelper.fetchReferralStatus(
            phoneNumber, object : Callback<FindMemberResponse> {
                override fun onError(t: Throwable) {
                    attachedView?.let { im ->

                        if (t is ServerError) {
                            // Unlike ContactNumberPresenter, 404 with MUNF404 calls showLoading
                            // here, and no loader is shown or hidden around the request.
                            if ((t as ServerError).httpStatus == 404 && (t as ServerError).errorCode == "MUNF404"
                            ) {
                                im.showLoading()
                                return
                            } else if ((t as ServerError).httpStatus == 404 && (t as ServerError).errorCode ==
                                    "MUCTRS404"
                            ) {
                                im.showEmptyState()
                                return

                            } else if ((t as ServerError).httpStatus == 422 && (t as ServerError).errorCode == "MANA422") {
                                im.showPermissionDenied()
                                return
                            } else if ((t as ServerError).httpStatus == 422) {
                                im.showRetry()
                                return
                            }
                        }
                        handleError(t)
                    }
                }

                override fun onSuccess(response: FindMemberResponse) {
                    attachedView?.let { im ->
                        im.showPaymentScreen(response.data)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }
}
