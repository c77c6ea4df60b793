package injection

import contracts.MfsPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The add-money presenter's component: PresenterModule builds the presenter from the wallet's
 * ApiComponent (its add-money, limits and public helpers and the logged-in session).
 */
class DaggerPresenterComponent private constructor(appComponent: ApiComponent) : PresenterProvider {

    override val presenter: MfsPresenter = PresenterModule().createPresenter(
        CompositeDisposable(),
        appComponent.getAddMoneyApiHelper(),
        appComponent.addressApiHelper,
        appComponent.publicApiHelper,
        appComponent.notificationApiHelper
    )

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): PresenterProvider = DaggerPresenterComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
