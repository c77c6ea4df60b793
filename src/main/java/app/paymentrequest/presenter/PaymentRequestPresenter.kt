/*
 * Presenter that loads payment request details and profile info through RideService callbacks and
 * passes the results to the attached view. Each call first shows a loading indicator and hides it
 * on both success and error. The returned disposable is added to the CompositeDisposable handed to
 * BasePresenter. Every view call goes through attachedView?, so a result that arrives while no
 * view is attached is dropped without effect.
 */
package app.paymentrequest.presenter

import app.callback.Callback
import app.extensions.PayUtils
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.payments2.PaymentRequestDetailsResponse
import app.profile2.ProfileInfoResponse
import app.presentation.withdraw2.WithdrawPresenter
import app.presentation.withdraw2.WithdrawView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PaymentRequestPresenter(compositeDisposable: CompositeDisposable, private val coreApiHelper: RideService) : BasePresenter<WithdrawPresenter>(compositeDisposable), WithdrawView {

    override fun fetchPaymentRequestDetails(requestGroupId: String) {
        this@PaymentRequestPresenter.attachedView?.showLoading()
        val disposable = coreApiHelper.fetchActiveRides(requestGroupId, object : Callback<PaymentRequestDetailsResponse> {

            override fun onSuccess(paymentRequestDetailsResponse: PaymentRequestDetailsResponse) {
                this@PaymentRequestPresenter.attachedView?.run {
                    showPaymentRequestDetails(paymentRequestDetailsResponse.paymentRequestDetailsData)
                    hideLoading()
                    saveContacts(paymentRequestDetailsResponse.paymentRequestDetailsData)

                }
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    // The stack trace is printed only when a view is attached, because it sits
                    // inside the run block.
                    e.printStackTrace()
                    hideLoading()
                    handleError(e)
                }
            }

        })
        compositeDisposable.add(disposable)
    }

    override fun fetchProfileInfo() {
        attachedView?.showLoader()
        val disposable = coreApiHelper.fetchRideStatus(object : Callback<ProfileInfoResponse> {
            // On failure the profile is not saved and onRetry is not called, so only the error
            // reaches the view.
            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()
                    handleError(e)
                }
            }

            override fun onSuccess(profileInfoResponse: ProfileInfoResponse) {
                attachedView?.run {
                    hideLoader()
                    PayUtils.saveProfileInfo(profileInfoResponse)
                    // onRetry is called only after PayUtils has stored the fresh profile, so
                    // whatever it retries runs with the saved data already in place.
                    onRetry()
                }
            }

        })
        compositeDisposable.add(disposable)
    }

}
