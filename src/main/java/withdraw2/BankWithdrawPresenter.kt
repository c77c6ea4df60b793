/*
 * Presenter for an AddressSelectionView that drives a bank withdrawal screen through three
 * services, adding every request to the shared CompositeDisposable. onAddressSelected submits a
 * withdraw invoice request and shows the returned addresses. refreshAddresses loads the pay
 * balance and then, whether that succeeds or fails, the per-transaction limit, so the loader stays
 * up until the second call finishes. deleteAddress fetches web links for a device token and shows
 * the bank user agreement text. Results that arrive after the view is detached are dropped.
 */
package withdraw2

import app.address.contract.AddressSelectionPresenter
import app.address.contract.AddressSelectionView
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
import payment5.LimitRootResponse
import withdraw.model.CreateBankWithdrawInvoiceRequest
import withdraw.model.CreateBankWithdrawInvoiceResponse

internal class BankWithdrawPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService,
    private val publicApiHelper: CommerceService,
    private val withdrawApiHelper: SupportService
) : BasePresenter<AddressSelectionView>(compositeDisposable), AddressSelectionPresenter {

    override fun onAddressSelected(createBankWithdrawInvoiceRequest: CreateBankWithdrawInvoiceRequest) {
        attachedView?.showLoader()
        compositeDisposable.add(withdrawApiHelper.submitTicket(createBankWithdrawInvoiceRequest, object : Callback<CreateBankWithdrawInvoiceResponse> {
            override fun onSuccess(wrapper: CreateBankWithdrawInvoiceResponse) {
                // With no view attached, the response is dropped and the loader is left alone.
                val view = attachedView ?: return
                view.hideLoader()
                view.showAddressList(wrapper.addresses)
            }

            // With a view attached, ErrorMapper gets the first chance; handleError runs only if it
            // returns false or no view is attached.
            override fun onError(t: Throwable) {
                val view = attachedView
                if (view != null) {
                    view.hideLoader()
                    if (ErrorMapper.handleError(t, view)) return
                }
                handleError(t)
            }
        }))
    }

    override fun refreshAddresses() {
        attachedView?.showLoader()
        compositeDisposable.add(coreApiHelper.fetchRideFeedback(object : Callback<PayBalanceEntity> {
            override fun onSuccess(response: PayBalanceEntity) {
                attachedView?.showPayBalance(response)
                fetchTransactionLimit(response)
            }

            override fun onError(t: Throwable) {
                handleError(t)
                // A balance failure still moves on to the limit request with a null balance, so
                // showSettings can receive null.
                fetchTransactionLimit(null)
            }
        }))
    }

    override fun deleteAddress(deviceToken: String) {
        compositeDisposable.add(PayUtils.fetchWebLinks(deviceToken, publicApiHelper, object : Callback<WebLinks> {
            override fun onSuccess(wrapper: WebLinks) {
                attachedView?.showMessage(wrapper.userAgreementForBank)
            }

            // The failure is not passed to handleError; the view still gets a showMessage call,
            // with an empty string.
            override fun onError(t: Throwable) {
                attachedView?.showMessage("")
            }
        }))
    }

    private fun fetchTransactionLimit(response: PayBalanceEntity?) {
        compositeDisposable.add(coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
            override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                attachedView?.hideLoader()
                // The withdrawMoney.beftn value is passed to the view as the minimum limit,
                // together with the balance from refreshAddresses.
                val minLimit = perTransactionLimitRoot.data.withdrawMoney.beftn
                attachedView?.showSettings(minLimit, response)
            }

            override fun onError(t: Throwable) {
                // A failure hides the loader; settings are not shown and the error is passed on.
                attachedView?.hideLoader()
                handleError(t)
            }
        }))
    }
}
