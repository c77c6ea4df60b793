/*
 * Presenter for the send-money screen: it submits a transfer through ReferralService and reads app
 * settings, balance and limits through RideService, handing each result to the attached view.
 * loadBalance chains into fetchLimit, so one loader spans both requests unless skipLimit is set.
 * Every request's disposable goes into the CompositeDisposable given to BasePresenter. View calls
 * use attachedView?, so callbacks that arrive with no view attached do nothing.
 */
package app.sendmoney.presenter

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ReferralService
import app.network.api.RideService
import app.pay.status.JalsaVio
import app.pay.status.PayBalanceEntity
import app.presentation.contract.ContractPresenter
import app.presentation.contract.ContractView
import com.melralio.usersdk.data.network.error.ServerError
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment5.LimitRootResponse
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse

class SendMoneyPresenter(compositeDisposable: CompositeDisposable, private val coreApiHelper: RideService, private val sendMoneyApiHelper: ReferralService) : BasePresenter<ContractPresenter>(compositeDisposable), ContractView {

    override fun sendMoney(sendMoneyRequest: SendMoneyRequest) {
        this@SendMoneyPresenter.attachedView?.showLoader()
        val disposable = sendMoneyApiHelper.submitReferral(sendMoneyRequest, object : Callback<SendMoneyResponse> {

            override fun onSuccess(sendMoneyResponse: SendMoneyResponse) {
                attachedView?.run {
                    hideLoader()
                    onTransactionSuccess(sendMoneyResponse.responseData)
                }
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()
                    // Known 422 error codes get a dedicated message on the view
                    if (e is ServerError && e.httpStatus == 422) {
                        // Because run is inline, each return here leaves onError itself, so
                        // neither ErrorMapper nor handleError sees a listed code. A 422 with an
                        // unlisted code, or any other error, falls through to them.
                        when (e.errorCode) {
                            "SRANA422" -> {
                                reportRalError()
                                return
                            }
                            "SRMRAE422" -> {
                                reportRtleError()
                                return
                            }
                            "CRMBE422" -> {
                                dismissDialog()
                                return
                            }
                            "CRDTLAE422", "CRMTLAE422", "CRDTLCE422", "CRMTLCE422", "CRPTME422" -> {
                                showRetryDialog()
                                return
                            }
                        }
                    }
                    // ErrorMapper gets the first chance at the error, and the generic handleError
                    // runs only when it returns false.
                    if (ErrorMapper.handleError(e, this)) return
                    handleError(e)
                }
            }
        })
        compositeDisposable.add(disposable)
    }

    override fun loadAppSettings() {
        val disposable = coreApiHelper.fetchRideOptions(true, object : Callback<JalsaVio> {

            override fun onSuccess(appSettingsEntity: JalsaVio) {
                attachedView?.setAddMoneyEnabled(appSettingsEntity.data.hasAddMoney)
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    // A failed settings load forces add-money off before the error is reported, so
                    // the option never stays enabled from an earlier state.
                    setAddMoneyEnabled(false)
                    handleError(e)
                }
            }
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Second step of loadBalance. It never shows the loader itself and only hides the one
     * loadBalance showed, then passes the sendMoney limit together with the given balance, which
     * is null when the balance request failed.
     */
    private fun fetchLimit(balance: PayBalanceEntity?) {
        val disposable = coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {

            override fun onSuccess(limitRootResponse: LimitRootResponse) {
                attachedView?.run {
                    hideLoader()
                    showSendMoneyDetails(balance, limitRootResponse.data.sendMoney)
                }
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()
                    handleError(e)
                }
            }

        })
        compositeDisposable.add(disposable)
    }

    override fun loadBalance(skipLimit: Boolean) {
        this@SendMoneyPresenter.attachedView?.showLoader()
        val disposable = coreApiHelper.fetchRideFeedback(object : Callback<PayBalanceEntity> {

            override fun onSuccess(payBalanceEntity: PayBalanceEntity) {
                attachedView?.run {
                    // With skipLimit the loader is hidden at once; otherwise it stays up until
                    // fetchLimit finishes. showBalance runs in both cases right after fetchLimit
                    // is started, so the balance is shown before the limit arrives.
                    if (skipLimit) hideLoader()
                    else fetchLimit(payBalanceEntity)
                    showBalance(payBalanceEntity)
                }
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()
                    // Even after a balance failure the limit is still requested, with null as the
                    // balance, and that request hides the loader again when it completes.
                    fetchLimit(null)
                    handleError(e)
                }
            }

        })
        compositeDisposable.add(disposable)
    }

}
