/*
 * Holds app configuration that Gson fills from the JSON keys named in the SerializedName
 * annotations, and turns it into a ServiceSettings flag object. Scalar values sit in private
 * nullable fields, and public getters replace null or out-of-range raw values with defaults.
 * Nested service sections can be read from outside but only written here. toServiceSettings
 * combines the services section with the per-service sections through SettingsSyncer. equals,
 * hashCode and toString all work on the raw fields, not on the defaulted getter values.
 */
package app.settings3

import app.city.ServiceStatus as ServiceSettings
import java.util.ArrayList
import java.util.Locale
import com.google.gson.annotations.SerializedName

/**
 * Every field is either private or has a private setter, so only reflection-based deserialization
 * such as Gson's can fill an instance; ordinary callers can only read it.
 */
class AppSettings {

    /**
     * Each private nullable field holds the value exactly as parsed, and is null when the key is
     * missing or is JSON null. For cityId, countryId and currency the getter turns null into an
     * empty string.
     */
    @SerializedName("city_id")
    private var _cityId: String? = null

    val cityId: String
        get() = _cityId ?: ""

    @SerializedName("city_name")
    private var _cityName: String? = null

    /**
     * Unlike the other string getters, a missing city name defaults to "Dhaka" instead of an empty
     * string.
     */
    val cityName: String
        get() = _cityName ?: "Dhaka"


    @SerializedName("country_id")
    private var _countryId: String? = null

    val countryId: String
        get() = _countryId ?: ""

    @SerializedName("currency")
    private var _currency: String? = null

    val currency: String
        get() = _currency ?: ""

    @SerializedName("currency_symbol")
    private var _currencySymbol: String? = null

    // Missing or null-like symbols fall back to the taka sign
    val currencySymbol: String?
        get() {
            // A null raw value takes the first branch, so the getter never actually returns null
            // despite its nullable type. The contains check also covers values such as "Tk null".
            // For example, "NULL" and "" both give the fallback, while "Tk" is returned unchanged.
            return if (_currencySymbol.isNullOrEmpty() || _currencySymbol.equals("Null", ignoreCase = true) || _currencySymbol
                    ?.lowercase(
                        Locale.ROOT
                    )?.contains("null") == true
            ) {
                "\u09F3"
            } else {
                _currencySymbol
            }
        }

    /**
     * Kept as a string; only its exact text matters to isShowTos.
     */
    @SerializedName("show_tos")
    private var showTos: String? = null


    /**
     * True only for the exact string "1"; null, "0", "true" or " 1" all give false.
     */
    val isShowTos: Boolean
        get() = "1" == showTos

    /**
     * The key must match the payload's spelling exactly; if it does not, this field stays null and
     * the getter returns 1500.
     */
    @SerializedName("nearest_drivers_radious")
    private var _nearestDriversRadius: Int? = null

    // Values outside 1..4999 fall back to 1500
    val nearestDriversRadius: Int
        get() {
            // Starts at 1500, so a null raw value also yields 1500. For example, 4999 is kept,
            // while 0, -5 and 5000 all become 1500.
            var temp = 1500
            _nearestDriversRadius?.let {
                temp = if (it in 1..4999) {
                    it
                } else {
                    1500
                }
            }
            return temp
        }

    @SerializedName("is_in_app_chat_active")
    private var _isInAppChatActive: Boolean? = null

    /**
     * The boolean getters treat a missing key as false.
     */
    val isInAppChatActive: Boolean
        get() = _isInAppChatActive ?: false

    @SerializedName("is_show_driver_liquidity_flags")
    private var _isShowDriverLiquidityFlags: Boolean? = null

    val isShowDriverLiquidityFlags: Boolean
        get() = _isShowDriverLiquidityFlags ?: false


    /**
     * Read only by toServiceSettings, equals, hashCode and toString. When it is null,
     * toServiceSettings sets none of the per-service flags.
     */
    @SerializedName("services")
    private var services: ServiceStatus? = null

    /**
     * Public read and private write: callers can inspect a section, but only deserialization fills
     * it.
     */
    @SerializedName("ecomm")
    var shopSettings: ShopSettings? = null
        private set

    @SerializedName("top_up")
    var topUpSettings: TopUpSettings? = null
        private set

    /**
     * Private; its only effect outside this class is the wallet check that sets bookingEnabled in
     * toServiceSettings.
     */
    @SerializedName("wallet")
    private var walletSettings: WalletSettings? = null

    @SerializedName("foods")
    var foodSettings: FoodSettings? = null
        private set

    @SerializedName("tong")
    var tongSettings: TongSettings? = null
        private set

    @SerializedName("pharma")
    var pharmaSettings: PharmaSettings? = null
        private set

    @SerializedName("play")
    var playSettings: PlaySettings? = null
        private set

    @SerializedName("health")
    var healthSettings: HealthSettings? = null
        private set

    @SerializedName("bnpl")
    var bnplSettings: BnplSettings? = null
        private set

