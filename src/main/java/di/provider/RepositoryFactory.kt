package di.provider

import app.network.api.RideService
import app.requests.presenter.IncomingRequestsPresenter
import app.requests.presenter.OutgoingRequestsPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import sourcelist.ItemListPresenter
import sourcelist.SourceListPresenter

class RepositoryFactory {

    /**
     * Each call builds a new IncomingRequestsPresenter, exposed as a SourceListPresenter.
     */
    fun createDepositRepository(compositeDisposable: a_2, coreApiHelper: RideService): SourceListPresenter =
        IncomingRequestsPresenter(compositeDisposable, coreApiHelper)

    /**
     * Each call builds a new OutgoingRequestsPresenter, exposed as a PaymentListPresenter.
     */
    fun createPaymentRepository(compositeDisposable: a_2, coreApiHelper: RideService): ItemListPresenter =
        OutgoingRequestsPresenter(compositeDisposable, coreApiHelper)
}
