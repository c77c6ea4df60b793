/*
 * Declares a Dagger component whose factory methods return view and presenter interface types.
 * buildComponent fetches the app component from PayUtils and passes it to the DaggerApiComponent
 * builder, so that app component must be available before buildComponent is called.
 */
package componentfactory

import app.extensions.PayUtils
import app.notification.list.NotificationsPresenter
import app.profile.contract.ProfileView
import app.settings.view.ProgressView
import bankselection.BankSelectionView
import walletcontract.WalletView

interface ApiComponent {
    companion object ComponentHolder {
        fun buildComponent(): ApiComponent {
            val appComponent =
                PayUtils.getAppComponent()
            return DaggerApiComponent.builder().appComponent(appComponent).build()
        }
    }

    fun createFundingApi(): WalletView

    fun createCoreApi(): BankSelectionView

    fun createPublicApi(): ProfileView

    fun createWithdrawApi(): NotificationsPresenter

    fun createAnalyticsApi(): ProgressView

}
