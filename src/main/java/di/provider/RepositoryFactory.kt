/*
 * Builds request-list presenters by passing the given CompositeDisposable and RideService into a
 * new IncomingRequestsPresenter (typed as SourceListPresenter) or OutgoingRequestsPresenter (typed
 * as ItemListPresenter).
 */
package di.provider

import app.network.api.RideService
import app.requests.presenter.IncomingRequestsPresenter
import app.requests.presenter.OutgoingRequestsPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sourcelist.ItemListPresenter
import sourcelist.SourceListPresenter

class RepositoryFactory {

    /**
     * Each call builds a fresh presenter, and nothing is cached.
     */
    fun createDepositRepository(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): SourceListPresenter =
        IncomingRequestsPresenter(compositeDisposable, coreApiHelper)

    fun createPaymentRepository(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): ItemListPresenter =
        OutgoingRequestsPresenter(compositeDisposable, coreApiHelper)
}
