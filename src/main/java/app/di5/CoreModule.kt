/*
 * Holds no state and builds each core helper on request. Most providers call a constructor and
 * pass on the Context or Application they receive. AppSettings, WalletManager and
 * InAppUpdateController come from static getInstance or create calls instead, so those classes
 * decide whether repeated calls share one object. Several providers return a concrete class under
 * a broader declared type, for example OngoingStateStore as OngoingState, so callers see only that
 * type. Method names do not describe what is returned, so match providers by their return type.
 */
package app.di5

import android.app.Application
import android.content.Context
import analytics.AnalyticsTracker
import app.address7.LocationTracker
import app.address7.OngoingState
import app.address7.OngoingStateStore
import app.address7.PermissionHelper
import app.address7.SocketManager
import app.city.AppSettings
import app.city.RemoteConfigRepository
import app.city.ServiceDataSource
import app.deeplink2.DeeplinkHandler
import app.mitazo.InAppDialogController
import app.stringset.ArrayStringSet
import app.stringset.StringSet
import app.update.InAppUpdateController
import app.update.InAppUpdateFactory
import order.OrderUpdateHandler
import order.OrderUpdateManager
import pay.analytics.WalletManager
import support.SupportService
import support.ZendeskSupportService

class CoreModule {

    fun provideLogger(): StringSet {
        return ArrayStringSet()
    }

    fun provideAppSettings(context: Context): AppSettings {
        return AppSettings.getInstance(context)
    }

    fun provideCacheStore(context: Context): DeeplinkHandler {
        return DeeplinkHandler(context)
    }

    fun provideClock(): InAppDialogController {
        return InAppDialogController()
    }

    fun provideFileStore(context: Context): InAppUpdateController {
        return InAppUpdateFactory.create(context)
    }

    fun provideNetworkMonitor(context: Context): LocationTracker {
        return LocationTracker(context)
    }

    fun provideEventBus(): OngoingState {
        return OngoingStateStore()
    }

    fun provideTimer(): SupportService {
        return ZendeskSupportService()
    }

    /**
     * Takes an Application rather than a Context, so a caller holding only an Activity or another
     * plain Context cannot pass it here.
     */
    fun provideAnalytics(context: Application): AnalyticsTracker {
        return AnalyticsTracker(context)
    }

    fun provideRetryPolicy(): PermissionHelper {
        return PermissionHelper()
    }

    fun provideScheduler(): ServiceDataSource {
        return RemoteConfigRepository()
    }

    fun provideIdGenerator(): OrderUpdateHandler {
        return OrderUpdateManager()
    }

    fun provideSecureStore(context: Context): SocketManager {
        return SocketManager(context)
    }

    fun provideWalletRepository(): WalletManager {
        return WalletManager.getInstance()
    }
}
