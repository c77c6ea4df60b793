/*
 * Creates FindReceiverPresenter instances from an ApiComponent through SendMoneyModule; callers
 * obtain a Builder, set appComponent, then call build.
 */
package app.sendmoney.di

import app.findreceiver.FindReceiverPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

interface SendMoneyComponent {

    fun getRepository(): FindReceiverPresenter

    /** Builds the component over the wallet's ApiComponent (its send-money helper), with SendMoneyModule. */
    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): SendMoneyComponent {
            // build throws IllegalStateException if appComponent was never set; the value is
            // captured now, so later builder changes don't affect this component.
            val api = checkNotNull(appComponent)
            return object : SendMoneyComponent {
                // Each call makes a new module, CompositeDisposable, contact source and presenter,
                // and nothing is cached.
                override fun getRepository(): FindReceiverPresenter = SendMoneyModule().run {
                    provideSendMoneyRepository(CompositeDisposable(), api.getPaymentApiHelper(), provideContactDataSource())
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
