/*
 * The builder takes the ApiComponent, and build() rejects a missing one. The presenter property
 * fulfils FundingPresenterProvider by passing the component's wallet helper to
 * FundingPresenterFactory.
 */
package funding

import app.wallet.contract.WalletPresenterContract
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The Nagad invoice page's component: FundingPresenterFactory builds its presenter over the wallet
 * SDK's funding source service.
 */
class FundingComponent private constructor(private val component: ApiComponent) : FundingPresenterProvider {

    /**
     * Computed on every access, each time with a fresh CompositeDisposable. Separate reads
     * therefore never share a presenter or its subscriptions.
     */
    override val presenter: WalletPresenterContract
        get() = FundingPresenterFactory().createPresenter(CompositeDisposable(), component.getWalletApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder = apply { this.component = component }

        // checkNotNull throws IllegalStateException with this message if appComponent was not set
        // first.
        fun build(): FundingComponent = FundingComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