    @SerializedName("pricing")
    var pricing: ParcelPricingRootConfig? = null
        private set

    /**
     * The nested lists are kept exactly as parsed; nothing here checks their sizes or values.
     */
    @SerializedName("ride_geofence")
    var rideGeofence: ArrayList<ArrayList<Double>>? = null
        private set

    @SerializedName("parcel_geofence")
    var parcelGeofence: ArrayList<ArrayList<Double>>? = null
        private set

    @SerializedName("food_geofence")
    var foodGeofence: ArrayList<ArrayList<Double>>? = null
        private set

    @SerializedName("courier_ctoc_geofence")
    var courierGeofence: ArrayList<ArrayList<Double>>? = null
        private set


    @SerializedName("sancus")
    var sancusSettings: SancusSettings? = null
        private set

    @SerializedName("ixdenix_plus")
    var plusSettings: PlusSettings? = null
        private set

    @SerializedName("ride_multistop")
    var rideMultiStopSettings: RideMultiStopSettings? = null
        private set

    @SerializedName("pay")
    var melraLioSettings: MelraLioSettings? = null
        private set

        /**
         * Builds a new ServiceSettings on each call, so changing the result does not affect this
         * object. Every source value here is nullable, and null is treated as false.
         */
        fun toServiceSettings(): ServiceSettings {
        val serviceSettings = ServiceSettings()
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null inside
        // the if; a var property cannot be smart-cast directly.
        val services = this.services
        // When services is null, no assignment in this block runs and those flags keep whatever
        // ServiceSettings() starts with. Only bookingEnabled below is still set.
        if (services != null) {
            // For these direct flags, a missing or null entry in the services section counts as
            // off.
            serviceSettings.bike = (services.isRidesActive ?: false)
            serviceSettings.courier = (services.isCourierActive ?: false)
            serviceSettings.car = (services.isCarActive?:false)
            serviceSettings.auto = (services.isAutoActive ?: false)
            serviceSettings.food = (services.isFoodActive ?: false)
            serviceSettings.parcel = (services.isParcelActive ?: false)
            serviceSettings.topUp = (services.isTopUpActive ?: false)
            serviceSettings.games = (services.isGamesActive ?: false)
            // These flags come from SettingsSyncer helpers, each of which receives the services
            // section and the matching per-service section, which may be null. Target names differ
            // from helper names: for example, tong comes from isRideStopEnabled and shop from
            // isRideEnabled.
            serviceSettings.pharma = (
                SettingsSyncer.isPharmaEnabled(
                    services,
                    pharmaSettings
                )
            )
            serviceSettings.tong = (
                SettingsSyncer.isRideStopEnabled(
                    services,
                    tongSettings
                )
            )
            serviceSettings.play = (
                SettingsSyncer.isPlayEnabled(
                    services,
                    playSettings
                )
            )
            serviceSettings.shop = (
                SettingsSyncer.isRideEnabled(
                    services,
                    shopSettings
                )
            )
            serviceSettings.health = (
                SettingsSyncer.isHealthEnabled(
                    services,
                    healthSettings
                )
            )

            // rideAvailable is taken from the bnpl check.
            serviceSettings.rideAvailable = (
                SettingsSyncer.isBnplEnabled(
                    services,
                    bnplSettings
                )
            )


            
            serviceSettings.zenleVik = (services.isZenleVikActive ?: false)


            // Each beta flag is assigned only when its section exists. A null section leaves the
            // flag at its ServiceSettings default, while a present section with a null
            // isBetaVersionEnabled gives false.
            topUpSettings?.let {
                serviceSettings.topUpEnabled = (
                    it.isBetaVersionEnabled ?: false
                )
            }
            shopSettings?.let {
                serviceSettings.shopEnabled = (
                    it.isBetaVersionEnabled ?: false
                )
            }
            healthSettings?.let {
                serviceSettings.healthEnabled = (
                    it.isBetaVersionEnabled ?: false
                )
            }

            // The melraLio section alone drives three flags: vehicleAvailable from the payment
            // switch, gamesEnabled from the widget switch and servicesEnabled from auto-pay.
            melraLioSettings?.let {
                serviceSettings.vehicleAvailable = (
                    it.isMelraLioPaymentActive ?: false
                )
                serviceSettings.gamesEnabled = (
                    it.isWidgetActive ?: false
                )
                serviceSettings.servicesEnabled = (
                    it.isAutoPayActive ?: false
                )
            }
        }
        // This sits outside the services check, so bookingEnabled is set on every call. It is true
        // only when the wallet section exists and reports active.
        serviceSettings.bookingEnabled = (walletSettings?.isWalletActive ?: false)

        return serviceSettings
    }

