/*
 * The presenter is built once, in the constructor, so build() both checks the ApiComponent and
 * creates the presenter. Every later read of presenter returns that same instance.
 */
package food.model

import app.wallet.accountverify.AccountVerifyPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import money.request.di.PresenterFactory
import money.request.di.PresenterProvider

/**
 * The merchant payment's OTP step (MerchantPaymentHomeActivity): money.request.di's PresenterFactory
 * builds the presenter over the wallet's ApiComponent (its public service).
 */
class MoneyRequestDi private constructor(appComponent: ApiComponent) : PresenterProvider {

    /**
     * This is initialized at construction with its own CompositeDisposable. appComponent is a
     * plain constructor parameter, not a property, so the object does not keep the component
     * afterwards.
     */
    override val presenter: AccountVerifyPresenter =
        PresenterFactory().createPresenter(CompositeDisposable(), appComponent.publicApiHelper)

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        // Throws IllegalStateException if appComponent was not called before build.
        fun build(): MoneyRequestDi = MoneyRequestDi(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
