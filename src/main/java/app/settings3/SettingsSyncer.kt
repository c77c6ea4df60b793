/*
 * Turns fetched app settings into local state. Small helpers decide whether each optional service
 * counts as enabled. saveSettings refills the four GeofenceStore zones from the geofence lists and
 * then writes the settings values into preferences. Several service configs are stored only when
 * the matching flag from toServiceSettings() is set.
 */
package app.settings3

import android.content.Context
import app.city.AppSettings as AppPreferences
import app.util2.AndroidUtils
import app.util2.GeofenceStore
import app.util2.PrefsManager
import com.google.gson.Gson

object SettingsSyncer {
    /**
     * Both return an empty string when the settings object or its URL is null, so callers never
     * get null.
     */
    fun webUrlOf(p: PlusSettings?): String = p?.webUrl.orEmpty()
    fun urlOf(s: SancusSettings?): String = s?.url.orEmpty()
    /**
     * Each is* check needs the status flag to be exactly true, with null counting as false, and
     * every required field non-null and non-empty; for example, isBnplActive true with webUrl ""
     * gives false.
     */
    fun isBnplEnabled(s: ServiceStatus?, b: BnplSettings?): Boolean =
        s?.isBnplActive == true && !b?.webUrl.isNullOrEmpty()
    fun isHealthEnabled(s: ServiceStatus?, h: HealthSettings?): Boolean =
        s?.isHealthActive == true && !h?.baseUrl.isNullOrEmpty()
    fun isPharmaEnabled(s: ServiceStatus?, p: PharmaSettings?): Boolean =
        s?.isPharmaActive == true && !p?.collectionId.isNullOrEmpty() && !p?.collectionName.isNullOrEmpty()
    fun isPlayEnabled(s: ServiceStatus?, pl: PlaySettings?): Boolean =
        s?.isPlayActive == true && !pl?.verticalName.isNullOrEmpty() && !pl?.landingPageUrl.isNullOrEmpty()
    /**
     * Plus and Sancus carry their own isActive flag, so these two checks take no ServiceStatus.
     */
    fun isPlusEnabled(p: PlusSettings?): Boolean = p?.isActive == true && webUrlOf(p).isNotEmpty()
    fun isSancusEnabled(x: SancusSettings?): Boolean = x?.isActive == true && urlOf(x).isNotEmpty()
    fun isRideEnabled(s: ServiceStatus?, e: ShopSettings?): Boolean =
        s?.isEcommActive == true && !e?.shopBaseUrl.isNullOrEmpty()
    fun isRideStopEnabled(s: ServiceStatus?, a: TongSettings?): Boolean =
        s?.isTongActive == true && !a?.collectionId.isNullOrEmpty() && !a?.collectionName.isNullOrEmpty()

    fun saveSettings(context: Context, appSettings: AppSettings) {
        // Each zone is cleared before it is refilled, so points from an earlier sync never remain;
        // the first two values of each point become one LatLng.
        GeofenceStore.zoneOne.clear()
        // rideGeofence, foodGeofence and parcelGeofence must be non-null: the !! throws
        // NullPointerException after that zone has already been cleared and before any preference
        // is written.
        appSettings.rideGeofence!!.forEach { pt ->
            GeofenceStore.zoneOne.add(com.ixdenix.sdk.wrapper.map.model.LatLng(pt[0], pt[1]))
        }

        val rides = appSettings.foodGeofence
        GeofenceStore.zoneTwo.clear()
        rides!!.forEach { pt ->
            GeofenceStore.zoneTwo.add(com.ixdenix.sdk.wrapper.map.model.LatLng(pt[0], pt[1]))
        }

        val f = appSettings.parcelGeofence
        GeofenceStore.zoneThree.clear()
        f!!.forEach { pt ->
            GeofenceStore.zoneThree.add(com.ixdenix.sdk.wrapper.map.model.LatLng(pt[0], pt[1]))
        }

        GeofenceStore.zoneFour.clear()
        // courierGeofence is optional; when it is null, zoneFour is simply left empty.
        appSettings.courierGeofence?.forEach { pt ->
            GeofenceStore.zoneFour.add(com.ixdenix.sdk.wrapper.map.model.LatLng(pt[0], pt[1]))
        }

        val preferences = AppPreferences.getInstance(context)
        // The whole settings object is also kept as one JSON string under the key settings_string.
        preferences.setAppSettingsAvailable(true)
        AndroidUtils.savePreference(
            context,
            "settings_string",
            Gson().toJson(appSettings)
        )
        PrefsManager.getInstance().setBoolean("show_tos", appSettings.isShowTos)
        preferences.setNearestDriverRadius(appSettings.nearestDriversRadius)
        preferences.setCurrentCity(appSettings.cityId)
        preferences.saveServiceFlags(appSettings.toServiceSettings())
        preferences.setCityName(appSettings.cityName)
        preferences.setFoodConfig(appSettings.foodSettings)
        preferences.setShowFlag(appSettings.isShowDriverLiquidityFlags)
        preferences.setInAppChatActive(appSettings.isInAppChatActive)
        // Each config below is written only when its flag is set; otherwise its setter is not
        // called at all. toServiceSettings() is evaluated anew for each check.
        if (appSettings.toServiceSettings().tong) {
            preferences.setTongConfig(appSettings.tongSettings)
        }
        if (appSettings.toServiceSettings().pharma) {
            preferences.setPharmaConfig(appSettings.pharmaSettings)
        }
        if (appSettings.toServiceSettings().play) {
            preferences.setKeyPlayConfig(appSettings.playSettings)
        }

        if(appSettings.toServiceSettings().shop){
            preferences.setShopConfig(appSettings.shopSettings)
        }
        if (appSettings.toServiceSettings().health) {
            preferences.setHealthConfig(appSettings.healthSettings)
        }
        // The Bnpl config is gated on the rideAvailable flag.
        if (appSettings.toServiceSettings().rideAvailable) {
            preferences.setBnplConfig(appSettings.bnplSettings)
        }
        preferences.setCountryId(appSettings.countryId)
        preferences.setCurrency(appSettings.currency)
        preferences.setCurrencySymbol(appSettings.currencySymbol)
        // These three configs are saved whatever the service flags say.
        preferences.setSancusConfig(appSettings.sancusSettings)
        preferences.setMultiStopConfig(appSettings.rideMultiStopSettings)
        preferences.setPlusConfig(appSettings.plusSettings)

        // Save parcel pricing config if available
        val pricingJson = Gson().toJson(appSettings.pricing)
        if (!pricingJson.isNullOrEmpty()) {
            preferences.setParcelPriceConfig(pricingJson)
        }
    }
}
