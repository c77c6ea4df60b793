/*
 * Implements RequestMoneyComponent. Each getter asks a new module instance for its object and
 * hands it a new CompositeDisposable and the profile helper; the core one also gets the address
 * helper.
 */
package app.requestmoney.di

import app.transfer.view.ParentView
import contract2.CardContract
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import sendmoney.contract.ContactPresenter

/**
 * Request money's presenters (recipients page, amount page, PIN page), built by the modules of this package over
 * the wallet's ApiComponent (its request-money and limits helpers).
 */
class PresenterComponent private constructor(private val appComponent: ApiComponent) : RequestMoneyComponent {

    override fun getRequestMoneyRepository(): ContactPresenter =
        RequestMoneyRepositoryModule().provideRequestMoneyRepository(CompositeDisposable(), appComponent.getProfileApiHelper())

    /**
     * The address helper is passed before the profile helper.
     */
    override fun getCoreRepository(): CardContract =
        CoreRepositoryModule().provideCoreRepository(CompositeDisposable(), appComponent.addressApiHelper, appComponent.getProfileApiHelper())

    override fun getStatusRepository(): ParentView =
        StatusUseCaseModule().provideStatusUseCase(CompositeDisposable(), appComponent.getProfileApiHelper())

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        // Throws IllegalStateException if appComponent(...) was not called first; a second call to
        // it replaces the first component.
        fun build(): PresenterComponent = PresenterComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
