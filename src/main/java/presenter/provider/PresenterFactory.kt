package presenter.provider

import app.lanvovel.LanvoVelConfirmPresenter
import app.lanvovel.base.LanvoVelPresenter
import app.network.api.OfferService
import app.rx.CompositeDisposable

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
