/*
 * Gathers accessors for app-wide services rather than screens: API and repository types from
 * app.api.services, location, permission and socket helpers, settings and string sets, analytics,
 * in-app update and dialog controllers, and an OkHttp interceptor. Each accessor takes no
 * arguments and returns one object. The getMain… names do not indicate the type behind them, so
 * callers go by return type.
 */
package app.di4

import app.api.services.AppRepository
import app.api.services.CourierRepository
import app.api.services.FoodRepository
import app.api.services.ImageApi
import app.api.services.OrderApi
import app.api.services.ParcelApi
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import app.api.services.SubscriptionRepository
import app.api.services.AreaRepository
import app.api.services.ConfigApi
import app.api.services.OrderRepository
import app.address7.LocationTracker
import app.address7.OngoingState
import app.address7.PermissionHelper
import app.address7.SocketManager
import app.city.AppSettings
import app.city.ServiceDataSource
import app.deeplink2.DeeplinkHandler
import app.mitazo.InAppDialogController
import app.stringset.StringSet
import app.update.InAppUpdateController
import analytics.AnalyticsTracker
import order.OrderUpdateHandler
import pay.analytics.WalletManager
import support.SupportService
import okhttp3.Interceptor

interface MainProvider {
    fun getMainLinksApi(): ProfileApi
    fun getMainBannerApi(): StringSet
    fun getMainAccountApi(): AppSettings
    fun getMainNoticeApi(): OrderUpdateHandler
    fun getMainSummaryApi(): WalletManager
    fun getMainMenuApi(): CourierRepository
    fun getMainSearchApi(): ServiceDataSource
    fun getMainFilterApi(): OrderRepository
    fun getMainWidgetApi(): LocationTracker
    fun getMainFeedApi(): OrderApi
    fun getMainTabApi(): AreaRepository
    fun getMainProfileApi(): ConfigApi
    fun getMainHelpApi(): DeeplinkHandler
    fun getMainStatsApi(): AnalyticsTracker
    fun getMainAlertApi(): ImageApi
    fun getMainCalendarApi(): InAppDialogController
    /**
     * Returns an okhttp3.Interceptor, OkHttp's hook for inspecting or rewriting each request and
     * response on a client the interceptor is added to.
     */
    fun getMainAssetsApi(): Interceptor
    /**
     * This SupportService is support.SupportService, a different type from the
     * app.network.api.SupportService that WithdrawPresenter uses.
     */
    fun getMainInboxApi(): SupportService
    fun getMainRoutingApi(): RideInfoApi
    fun getMainCacheApi(): AppRepository
    fun getMainExportApi(): InAppUpdateController
    fun getMainImportApi(): FoodRepository
    fun getMainRiskApi(): OngoingState
    fun getMainFraudApi(): PermissionHelper
    fun getMainOnboardingApi(): SubscriptionRepository
    fun getMainSurveyApi(): ParcelApi
    fun getMainReferralApi(): SocketManager
    fun getMainDocumentApi(): RidesApi
}
