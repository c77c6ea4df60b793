/*
 * Builds a new InvoicePresenter on each call from the given CompositeDisposable, RideService and
 * CommerceService, returning it typed only as TransferPresenter so callers depend on that
 * interface alone.
 */
package app.bills.factory

import app.invoice2.InvoicePresenter
import app.network.api.CommerceService
import app.network.api.RideService
import app.wallet.transfer.TransferPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BillPresenterFactory {

    fun createPresenter(
        compositeDisposable:
        CompositeDisposable,
        coreApiHelper: RideService,
        publicApiHelper: CommerceService
    ): TransferPresenter {
        return InvoicePresenter(compositeDisposable,coreApiHelper,publicApiHelper)
    }

}
