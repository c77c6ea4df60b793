package app.sendmoney.di

import app.findreceiver.FindReceiverPresenter
import app.factory3.TransactionModelFactory
import lorrerix.ApiComponent

/**
 * getRepository returns a FindReceiverPresenter, not a separate repository type.
 */
interface SendMoneyComponent {

    fun getRepository(): FindReceiverPresenter

    companion object {
        fun builder() = Builder()
    }

    /** Builds the component from SendMoneyModule over the SDK's ApiComponent (its send-money service). */
    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(component: ApiComponent) = apply { appComponent = component }

        fun build(): SendMoneyComponent {
            val api = checkNotNull(appComponent) { "ApiComponent must be set" }
            val module = SendMoneyModule()
            val presenter = module.provideSendMoneyRepository(
                TransactionModelFactory().create(), api.getPaymentApiHelper(), module.provideContactDataSource()
            )
            return object : SendMoneyComponent {
                override fun getRepository() = presenter
            }
        }
    }
}
