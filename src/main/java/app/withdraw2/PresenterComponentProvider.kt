package app.withdraw2

import app.dialog3.MessageDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/** Builds the MFS withdraw PIN step's presenter (valmetra/GarsaTroConfirmPinFragment) over the SDK's ApiComponent, as the other presenter builders. */
object PresenterComponentProvider {
    fun component() = Builder()

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent) = apply { this.appComponent = appComponent }

        fun build() = Component(checkNotNull(appComponent))
    }

    class Component(private val appComponent: ApiComponent) {
        val presenter: MessageDialog
            get() = WithdrawRepositoryFactory().createWithdrawRepository(CompositeDisposable(), appComponent.getTransactionApiHelper())
    }
}
