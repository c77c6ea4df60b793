/*
 * Builds the wallet presenter as an InvoicePresenter, handing the disposable container and payment
 * service straight through.
 */
package funding

import app.network.api.PaymentService
import app.wallet.contract.WalletPresenterContract
import io.reactivex.rxjava3.disposables.CompositeDisposable
import invoice.InvoicePresenter

class FundingPresenterFactory {

    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        fundingSourceApiHelper: PaymentService
    ): WalletPresenterContract = InvoicePresenter(compositeDisposable, fundingSourceApiHelper)
}
