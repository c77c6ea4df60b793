package app.presenter.factory

import contract.verify.VerifyDetailsView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The wallet home screen's component: its presenter (the device registration) is built by
 * PresenterFactory over the wallet SDK's API component.
 */
class PayMainComponentBuilder private constructor(private val appComponent: ApiComponent) {

    fun getPresenter(): VerifyDetailsView =
        PresenterFactory().createPresenter(CompositeDisposable(), appComponent.addressApiHelper)

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder {
            this.appComponent = appComponent
            return this
        }

        fun build(): PayMainComponentBuilder =
            PayMainComponentBuilder(checkNotNull(appComponent) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
