/*
 * Sends a confirm-payment request through OfferService and routes the outcome to the attached
 * AtomPaymentView. confirmPayment shows the processing state and registers the call in the shared
 * CompositeDisposable. Its callback either hides the loader and hands the response to the view, or
 * sorts the error. Sorting goes first by status and code, then through ErrorMapper, then to the
 * base handler. Each callback step is skipped when no view is attached.
 */
package app.lanvovel

import app.callback.Callback
import app.mvp.base.BasePresenter
import com.melralio.usersdk.data.network.error.ServerError
import confirmpayment.ConfirmPaymentResponse
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lanvovel.LanvoVelConfirmRequest
import app.network.api.OfferService
import presenter.atom.AtomPaymentPresenter
import presenter.atom.AtomPaymentView

class LanvoVelConfirmPresenter(
    compositeDisposable: CompositeDisposable,
    private val atomApiHelper: OfferService
) : BasePresenter<AtomPaymentView>(compositeDisposable), AtomPaymentPresenter {

    override fun confirmPayment(lanvoVelConfirmRequest: LanvoVelConfirmRequest) {
        attachedView?.showProcessing()
        // Adding the returned disposable to the shared CompositeDisposable lets it be disposed
        // together with the presenter's other subscriptions.
        compositeDisposable.add(
            atomApiHelper.fetchCampaign(lanvoVelConfirmRequest, object :
                Callback<ConfirmPaymentResponse> {
                override fun onError(t: Throwable) {
                    // The view may have detached while the request ran, so it is read once into a
                    // local and every step runs only inside let on a non-null reference.
                    val result: AtomPaymentView? = attachedView
                    result?.let { view ->
                        // Known status/code pairs get their own view handling; the rest falls back to the generic handler
                        if (t is ServerError) {
                            // The loader is hidden only for ServerError here; any other Throwable
                            // goes straight to handleError.
                            view.hideLoader()
                            if (t.httpStatus == 422){
                                if(t.errorCode == "SADLE422"){
                                    view.showExitDialog()
                                    return
                                }
                            }
                            if (t.httpStatus == 401){
                                if(t.errorCode == "SUA401" || t.errorCode == "WAU401"){
                                    view.navigateToHome()
                                    return
                                }
                            }
                            if(t.httpStatus == 424){
                                if(t.errorCode == "PTF424"){
                                    view.showErrorDialog()
                                    return
                                }
                            }
                            // A true result means ErrorMapper dealt with it. For example, a 422
                            // with a code other than the one checked above lands here, and falls
                            // through to handleError only if ErrorMapper returns false.
                            if (ErrorMapper.handleError(t, view)) return
                        }
                        handleError(t)
                    }
                }

                override fun onSuccess(paymentResponse: ConfirmPaymentResponse) {
                    val result: AtomPaymentView? = attachedView
                    result?.let {
                        // The loader is hidden before the response is delivered, so the view
                        // handles the result with processing already cleared.
                        it.hideLoader()
                        it.onPaymentConfirmed(paymentResponse)
                    }
                }
            })
        )
    }
}
