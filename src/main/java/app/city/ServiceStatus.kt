/*
 * Holds one boolean flag per service and turns those flags into home-screen tiles. hasChanged
 * compares two flag snapshots, together with their country and city ids, to decide whether
 * anything visible differs. getTiles looks up the current city's tile config and appends one tile
 * for each flag that is true, in a fixed order. createTile fills in each tile's icon, text,
 * enabled state and city-specific info. The companion helpers ignore instance fields: they load
 * fresh flags from AppSettings, or read its activeService value.
 */
package app.city

import android.content.Context
import app.model5.RemoteServiceTileConfig
import app.ride.service.ServiceModel
import app.util2.findServiceByType
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class ServiceStatus {
    
    /**
     * When true, each of these service flags makes getTiles emit the matching tile. shopEnabled,
     * topUpEnabled and healthEnabled instead set isEnabled on the shop, top-up and health tiles.
     */
    var bike = false
    var car = false
    var auto = false
    var food = false
    var parcel = false
    var courier = false
    var zenleVik = false
    var rideAvailable = false
    var bookingEnabled = false
    var shopEnabled = false
    var topUpEnabled = false
    var healthEnabled = false
    var tong = false
    var pharma = false
    var play = false
    var games = false
    /**
     * Within this class, only hasChanged reads this flag; getTiles uses games.
     */
    var gamesEnabled = false
    var health = false
    var shop = false
    var topUp = false
    var vehicleAvailable = false
    var servicesEnabled = false
    /** The permissions screen's microphone row (chat's voice notes). */
    var audioRecordEnabled = false

    /**
     * Reads only its arguments, never the receiver's fields. A country mismatch returns true at
     * once. Otherwise it returns true if the city differs or any of the 18 compared flags differs.
     * rideAvailable, shopEnabled, topUpEnabled, healthEnabled and audioRecordEnabled are not
     * compared. For example, same country, same city and only shopEnabled differing returns false.
     */
    fun hasChanged(prevCountry: String?, curCountry: String, prevCity: String?, curCity: String, prev: ServiceStatus, cur: ServiceStatus): Boolean {
        // curCountry is non-null, so a null prevCountry always counts as a change.
        if (prevCountry != curCountry) return true
        return !(prevCity == curCity
                && prev.car == cur.car
                && prev.courier == cur.courier
                && prev.food == cur.food
                && prev.bike == cur.bike
                && prev.parcel == cur.parcel
                && prev.bookingEnabled == cur.bookingEnabled
                && prev.shop == cur.shop
                && prev.topUp == cur.topUp
                && prev.tong == cur.tong
                && prev.pharma == cur.pharma
                && prev.play == cur.play
                && prev.games == cur.games
                && prev.health == cur.health
                && prev.auto == cur.auto
                && prev.zenleVik == cur.zenleVik
                && prev.vehicleAvailable == cur.vehicleAvailable
                && prev.gamesEnabled == cur.gamesEnabled
                && prev.servicesEnabled == cur.servicesEnabled)
    }

    /**
     * Appends tiles in this order: bike, car, auto, food, parcel, zenleVik, tong, pharma, topUp,
     * health, play, games, shop, courier. When every flag is false, it returns an empty list. A
     * new list is built on each call.
     */
    fun getTiles(context: Context): ArrayList<ServiceModel> {
        val appSettings = AppSettings.getInstance(context)
        // A stored city id must parse as an Int; toInt throws NumberFormatException for any
        // non-numeric value.
        val cityId = appSettings.currentCity
        // Falls back to city 1 when no city is stored
        val cityInfo = IxdenixApplication.getInstance().getUserSession().getCity(if (cityId.isNullOrEmpty()) 1 else cityId.toInt())
        val tiles = ArrayList<ServiceModel>()
        // Each flag maps to a type id. For example, car and food true with all others false gives
        // two tiles: type 5, then type 3.
        if (bike) tiles.add(createTile(context, cityInfo, 0))
        if (car) tiles.add(createTile(context, cityInfo, 5))
        if (auto) tiles.add(createTile(context, cityInfo, 16))
        if (food) tiles.add(createTile(context, cityInfo, 3))
        if (parcel) tiles.add(createTile(context, cityInfo, 6))
        if (zenleVik) tiles.add(createTile(context, cityInfo, 17))
        if (tong) tiles.add(createTile(context, cityInfo, 10))
        if (pharma) tiles.add(createTile(context, cityInfo, 11))
        if (topUp) tiles.add(createTile(context, cityInfo, 9))
        if (health) tiles.add(createTile(context, cityInfo, 14))
        if (play) tiles.add(createTile(context, cityInfo, 12))
        if (games) tiles.add(createTile(context, cityInfo, 13))
        if (shop) tiles.add(createTile(context, cityInfo, 8))
        if (courier) tiles.add(createTile(context, cityInfo, 1))
        return tiles
    }

    /**
     * The icon drawable is stored in priority. info is whatever findServiceByType returns for this
     * city config and service key, and cityInfo is passed on even when the session returned null.
     */
    private fun createTile(context: Context, cityInfo: RemoteServiceTileConfig?, type: Int): ServiceModel {
        val tile = ServiceModel(type)
        // Tile type ids; unknown ids yield an empty tile
        when (type) {
            0 -> {
                tile.priority = R.drawable.ic_bike_tile
                tile.title = context.getString(R.string.title_rides)
                tile.subtitle = context.getString(R.string.txt_bike_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "bike")
            }
            5 -> {
                tile.priority = R.drawable.ic_car_tile
                tile.title = context.getString(R.string.title_cars)
                tile.subtitle = context.getString(R.string.txt_car_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "car")
            }
            3 -> {
                tile.priority = R.drawable.ic_food_tile
                tile.title = context.getString(R.string.title_food)
                tile.subtitle = context.getString(R.string.txt_food_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "food")
            }
            6 -> {
                tile.priority = R.drawable.ic_parcel_tile
                tile.title = context.getString(R.string.title_parcels)
                tile.subtitle = context.getString(R.string.txt_parcel_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "parcel")
            }
            8 -> {
                tile.priority = R.drawable.ic_shop_tile
                tile.title = context.getString(R.string.title_shop)
                tile.subtitle = context.getString(R.string.txt_shop_title)
                // Shop, top-up and health are the only tiles whose isEnabled follows a flag; every
                // other type sets it to false.
                tile.isEnabled = shopEnabled
                tile.info = findServiceByType(cityInfo, "shop")
            }
            1 -> {
                tile.priority = R.drawable.ic_courier_tile
                tile.title = context.getString(R.string.title_courier)
                tile.subtitle = context.getString(R.string.txt_courier_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "courier")
            }
            9 -> {
                tile.priority = R.drawable.ic_topup_tile
                tile.title = context.getString(R.string.title_top_up)
                tile.subtitle = context.getString(R.string.txt_topup_title)
                tile.isEnabled = topUpEnabled
                tile.info = findServiceByType(cityInfo, "topup")
            }
            10 -> {
                tile.priority = R.drawable.ic_tong_tile
                tile.title = context.getString(R.string.title_tong)
                tile.subtitle = context.getString(R.string.txt_tong_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "tong")
            }
            11 -> {
                tile.priority = R.drawable.ic_pharma_tile
                tile.title = context.getString(R.string.title_pharma)
                tile.subtitle = context.getString(R.string.txt_pharma_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "pharma")
            }
            12 -> {
                tile.priority = R.drawable.ic_play_tile
                tile.title = context.getString(R.string.title_play)
                tile.subtitle = context.getString(R.string.txt_play_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "play")
            }
            13 -> {
                tile.priority = R.drawable.ic_games_tile
                tile.title = context.getString(R.string.title_games)
                tile.subtitle = context.getString(R.string.txt_games_title)
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "games")
            }
            14 -> {
                tile.priority = R.drawable.ic_health_tile
                tile.title = context.getString(R.string.title_health)
                tile.subtitle = context.getString(R.string.txt_health_title)
                tile.isEnabled = healthEnabled
                tile.info = findServiceByType(cityInfo, "health")
            }
            16 -> {
                tile.priority = R.drawable.ic_auto_tile
                tile.title = context.getString(
                    if (AppSettings.getInstance(context).countryId == "2") R.string.title_tuktuk else R.string.title_cng
                )
                // Auto and intercity courier tiles get an empty subtitle rather than a string
                // resource.
                tile.subtitle = ""
                tile.isEnabled = false
                tile.info = findServiceByType(cityInfo, "auto")
            }
            17 -> {
                tile.priority = R.drawable.ic_courier_intercity_tile
                tile.title = context.getString(R.string.title_courier_intercity)
                tile.subtitle = ""
                tile.isEnabled = false
                // Type 17 is the only tile created with isSelected set to true.
                tile.isSelected = true
                tile.info = findServiceByType(cityInfo, "courier_intercity")
            }
        }
        return tile
    }

    companion object {
        /**
         * Each call loads a fresh flag set from AppSettings, so it reflects stored flags rather
         * than any ServiceStatus instance in memory.
         */
        fun isRideAvailable(context: Context): Boolean =
            AppSettings.getInstance(context).loadServiceFlags().rideAvailable

        /**
         * True only when activeService is 5, 7, 19, 20 or 21; any other value gives false.
         */
        fun isSpecialCity(context: Context): Boolean {
            val appSettings = AppSettings.getInstance(context)
            return appSettings.activeService == 5 ||
                    appSettings.activeService == 7 ||
                    appSettings.activeService == 19 ||
                    appSettings.activeService == 20 ||
                    appSettings.activeService == 21
        }

        fun isFoodAvailable(context: Context): Boolean =
            AppSettings.getInstance(context).loadServiceFlags().food

        /**
         * True when at least one of bike, car or auto is set in the loaded flags. Courier, parcel
         * and the other services do not count.
         */
        fun hasRideOptions(context: Context): Boolean {
            val s = AppSettings.getInstance(context).loadServiceFlags()
            return s.bike || s.car || s.auto
        }
    }
}
