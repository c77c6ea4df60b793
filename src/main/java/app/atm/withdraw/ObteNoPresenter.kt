/*
 * Drives a withdrawal-request screen: each action shows a loader, calls one of three injected
 * services and passes the result to the attached view, hiding the loader when the chain ends.
 * Loading the balance leads into a per-transaction limit lookup, so the loader stays up across
 * both calls and the limit call gets the balance, or null if that call failed. Every subscription
 * is added to the shared compositeDisposable. Each callback reaches the view through
 * attachedView?, so view updates are skipped when no view is attached.
 */
package app.atm.withdraw

import app.callback.Callback
import app.extensions.PayUtils
import app.model2.WebLinks
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.RideService
import app.network.api.SupportService
import app.pay.status.PayBalanceEntity
import app.requestmoney.view.RequestMoneyView
import app.requestmoney.view.SplitRequestView
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment5.LimitRootResponse
import withdraw.model2.ObteNoRequestEntity
import withdraw.model2.ObteNoResponse

class ObteNoPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService,
    private val publicApiHelper: CommerceService,
    private val withdrawApiHelper: SupportService
) : BasePresenter<SplitRequestView>(compositeDisposable), RequestMoneyView {

    override fun showMelvaRiaRequest(obteNoRequestEntity: ObteNoRequestEntity) {
        attachedView?.showLoader()
        compositeDisposable.add(
            withdrawApiHelper.uploadAttachment(
                obteNoRequestEntity,
                object : Callback<ObteNoResponse> {
                    override fun onError(e: Throwable) {
                        attachedView?.apply {
                            hideLoader()
                            // The return exits onError. So handleError runs only when ErrorMapper
                            // did not handle the error, or when no view is attached and this block
                            // is skipped.
                            if (ErrorMapper.handleError(e, this)) return
                        }
                        handleError(e)
                    }

                    override fun onSuccess(obteNoResponse: ObteNoResponse) {
                        attachedView?.hideLoader()
                        attachedView?.showRequestResult(obteNoResponse.result)
                    }
                }
            )
        )
    }

    /**
     * Shows the loader and fetches the balance. Hiding the loader is left to
     * loadPerTransactionLimit, which runs after both success and failure.
     */
    override fun hideLoading() {
        attachedView?.showLoader()
        compositeDisposable.add(
            coreApiHelper.fetchRideFeedback(
                object : Callback<PayBalanceEntity> {
                    override fun onSuccess(payBalance: PayBalanceEntity) {
                        attachedView?.showAmount(payBalance)
                        loadPerTransactionLimit(payBalance)
                    }

                    override fun onError(e: Throwable) {
                        handleError(e)
                        // Passing null still lets the limit call run, so the loader is hidden and
                        // showContacts receives the limit without a balance.
                        loadPerTransactionLimit(null)
                    }
                }
            ))
    }

    override fun showMessage(deviceToken: String) {
        val disposable = PayUtils.fetchWebLinks(deviceToken, publicApiHelper, object : Callback<WebLinks> {
            override fun onSuccess(webLinks: WebLinks) {
                attachedView?.showRequestMessage(webLinks.atomLearnMore)
            }

            override fun onError(e: Throwable) {
                attachedView?.showRequestMessage("")
            }
        })
        compositeDisposable.add(disposable)
    }

    private fun loadPerTransactionLimit(payBalance: PayBalanceEntity?) {
        compositeDisposable.add(
            coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
                override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                    attachedView?.apply {
                        hideLoader()
                        showContacts(payBalance, perTransactionLimitRoot.data.withdrawMoney.atm)
                    }
                }

                // A failure here only hides the loader: no error reaches the view, and
                // showContacts is not called.
                override fun onError(e: Throwable) {
                    attachedView?.hideLoader()
                }
            })
        )
    }
}
