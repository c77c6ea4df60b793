package food.model

import app.withdraw.presenter.WithdrawPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import nagad.withdraw.view.GarsaTroPresenter

/** Builds the MFS withdraw amount step's presenter (withdraw/nagad/amount/GarsaTroAmountFragment) over the SDK's ApiComponent, as the other presenter builders. */
object GarsaTroComponent {
    fun builder() = Builder()

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent) = apply { this.appComponent = appComponent }

        fun build() = Component(checkNotNull(appComponent))
    }

    class Component(private val appComponent: ApiComponent) {
        val presenter: GarsaTroPresenter
            get() = WithdrawPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper(),
                appComponent.addressApiHelper, appComponent.publicApiHelper)
    }
}
