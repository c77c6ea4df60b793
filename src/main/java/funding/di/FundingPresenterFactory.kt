/*
 * Builds a NagadPresenter by creating a new ValvoVioInvoicePresenter from the caller's
 * CompositeDisposable, PaymentService and RideService. Each call returns a fresh instance that
 * shares the passed disposable container.
 */
package funding.di

import app.nagad.mfs.NagadPresenter
import app.network.api.PaymentService
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import dorrevan.ValvoVioInvoicePresenter

class FundingPresenterFactory {
    fun createFundingPresenter(
        compositeDisposable: CompositeDisposable,
        fundingSourceApiHelper: PaymentService,
        coreApiHelper: RideService
    ): NagadPresenter {
        return ValvoVioInvoicePresenter(compositeDisposable, fundingSourceApiHelper, coreApiHelper)
    }
}
