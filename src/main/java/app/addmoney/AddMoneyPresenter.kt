/*
 * Runs the add-money screen against wallet, ride and commerce services: reset loads funding
 * sources and then per-transaction limits, submitAmount asks for fee details, sendInvoice submits
 * the payment, and showMessage fetches the bank user-agreement link. Each call hands a Callback to
 * a service and adds the returned disposable to the shared CompositeDisposable. Results reach the
 * view only while one is attached, through attachedView?.run. Fee and submit failures go through
 * handleAddMoneyError; the others go straight to handleError. Limits are fetched only after
 * reset's funding-source request succeeds.
 */
package app.addmoney

import app.callback.Callback
import contracts.MfsPresenter
import contracts.MfsView
import app.extensions.PayUtils
import app.model2.WebLinks
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.RideService
import app.network.api.WalletService
import app.session.SessionStore
import com.melralio.usersdk.data.network.error.ServerError
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import valvovio.ValvoVioInvoiceResponse
import payment2.AddMoneyFeeRequest
import payment2.AddMoneyFeeResponse
import payment2.FundingSourceListResponse
import payment2.NagadAddMoneyRequest
import payment2.PerTransactionLimitRequest
import payment5.LimitRootResponse

class AddMoneyPresenter(
    compositeDisposable: CompositeDisposable,
    private val addMoneyApiHelper: WalletService,
    private val coreApiHelper: RideService,
    private val publicApiHelper: CommerceService,
    private val loggedInSession: SessionStore
) : BasePresenter<MfsView>(compositeDisposable), MfsPresenter {

    /**
     * Called only from reset's success path; the request argument is not sent to the service and
     * is only forwarded to the view.
     */
    private fun fetchPerTransactionLimit(perTransactionLimit: PerTransactionLimitRequest) {
        val disposable = coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()
                    handleError(e)
                }
            }

            override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                attachedView?.run {
                    // The view gets the funding data first, then showEmpty, then the add-money
                    // limit, in that order.
                    showFundSource(perTransactionLimit)
                    showEmpty()
                    showFundSource(perTransactionLimitRoot.data.addMoney)
                }
            }
        })
        // Adding the disposable to the shared container lets it be disposed together with the
        // presenter's other requests.
        compositeDisposable.add(disposable)
    }

    /**
     * Checks run in order: a 422 with SFSNF422 shows the generic error, and a 422 with CMBE422 is
     * shown as success. Any other ServerError, such as a 422 with another code or a 500, goes to
     * ErrorMapper. If ErrorMapper returns false, or the error is not a ServerError, it falls back
     * to handleError.
     */
    private fun handleAddMoneyError(e: Throwable, view: MfsView) {
        if (e is ServerError) {
            if (e.httpStatus == 422 && e.errorCode == "SFSNF422") {
                view.showGenericError2()
                return
            }
            if (e.httpStatus == 422 && e.errorCode == "CMBE422") {
                view.showSuccess()
                return
            }
            if (ErrorMapper.handleError(e, view)) {
                return
            }
        }
        handleError(e)
    }

    /**
     * Only amount and sourceId are sent; accountNumberMasked is kept for the view, which shows it
     * with the invoice data on success.
     */
    override fun sendInvoice(amount: Long, sourceId: String, accountNumberMasked: String) {
        attachedView?.showLoader()
        val disposable =
            addMoneyApiHelper.submitPayment(
                NagadAddMoneyRequest(
                    amount,
                    sourceId
                ), object : Callback<ValvoVioInvoiceResponse> {
                    override fun onError(e: Throwable) {
                        attachedView?.run {
                            hideLoader()
                            handleAddMoneyError(e, this)
                        }
                    }

                    override fun onSuccess(valvoVioInvoiceResponse: ValvoVioInvoiceResponse) {
                        attachedView?.run {
                            hideLoader()
                            showPriroVan(valvoVioInvoiceResponse.valvoVioInvoiceData, accountNumberMasked)
                        }
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * No loader is shown here; on failure the view gets an empty string rather than an error, so
     * it always receives some value.
     */
    override fun showMessage(deviceToken: String) {
        val disposable = PayUtils.fetchWebLinks(
            deviceToken,
            publicApiHelper,
            object : Callback<WebLinks> {
                override fun onError(e: Throwable) {
                    attachedView?.showInvalid("")
                }

                override fun onSuccess(webLinks: WebLinks) {
                    attachedView?.showInvalid(webLinks.userAgreementForBank)
                }
            })
        compositeDisposable.add(disposable)
    }

    override fun reset() {
        // The flag is cleared before the request, so it stays false even if the fetch fails.
        loggedInSession.fundSourceDataUpdated = false
        attachedView?.showProgress()
        val disposable = addMoneyApiHelper.fetchBalance(object : Callback<FundingSourceListResponse> {
            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()
                    handleError(e)
                }
            }

            override fun onSuccess(fundingSourceListResponse: FundingSourceListResponse) {
                attachedView?.run {
                    // On success the progress stays up while the chain continues into the limit
                    // request, which uses the funding data it returned.
                    fetchPerTransactionLimit(fundingSourceListResponse.selvoVio)
                }
            }
        })
        compositeDisposable.add(disposable)
    }

    /**
     * tocAgreement may be null and is passed unchanged; forceRefresh only goes to transferFunds.
     */
    override fun submitAmount(sourceId: String, amount: Long, forceRefresh: Boolean, tocAgreement: Boolean?) {
        attachedView?.showLoader()
        val addMoneyRequest = AddMoneyFeeRequest(amount, sourceId, tocAgreement)
        val disposable = addMoneyApiHelper.transferFunds(
            addMoneyRequest, forceRefresh,
            object : Callback<AddMoneyFeeResponse> {
                override fun onError(e: Throwable) {
                    attachedView?.run {
                        hideLoader()
                        handleAddMoneyError(e, this)
                    }
                }

                override fun onSuccess(addMoneyFeeResponse: AddMoneyFeeResponse) {
                    attachedView?.run {
                        hideLoader()
                        showDetails(addMoneyFeeResponse.details)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }
}
