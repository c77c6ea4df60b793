/*
 * The object only hands out Builders. A Builder holds the ApiComponent until build() wraps it in a
 * Component, and that Component's presenter property assembles the presenter on demand.
 */
package food.model

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import nagad.withdraw.view.GarsaTroPresenter
import qg0.ObteNoModule

/** Builds the MFS withdraw amount step's presenter (withdraw/nagad/amount/GarsaTroAmountFragment) over the SDK's ApiComponent, through qg0's ObteNoModule. */
object GarsaTroComponent {
    fun builder() = Builder()

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent) = apply { this.appComponent = appComponent }

        // checkNotNull, with no message, throws IllegalStateException if appComponent was skipped.
        fun build() = Component(checkNotNull(appComponent))
    }

    class Component(private val appComponent: ApiComponent) {
        /**
         * This is a getter, not a stored value. Each read builds a new presenter with a fresh
         * CompositeDisposable, so reading it twice yields two presenters.
         */
        val presenter: GarsaTroPresenter
            get() = ObteNoModule().createObteNoPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper(),
                appComponent.addressApiHelper, appComponent.publicApiHelper)
    }
}
