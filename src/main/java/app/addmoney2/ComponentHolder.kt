/*
 * Each Builder takes the SDK's ApiComponent and builds a Component; that Component makes a new
 * presenter, with its own CompositeDisposable, on every call. builder() and get() both return a
 * new Builder.
 */
package app.addmoney2

import addmoney.AddMoneyPresenter
import app.services.contracts.RideHistoryPresenter
import app.views.AddMoneyRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/** Builds the card and bank steps' presenters (ConfirmCvvFragment, ConfirmPinFragment) over the SDK's ApiComponent, as the other presenter builders. */
object ComponentHolder {
    fun builder() = Builder()

    fun get() = Builder()

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent) = apply { this.appComponent = appComponent }

        // checkNotNull throws IllegalStateException when appComponent was never set.
        fun build() = Component(checkNotNull(appComponent))
    }

    class Component(private val appComponent: ApiComponent) {
        fun getPresenter(): AddMoneyRepository = AddMoneyPresenter(CompositeDisposable(), appComponent.getAddMoneyApiHelper())

        /**
         * Builds a presenter of a different class from the same add-money API helper, typed as
         * RideHistoryPresenter.
         */
        fun presenter(): RideHistoryPresenter = addmoney2.AddMoneyPresenter(CompositeDisposable(), appComponent.getAddMoneyApiHelper())
    }
}