    /**
     * Compares raw backing fields, not getter results. An object with city_name absent and another
     * with "Dhaka" return the same cityName, but they are not equal. Nested sections and geofence
     * lists are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AppSettings) return false

        if (this._cityId != other._cityId) return false
        if (this._cityName != other._cityName) return false
        if (this._countryId != other._countryId) return false
        if (this._currency != other._currency) return false
        if (this._currencySymbol != other._currencySymbol) return false
        if (this.showTos != other.showTos) return false
        if (this._nearestDriversRadius != other._nearestDriversRadius) return false
        if (this._isInAppChatActive != other._isInAppChatActive) return false
        if (this._isShowDriverLiquidityFlags != other._isShowDriverLiquidityFlags) return false
        if (this.services != other.services) return false
        if (this.shopSettings != other.shopSettings) return false
        if (this.topUpSettings != other.topUpSettings) return false
        if (this.walletSettings != other.walletSettings) return false
        if (this.foodSettings != other.foodSettings) return false
        if (this.tongSettings != other.tongSettings) return false
        if (this.pharmaSettings != other.pharmaSettings) return false
        if (this.playSettings != other.playSettings) return false
        if (this.healthSettings != other.healthSettings) return false
        if (this.bnplSettings != other.bnplSettings) return false
        if (this.pricing != other.pricing) return false
        if (this.rideGeofence != other.rideGeofence) return false
        if (this.parcelGeofence != other.parcelGeofence) return false
        if (this.foodGeofence != other.foodGeofence) return false
        if (this.courierGeofence != other.courierGeofence) return false
        if (this.sancusSettings != other.sancusSettings) return false
        if (this.plusSettings != other.plusSettings) return false
        if (this.rideMultiStopSettings != other.rideMultiStopSettings) return false
        if (this.melraLioSettings != other.melraLioSettings) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal objects get equal hashes. Kotlin's hashCode on a
     * nullable value gives 0 for null, and the 31-based accumulation wraps silently on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = _cityId.hashCode()
        result = 31 * result + _cityName.hashCode()
        result = 31 * result + _countryId.hashCode()
        result = 31 * result + _currency.hashCode()
        result = 31 * result + _currencySymbol.hashCode()
        result = 31 * result + showTos.hashCode()
        result = 31 * result + _nearestDriversRadius.hashCode()
        result = 31 * result + _isInAppChatActive.hashCode()
        result = 31 * result + _isShowDriverLiquidityFlags.hashCode()
        result = 31 * result + services.hashCode()
        result = 31 * result + shopSettings.hashCode()
        result = 31 * result + topUpSettings.hashCode()
        result = 31 * result + walletSettings.hashCode()
        result = 31 * result + foodSettings.hashCode()
        result = 31 * result + tongSettings.hashCode()
        result = 31 * result + pharmaSettings.hashCode()
        result = 31 * result + playSettings.hashCode()
        result = 31 * result + healthSettings.hashCode()
        result = 31 * result + bnplSettings.hashCode()
        result = 31 * result + pricing.hashCode()
        result = 31 * result + rideGeofence.hashCode()
        result = 31 * result + parcelGeofence.hashCode()
        result = 31 * result + foodGeofence.hashCode()
        result = 31 * result + courierGeofence.hashCode()
        result = 31 * result + sancusSettings.hashCode()
        result = 31 * result + plusSettings.hashCode()
        result = 31 * result + rideMultiStopSettings.hashCode()
        result = 31 * result + melraLioSettings.hashCode()
        return result
    }

    /**
     * Prints raw fields, so nulls show as "null" rather than their getter defaults. Some labels
     * differ from property names: pricing prints as parcelPricing and courierGeofence as
     * zenleVikGeoFence.
     */
    override fun toString(): String {
        // showTos prints under the label _showTos.
        return "AppSettings(_cityId=$_cityId, " +
                "_cityName=$_cityName, " +
                "_countryId=$_countryId, " +
                "_currency=$_currency, " +
                "_currencySymbol=$_currencySymbol, " +
                "_showTos=$showTos, " +
                "_nearestDriversRadius=$_nearestDriversRadius, " +
                "_isInAppChatActive=$_isInAppChatActive, " +
                "_isShowDriverLiquidityFlags=$_isShowDriverLiquidityFlags, " +
                "services=$services, " +
                "shopSettings=$shopSettings, " +
                "topUpSettings=$topUpSettings, " +
                "walletSettings=$walletSettings, " +
                "foodSettings=$foodSettings, " +
                "tongSettings=$tongSettings, " +
                "pharmaSettings=$pharmaSettings, " +
                "playSettings=$playSettings, " +
                "healthSettings=$healthSettings, " +
                "bnplSettings=$bnplSettings, " +
                "parcelPricing=$pricing, " +
                "rideGeoFence=$rideGeofence, " +
                "parcelGeoFence=$parcelGeofence, " +
                "foodGeoFence=$foodGeofence, " +
                "zenleVikGeoFence=$courierGeofence, " +
                "sancusSettings=$sancusSettings, " +
                "plusSettings=$plusSettings, " +
                "rideMultiStopSettings=$rideMultiStopSettings, " +
                "melraLioSettings=$melraLioSettings" +
                ")"
    }
}
