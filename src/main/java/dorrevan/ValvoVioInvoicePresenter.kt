/*
 * Requests an invoice through the payment service and reports the outcome to the attached view,
 * and on back press fetches a limits response through the ride service. Each request's disposable
 * goes into the composite shared with the base presenter. Every callback except the back-press
 * error path reads the view first and does nothing if none is attached. Errors that are not
 * matched to a specific 422 code are passed to the inherited handleError.
 */
package dorrevan

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.nagad.mfs.NagadPresenter
import app.nagad.mfs.NagadView
import app.network.api.PaymentService
import app.network.api.RideService
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import valvovio.ValvoVioInvoiceRequest
import valvovio.ValvoVioInvoiceResponse
import payment5.LimitRootResponse

/**
 * The composite disposable is handed to the base presenter, and both requests below register their
 * subscriptions in it.
 */
class ValvoVioInvoicePresenter constructor(
    compositeDisposable: CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService,
    private val coreApiHelper: RideService
) : BasePresenter<NagadView>(compositeDisposable),  NagadPresenter{

    /**
     * The loader is shown before the request starts; both the success path and the error path hide
     * it again, but only while a view is still attached.
     */
    override fun attachRouter(valvoVioInvoiceRequest: ValvoVioInvoiceRequest) {
        getView()?.showLoader()
        val disposable = fundingSourceApiHelper.fetchRefund(valvoVioInvoiceRequest, object : Callback<ValvoVioInvoiceResponse> {
            override fun onSuccess(valvoVioInvoiceResponse: ValvoVioInvoiceResponse) {
                // If the view has been detached, the response is dropped, so the loader is not
                // hidden and no invoice is shown.
                val view = getView() ?: return
                view.hideLoader()
                view.showInvoice(valvoVioInvoiceResponse.valvoVioInvoiceData)
            }

            override fun onError(t: Throwable) {
                val view = getView() ?: return
                view.hideLoader()
                if (t is ServerError) {
                    val error: ServerError = t
                    // Only a ServerError with HTTP status 422 reaches a branch. Any other failure
                    // hides the loader and is passed to handleError.
                    when (error.httpStatus) {
                        // CSMTLAE422 and CSMTLCE422 disable submit, CSDTLAE422 and CSDTLCE422
                        // enable it, CSPTME422 shows and CMBE422 hides the loading indicator, and
                        // any other 422 code goes to handleError.
                        422 ->
                            when (error.errorCode) {
                                "CSMTLAE422" -> {
                                    view.setSubmitEnabled(false)
                                }
                                "CSMTLCE422" -> {
                                    view.setSubmitEnabled(false)
                                }
                                "CSDTLAE422" -> {
                                    view.setSubmitEnabled(true)
                                }
                                "CSDTLCE422" -> {
                                    view.setSubmitEnabled(true)
                                }
                                "CSPTME422" -> {
                                    view.showLoading()
                                }
                                "CMBE422" -> {
                                    view.hideLoading()
                                }
                                else -> {
                                    handleError(t)
                                }
                            }
                        else -> handleError(t)
                    }
                } else {
                    handleError(t)
                }
            }

        })
        // Registering the subscription here keeps it in the same composite that the base presenter
        // holds.
        compositeDisposable.add(disposable)
    }

    override fun onBackPressed() {
        // On success, the nagad entry found under data.addMoney.mfs is passed to showError; the !!
        // means a response whose mfs is null throws inside onSuccess.
        val disposable = coreApiHelper.fetchRideSafety(object: Callback<LimitRootResponse> {
            override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                getView()?.showError(perTransactionLimitRoot.data.addMoney.mfs!!.nagad)
            }

            // Unlike attachRouter, this error path does not check for an attached view before
            // calling handleError.
            override fun onError(t: Throwable) {
                handleError(t)
            }

        })
        compositeDisposable.add(disposable)
    }
}
