/*
 * Reads feature flags and JSON settings from Firebase Remote Config and exposes them through the
 * ServiceDataSource methods. clearCache must run first: it creates the FirebaseRemoteConfig
 * instance, sets a 12-hour minimum fetch interval, loads the XML defaults and starts
 * fetchAndActivate. Until then every read sees a null instance and returns its fallback, such as
 * false, null, a default object or a country default. Each getter reads one key, parses it with a
 * new Gson and turns any exception into the same fallback, usually after reporting it through
 * reportError. List-valued configs are read and parsed again on every call.
 */
package app.city

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.config.BnplSubscriptionConfig
import app.config.DefaultCarServiceTypeConfig
import app.config.InAppRatingConfig
import config.JavaDewBaseConfig
import app.config.ParcelConfig
import app.config.PatternRule
import app.config.BrabeVikConfig
import app.config.UpdateCartLearnMore
import app.config.VerticalSuggestionConfig
import app.ui.util.ignoreException
import permission.PermissionConfig
import ride.model.InsuranceConfig
import ride.model.RidesPromoVisibilityConfig
import app.model5.EmergencySupportEntity
import app.model5.LocationUpdateConfig
import app.model5.RemoteServiceTileConfig
import app.util2.AppUtils
import java.util.concurrent.TimeUnit

class RemoteConfigRepository : ServiceDataSource {
    /**
     * Null until clearCache assigns it; every read goes through a safe call, so a null instance
     * gives the calling method's fallback instead of throwing.
     */
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    override fun isFirstLaunch(): Boolean {
        return try {
            // Returns the remote boolean, or false when the instance is not created yet or the
            // read throws.
            firebaseRemoteConfig?.getBoolean("show_expand_search_sheet_initially") ?: false
        } catch (exception: Exception) {
            exception.reportError()
            false
        }
    }

    override fun isOnline(): Boolean {
        return try {
            firebaseRemoteConfig?.getBoolean("show_business_ride") ?: false
        } catch (exception: Exception) {
            exception.reportError()
            false
        }
    }

    override fun hasCity(cityName: String?): Boolean {
        return try {
            // takeIf keeps Gson from parsing a null or empty string. The result is true only when
            // the config is enabled and its cityList contains cityName, so a missing list gives
            // false; for example cityList ["A"] with cityName "A" gives true, and "B" gives false.
            firebaseRemoteConfig?.getString("ride_promo_visibility_config").takeIf { !it.isNullOrEmpty() }?.let {
                val promoVisibilityConfig =
                    Gson().fromJson(it, RidesPromoVisibilityConfig::class.java)
                promoVisibilityConfig.isEnable && promoVisibilityConfig.cityList?.contains(cityName) == true
            } ?: false
        } catch (exception: Exception) {
            exception.reportError()
            false
        }
    }

    override fun getCountryConfig(): InAppRatingConfig? {
        return try {
            firebaseRemoteConfig?.getString("google_in_app_rating")?.let {
                Gson().fromJson(it, InAppRatingConfig::class.java)
            }
        } catch (e: Exception) {
            e.reportError()
            null
        }
    }

    override fun getPreferences(): ParcelConfig? {
        return try {
            firebaseRemoteConfig?.getString("parcel_config").takeIf { !it.isNullOrEmpty() }?.let {
                Gson().fromJson(it, ParcelConfig::class.java)
            }
        } catch (e: Exception) {
            e.reportError()
            null
        }
    }

    override fun getZone(zoneId: Int): EmergencySupportEntity? {
        return try {
            val configValue = firebaseRemoteConfig?.getString("emergency_support")
            // This return leaves the whole method with null, so an absent key never reaches Gson.
            if (configValue.isNullOrEmpty()) return null
            // Parses a JSON array and returns the first entry that is valid, whose country id
            // equals zoneId and whose enabled flag is true. A null enabled flag makes the !!
            // throw, which the catch turns into a reported error and null.
            val configs = Gson().fromJson(configValue, object : com.google.gson.reflect.TypeToken<ArrayList<EmergencySupportEntity>>() {}.type) as ArrayList<EmergencySupportEntity>?
            configs?.firstOrNull { it.isValid() && it.getCountryId() == zoneId && it.getIsEnabled()!! }
        } catch (e: Exception) {
            e.reportError()
            null
        }
    }

    override fun getSettings(): BrabeVikConfig? {
        return try {
            // getConfigString already reports read failures; this catch only meets Gson parse
            // errors and returns null without reporting them.
            getConfigString("ride_bidding_config").takeIf { !it.isNullOrEmpty() }?.let {
                Gson().fromJson(it, BrabeVikConfig::class.java)
            }
        } catch (_: Exception) {
            null
        }
    }

