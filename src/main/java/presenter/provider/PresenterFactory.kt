package presenter.provider

import app.lanvovel.LanvoVelConfirmPresenter
import presenter.atom.AtomPaymentPresenter as LanvoVelPresenter
import app.network.api.OfferService
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        atomApiHelper: OfferService
    ): LanvoVelPresenter {
        // Always builds the confirm presenter, handing over the caller's disposable container
        // unchanged.
        return LanvoVelConfirmPresenter(compositeDisposable, atomApiHelper)
    }
}
