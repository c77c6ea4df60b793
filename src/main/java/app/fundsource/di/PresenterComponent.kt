/*
 * Builds the fund source sheet's presenter. The Builder must be given an ApiComponent before
 * build, and each getPresenter call creates a new presenter with its own CompositeDisposable over
 * the component's card API helper.
 */
package app.fundsource.di

import app.payments.view.RequestDetailsView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import presenter2.PresenterFactory

/**
 * The fund source sheet's component: builds its presenter over the wallet SDK's atom service.
 */
class PresenterComponent private constructor(private val component: ApiComponent) {

    fun getPresenter(): RequestDetailsView =
        PresenterFactory().createPresenter(CompositeDisposable(), component.getCardApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // checkNotNull throws an IllegalStateException with this message when appComponent was
        // never called on the Builder.
        fun build(): PresenterComponent =
            PresenterComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