    override fun getDeliveryConfig(): VerticalSuggestionConfig? {
        return try {
            val configValue = firebaseRemoteConfig?.getString("nearby_saved_address_suggestion")
            if (configValue.isNullOrEmpty()) return null

            // Of all parsed entries, only the first whose vertical is exactly "food" is returned;
            // otherwise the result is null.
            val configs = Gson().fromJson(configValue, object : com.google.gson.reflect.TypeToken<ArrayList<VerticalSuggestionConfig>>() {}.type) as ArrayList<VerticalSuggestionConfig>

            return configs.firstOrNull { "food" == it.vertical }
        } catch (e: Exception) {
            e.reportError()
            null
        }
    }

    override fun getUserLocation(): LocationUpdateConfig {
        return try {
            val config = firebaseRemoteConfig?.getString("location_update_config")
            // A missing or empty value, like any exception below, yields a default-constructed
            // LocationUpdateConfig, so callers always get a non-null object.
            if (config.isNullOrEmpty()) {
                LocationUpdateConfig()
            } else {
                Gson().fromJson(config, LocationUpdateConfig::class.java)
            }
        } catch (e: Exception) {
            e.reportError()
            LocationUpdateConfig()
        }
    }

    override fun isReady(): Boolean {
        return try {
            // True only when permission_config parses and its isPhoneStatePermissionRequired is
            // true; a missing value, a null parse result or an error gives false, and errors are
            // not reported here.
            val config = getConfigString("permission_config")
            if (config.isNullOrEmpty()) {
                false
            } else {
                val permissionConfig = Gson().fromJson(config, PermissionConfig::class.java)
                permissionConfig?.isPhoneStatePermissionRequired ?: false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun getCityIndex(context: Context): Int {
        // Country and city are read outside the try, so the catch can still fall back to the
        // country default.
        val countryId = AppSettings.getInstance(context).countryId
        val cityId = AppSettings.getInstance(context).currentCity
        return try {
            val configValue = firebaseRemoteConfig?.getString("default_car_service_config")
            if (configValue.isNullOrEmpty()) {
                defaultCarServiceForCountry(countryId)
            } else {
                // Entries are scanned in order; one with null cityIds or a null service type is
                // skipped by continue. The first entry listing the current city wins, e.g. city 12
                // with entries [{cityIds [3], type X}, {cityIds [12], type Y}] returns
                // mapServiceToCode(Y).
                val configs = Gson().fromJson(configValue, object : com.google.gson.reflect.TypeToken<ArrayList<DefaultCarServiceTypeConfig?>?>() {}.type) as ArrayList<DefaultCarServiceTypeConfig?>?
                return configs?.let { typeConfigs ->
                    for (typeConfig in typeConfigs) {
                        val ids = typeConfig?.cityIds ?: continue
                        val type = typeConfig.defaultCarServiceType ?: continue

                        for (id in ids) {
                            if (id == cityId.toInt()) {
                                // return@let leaves only the let block with the mapped code; the
                                // outer return then returns it from the method.
                                return@let AppUtils.mapServiceToCode(type)
                            }
                        }
                    }
                    // Reached when no entry lists the current city.
                    defaultCarServiceForCountry(countryId)
                } ?: defaultCarServiceForCountry(countryId)
            }
        } catch (e: Exception) {
            e.reportError()
            defaultCarServiceForCountry(countryId)
        }
    }

    override fun getCity(cityId: Int): RemoteServiceTileConfig? {
        // Parses service_tile_config on each call and returns the first tile config whose cities
        // include cityId, or null.
        val serviceTileConfigs = serviceTileConfig ?: return null
        for (config in serviceTileConfigs) {
            for (cityConfig in config.cities) {
                if (cityConfig == cityId) {
                    return config
                }
            }
        }
        return null
    }

    override fun getCityInfo(cityId: Int): InsuranceConfig.Insurance? {
        val insuranceConfigs = insuranceConfig ?: return null
        // Inside the loop, insuranceConfig names the list element and shadows the property;
        // entries with a null or empty city list are skipped, and null ids never match.
        for (insuranceConfig in insuranceConfigs) {
            val configCityIds = insuranceConfig.getCities()
            val insuranceInfo = insuranceConfig.getInsurance()

            if (!configCityIds.isNullOrEmpty()) {
                for (id in configCityIds) {
                    if (id != null && id == cityId) {
                        return insuranceInfo
                    }
                }
            }
        }
        return null
    }

    override fun getCityName(cityId: Int): String? {
        return try {
            // Returns the url of the first entry whose isAvailableForCountry accepts the given id,
            // or null when none does or the value is missing.
            val config = firebaseRemoteConfig?.getString("food_update_cart_learn_more_config")
            if (config.isNullOrEmpty()) return null

            val configs = Gson().fromJson(config, object : com.google.gson.reflect.TypeToken<ArrayList<UpdateCartLearnMore>>() {}.type) as ArrayList<UpdateCartLearnMore>

            for (updateCartLearnMore in configs) {
                if (updateCartLearnMore.isAvailableForCountry(cityId)) {
                    return updateCartLearnMore.url
                }
            }
            null
        } catch (e: Exception) {
            e.reportError()
            null
        }
    }

    private var times = 0

    override fun setTimes(times: Int) {
        this.times = times
    }

    override fun isTutorialShown(): Boolean {
        return try {
            firebaseRemoteConfig?.getBoolean("show_foodman_compliment") ?: false
        } catch (exception: Exception) {
            exception.reportError()
            false
        }
    }

    override fun isDeviceStateAvailable(): Boolean {
        return try {
            firebaseRemoteConfig?.getBoolean("show_device_state_permission") ?: false
        } catch (exception: Exception) {
            exception.reportError()
            false
        }
    }

    override fun isLoaded(): Boolean {
        return try {
            firebaseRemoteConfig?.getBoolean("show_covid_safety_measures_dialog") ?: false
        } catch (exception: Exception) {
            exception.reportError()
            false
        }
    }

    override fun getServiceConfig(): PatternRule? {
        try {
            firebaseRemoteConfig?.let {
                // An empty value returns null from the method before any parsing.
                val configValue = firebaseRemoteConfig?.getString("java_dew_expression").takeIf { s -> !s.isNullOrEmpty() }
                    ?: return null
                val javaDewBaseConfig: JavaDewBaseConfig =
                    Gson().fromJson(configValue, object : com.google.gson.reflect.TypeToken<JavaDewBaseConfig>() {}.type)
                if (javaDewBaseConfig.shouldLog) {
                    // The first active rule is returned with its expression filled in.
                    for (javaDewConfig in javaDewBaseConfig.configs) {
                        if (javaDewConfig.active) {
                            // The rule's expression is used as a format string with "user"
                            // substituted; since the config is parsed fresh on each call, the
                            // substitution never runs twice on the same text.
                            javaDewConfig.expression = String.format(javaDewConfig.expression, "user")
                            return javaDewConfig
                        }
                    }
                }
                return null
            }
        } catch (e: Exception) {
            e.reportError()
            return null
        }
        // Only reached when firebaseRemoteConfig is null, because the let block above always
        // returns.
        return null
    }

    override fun getAnalytics(): BnplSubscriptionConfig? {
        return try {
            getConfigString("bnpl_subscription_config").takeIf { !it.isNullOrEmpty() }?.let {
                Gson().fromJson(it, BnplSubscriptionConfig::class.java)
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Every access re-reads and re-parses insurance_config; getConfigString handles read errors
     * and the inner try handles parse errors, both ending in null.
     */
    private val insuranceConfig: ArrayList<InsuranceConfig>?
        get() {
            val config = getConfigString("insurance_config")
            return if (config.isNullOrEmpty()) null else try {
                Gson().fromJson(config, object : com.google.gson.reflect.TypeToken<ArrayList<InsuranceConfig>>() {}.type) as ArrayList<InsuranceConfig>?
            } catch (e: Exception) {
                e.reportError()
                null
            }
        }

    /**
     * Like insuranceConfig, parsed again on each access, with any failure reported and turned into
     * null.
     */
    private val serviceTileConfig: ArrayList<RemoteServiceTileConfig>?
        get() {
            try {
                val config = firebaseRemoteConfig?.getString("service_tile_config")
                if (config.isNullOrEmpty()) return null
                return Gson().fromJson(config, object : com.google.gson.reflect.TypeToken<ArrayList<RemoteServiceTileConfig>>() {}.type) as ArrayList<RemoteServiceTileConfig>?
            } catch (e: Exception) {
                e.reportError()
            }
            return null
        }

    override fun clearCache() {
        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12))
                .build()
            firebaseRemoteConfig?.let {
                it.setConfigSettingsAsync(configSettings)
                it.setDefaultsAsync(R.xml.remote_config_defaults)
                // The three calls return tasks that are not awaited, so reads right after
                // clearCache can see defaults or previously activated values.
                it.fetchAndActivate()
            }
        } catch (e: Exception) {
            e.reportError()
        }
    }

    // Reads a remote config value, reporting and swallowing any failure.
    private fun getConfigString(key: String): String? {
        return try {
            firebaseRemoteConfig?.getString(key)
        } catch (e: Exception) {
            e.reportError()
            null
        }
    }

    // Country "1" defaults to service 5, every other country to service 7.
    private fun defaultCarServiceForCountry(countryId: String): Int {
        return if (countryId == "1") 5 else 7
    }

    /**
     * Every catch that calls this passes the exception to ignoreException and then reports it
     * through the application instance.
     */
    private fun Exception.reportError() {
        this.ignoreException()
        IxdenixApplication.getInstance().reportError(this)
    }

    companion object
}
