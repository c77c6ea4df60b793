package app.sendmoney.di

import app.presenter5.PresenterFactory
import app.presenter5.PresenterProvider
import app.sendmoney.contract.OtpPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The merchant payment's PIN step (PinEntryFragment): app.presenter5's PresenterFactory builds the
 * presenter over the wallet's ApiComponent (its public service and the SDK session).
 */
class OtpComponent private constructor(appComponent: ApiComponent) : PresenterProvider {

    override val presenter: OtpPresenter =
        PresenterFactory().createPresenter(CompositeDisposable(), appComponent.publicApiHelper, appComponent.pharmaApiHelper)

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): OtpComponent = OtpComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
