/*
 * Builds a ChatPresenter backed by MakePaymentPresenter. It forwards the disposable container and
 * the ride, card and offer services in that argument order.
 */
package payment3

import app.chat.view.ChatPresenter
import app.network.api.CardService
import app.network.api.OfferService
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment4.MakePaymentPresenter

class PaymentPresenterFactory {

    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        makePaymentApiHelper: CardService,
        atomApiHelper: OfferService
    ): ChatPresenter = MakePaymentPresenter(
        compositeDisposable,
        coreApiHelper,
        makePaymentApiHelper,
        atomApiHelper
    )
}
