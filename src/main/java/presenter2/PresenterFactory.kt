/*
 * Builds a FundingSourcePresenter from the given CompositeDisposable and OfferService and hands it
 * back typed only as RequestDetailsView.
 */
package presenter2

import app.network.api.OfferService
import funding2.FundingSourcePresenter
import app.payments.view.RequestDetailsView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {
    fun createPresenter(compositeDisposable: CompositeDisposable, atomApiHelper: OfferService): RequestDetailsView {
        return FundingSourcePresenter(compositeDisposable, atomApiHelper)
    }
}
