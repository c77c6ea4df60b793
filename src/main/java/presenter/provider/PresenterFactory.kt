/*
 * Builds the AtomPaymentPresenter, always as a LanvoVelConfirmPresenter that uses the given
 * CompositeDisposable and OfferService; callers see only the interface type.
 */
package presenter.provider

import app.lanvovel.LanvoVelConfirmPresenter
import presenter.atom.AtomPaymentPresenter
import app.network.api.OfferService
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        atomApiHelper: OfferService
    ): AtomPaymentPresenter {
        return LanvoVelConfirmPresenter(compositeDisposable, atomApiHelper)
    }
}
