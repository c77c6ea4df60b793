package payment.di

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import payment3.PaymentPresenterFactory
import payment3.PaymentPresenterProvider

/**
 * The make-payment amount page's component: PaymentPresenterFactory builds the presenter over the wallet's
 * ApiComponent (its core, merchant payment and atom helpers).
 */
class PaymentComponent private constructor(appComponent: ApiComponent) : PaymentPresenterProvider {

    override val presenter = PaymentPresenterFactory().createPresenter(
        CompositeDisposable(),
        appComponent.addressApiHelper,
        appComponent.getOrderApiHelper(),
        appComponent.getCardApiHelper()
    )

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): PaymentPresenterProvider = PaymentComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
