/*
 * Implements ApiComponent by handing each factory call to one ComponentModule, with a fresh
 * CompositeDisposable and helpers taken from the wrapped lorrerix.ApiComponent. Create it through
 * builder().appComponent(...).build().
 */
package componentfactory

import app.notification.list.NotificationsPresenter
import app.profile.contract.ProfileView
import app.settings.view.ProgressView
import bankselection.BankSelectionView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import walletcontract.WalletView

/**
 * The wallet home's presenters, each built by ComponentModule (by the type it provides) over the
 * wallet SDK's API component, with a new CompositeDisposable per presenter.
 */
class DaggerApiComponent private constructor(private val appComponent: lorrerix.ApiComponent) : ApiComponent {

    /**
     * One module instance serves every factory call for the component's whole life.
     */
    private val module = ComponentModule()

    /**
     * This is the only factory that passes four helpers: address, wallet, transaction and public.
     */
    override fun createFundingApi(): WalletView = module.createFundingSourceApi(
        CompositeDisposable(),
        appComponent.addressApiHelper,
        appComponent.getWalletApiHelper(),
        appComponent.getTransactionApiHelper(),
        appComponent.publicApiHelper
    )

    /**
     * The module method called does not share this override's name; createCoreApi's
     * BankSelectionView comes from module.createAnalyticsApi, so go by the calls when changing
     * these.
     */
    override fun createCoreApi(): BankSelectionView =
        module.createAnalyticsApi(CompositeDisposable(), appComponent.addressApiHelper)

    override fun createPublicApi(): ProfileView =
        module.createCoreApi(CompositeDisposable(), appComponent.addressApiHelper)

    override fun createWithdrawApi(): NotificationsPresenter =
        module.createWithdrawApi(CompositeDisposable(), appComponent.addressApiHelper, appComponent.getTransactionApiHelper())

    override fun createAnalyticsApi(): ProgressView =
        module.createPublicApi(CompositeDisposable(), appComponent.addressApiHelper)

    class Builder {
        private var appComponent: lorrerix.ApiComponent? = null

        fun appComponent(appComponent: lorrerix.ApiComponent): Builder {
            this.appComponent = appComponent
            return this
        }

        // checkNotNull throws IllegalStateException with this message when appComponent was never
        // set.
        fun build(): ApiComponent = DaggerApiComponent(checkNotNull(appComponent) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
