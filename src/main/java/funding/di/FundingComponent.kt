package funding.di

import app.nagad.mfs.NagadPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The Nagad amount page's component: FundingPresenterFactory builds its presenter over the wallet
 * SDK's funding source and limits services.
 */
class FundingComponent private constructor(private val component: ApiComponent) {

    fun getPresenter(): NagadPresenter = FundingPresenterFactory().createFundingPresenter(
        CompositeDisposable(),
        component.getWalletApiHelper(),
        component.addressApiHelper
    )

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder = apply { this.component = component }

        fun build(): FundingComponent = FundingComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
