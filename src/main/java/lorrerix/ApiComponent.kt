/*
 * Exposes the app's service objects, a SchedulerProvider, an SdkSession and a SessionStore to
 * callers, some as getter functions and some as properties. Each member returns a single type, so
 * pick a member by its return type. getPreferences, the only member with a body, returns
 * pharmaApiHelper by default, so both lead to the same SdkSession unless an implementer overrides
 * either.
 */
package lorrerix

import app.network.api.CardService
import app.network.api.CommerceService
import app.network.api.FoodService
import app.network.api.LocationService
import app.network.api.OfferService
import app.network.api.PaymentService
import app.network.api.ProfileService
import app.network.api.ReferralService
import app.network.api.RideService
import app.network.api.SupportService
import app.network.api.WalletService
import app.scheduler2.SchedulerProvider
import app.session.SessionStore
import app.sdksession.SdkSession

interface ApiComponent {
    fun getUserApiHelper(): LocationService

    fun getWalletApiHelper(): PaymentService

    val publicApiHelper: CommerceService

    fun getAuthApiHelper(): ProfileService

    fun getCardApiHelper(): OfferService

    fun getAnalyticsHelper(): SchedulerProvider

    val pharmaApiHelper: SdkSession

    fun getOrderApiHelper(): CardService

    val addressApiHelper: RideService

    fun getProfileApiHelper(): FoodService

    fun getPaymentApiHelper(): ReferralService

    fun getAddMoneyApiHelper(): WalletService

    fun getTransactionApiHelper(): SupportService

    val notificationApiHelper: SessionStore

    /** The SDK's stored session (the signed-in user's token and number). */
    fun getPreferences(): SdkSession = pharmaApiHelper
}
