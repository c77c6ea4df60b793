/*
 * Declares the contract for reading city and service configuration. It has nullable getters for
 * several config objects, lookups keyed by an Int version, and non-null results for the city index
 * and the user location. It also has boolean state checks and two mutators, clearCache and
 * setTimes. Callers must handle null from every nullable getter.
 */
package app.city

import android.content.Context
import app.config.BnplSubscriptionConfig
import app.config.InAppRatingConfig
import app.config.ParcelConfig
import app.config.PatternRule
import app.config.BrabeVikConfig
import app.config.VerticalSuggestionConfig
import app.model5.EmergencySupportEntity
import app.model5.LocationUpdateConfig
import app.model5.RemoteServiceTileConfig
import ride.model.InsuranceConfig

interface ServiceDataSource {
    fun getServiceConfig(): PatternRule?
    fun getCountryConfig(): InAppRatingConfig?
    fun getSettings(): BrabeVikConfig?
    fun getDeliveryConfig(): VerticalSuggestionConfig?
    fun getAnalytics(): BnplSubscriptionConfig?
    fun getPreferences(): ParcelConfig?
    fun getZone(version: Int): EmergencySupportEntity?
    fun getCityName(version: Int): String?
    fun getCityIndex(context: Context): Int
    fun getCityInfo(version: Int): InsuranceConfig.Insurance?
    fun getCity(version: Int): RemoteServiceTileConfig?
    fun getUserLocation(): LocationUpdateConfig
    fun isLoaded(): Boolean
    fun isReady(): Boolean
    fun isOnline(): Boolean
    /**
     * Takes a nullable name, so each implementation decides what a null name yields.
     */
    fun hasCity(name: String?): Boolean
    fun clearCache()
    fun isFirstLaunch(): Boolean
    fun isTutorialShown(): Boolean
    /** Whether the permissions screen shows its phone-state row. */
    fun isDeviceStateAvailable(): Boolean
    /** Records how many times the food home has shown ongoing orders in this session. */
    fun setTimes(times: Int)
}
