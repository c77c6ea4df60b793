/*
 * Backs a view implementing GarsaTroView, using three injected services. submit loads a
 * PayBalanceEntity and then a LimitRootResponse, one after the other, before asking the view to
 * show a confirmation. requestWithdraw sends a GarsaTroInvoiceRequest and shows the returned
 * invoice data. onAmountChanged fetches WebLinks and passes one link to the view. Every callback
 * except submit's success path reaches the view only through attachedView, so nothing is shown
 * when no view is attached.
 */
package app.withdraw.presenter

import app.callback.Callback
import app.extensions.PayUtils
import app.model2.WebLinks
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.RideService
import app.network.api.SupportService
import app.pay.status.PayBalanceEntity
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nagad.withdraw.view.GarsaTroPresenter
import nagad.withdraw.view.GarsaTroView
import nagad2.GarsaTroInvoiceRequest
import nagad2.GarsaTroInvoiceResponse
import payment5.LimitRootResponse

/**
 * compositeDisposable is handed to BasePresenter and used as the inherited property; every request
 * below adds its disposable to it.
 */
class WithdrawPresenter(
    compositeDisposable: CompositeDisposable,
    private val withdrawApiHelper: SupportService,
    private val coreApiHelper: RideService,
    private val publicApiHelper: CommerceService
) : BasePresenter<GarsaTroView>(compositeDisposable),
    GarsaTroPresenter {

    /**
     * This is the second step of submit. It sets no loader itself and relies on the one submit
     * showed. On success with a view attached, it hides that loader and passes both the balance
     * from the first step and the limit read from data.withdrawMoney.mfs.nagad to
     * showConfirmation.
     */
    private fun fetchTransactionLimit(payBalanceEntity: PayBalanceEntity) {
        compositeDisposable.add(
            coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
                override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                    attachedView?.let { view ->
                        view.hideLoader()
                        view.showConfirmation(
                            payBalanceEntity,
                            perTransactionLimitRoot.data.withdrawMoney.mfs.nagad
                        )
                    }
                }

                // With no attached view the error is dropped, because handleError is reached only
                // inside the let block.
                override fun onError(throwable: Throwable) {
                    attachedView?.let { view ->
                        view.hideLoader()
                        handleError(throwable)
                    }
                }
            })
        )
    }

    /**
     * Starts a two-request chain. The loader shown here stays up through fetchRideFeedback and
     * fetchTransactionLimit, and is hidden only when the second request returns or either request
     * fails.
     */
    override fun submit() {
        attachedView?.showLoader()
        compositeDisposable.add(
            coreApiHelper.fetchRideFeedback(object : Callback<PayBalanceEntity> {
                override fun onSuccess(payBalanceEntity: PayBalanceEntity) {
                    // withView comes from BasePresenter. hideLoader is not called here because
                    // fetchTransactionLimit hides the loader once the limit arrives.
                    withView {
                        fetchTransactionLimit(payBalanceEntity)
                    }
                }

                override fun onError(throwable: Throwable) {
                    attachedView?.let { view ->
                        view.hideLoader()
                        handleError(throwable)
                    }
                }
            })
        )
    }


    /**
     * deviceToken and publicApiHelper go to PayUtils.fetchWebLinks, and the result's nagadTocLink
     * is passed to showAmountError. No loader is shown, and a failure leaves the view unchanged.
     */
    override fun onAmountChanged(deviceToken: String) {

        compositeDisposable.add(
            PayUtils.fetchWebLinks(
                deviceToken,
                publicApiHelper,
                object : Callback<WebLinks> {
                    override fun onSuccess(t: WebLinks) {
                        attachedView?.showAmountError(t.nagadTocLink)
                    }

                    override fun onError(throwable: Throwable) {
                        // Errors are ignored here
                    }
                })
        )
    }

    /**
     * The request is built from amount, phoneNumber and mfsSourceId. newBeneficiaryName is used
     * only when saveNumber is true; otherwise the request's saveNumber and beneficiaryName stay as
     * GarsaTroInvoiceRequest sets them.
     */
    override fun requestWithdraw(
        mfsSourceId: String,
        amount: Long,
        saveNumber: Boolean,
        newBeneficiaryName: String,
        phoneNumber: String
    ) {
        val request = GarsaTroInvoiceRequest(amount, phoneNumber, mfsSourceId)

        if (saveNumber) {
            request.saveNumber = true
            request.beneficiaryName = newBeneficiaryName
        }

        attachedView?.showLoader()
        compositeDisposable.add(
            withdrawApiHelper.sendFeedback(
                request,
                object : Callback<GarsaTroInvoiceResponse> {
                    override fun onSuccess(garsaTroInvoiceResponse: GarsaTroInvoiceResponse) {
                        attachedView?.let { view ->
                            view.hideLoader()
                            view.showInvoice(garsaTroInvoiceResponse.data)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        attachedView?.let { view ->
                            view.hideLoader()
                            // ErrorMapper.handleError gets the first chance at the error, with the
                            // view. When it returns true, the let block ends and the generic
                            // handleError is skipped, so each error goes to exactly one of the two
                            // handlers.
                            if (ErrorMapper.handleError(throwable, view)) return@let
                            handleError(throwable)
                        }
                    }
                })
        )
    }
}
