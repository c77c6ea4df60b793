package mitazo

import com.ixdenix.user.entities.mitazo.Popup
import com.google.gson.annotations.SerializedName as c_2

/**
 * Each category list is nullable and independent: a null list differs from an empty one, so check
 * both before reading popups for a category.
 */
data class Popups(
    @c_2("ride")
    var ride: ArrayList<Popup>?,
    @c_2("platform")
    var platform: ArrayList<Popup>?,
    @c_2("food")
    var food: ArrayList<Popup>?,
    @c_2("parcel")
    var parcel: ArrayList<Popup>?,
    @c_2("health")
    var health: ArrayList<Popup>?,
    @c_2("shop")
    var shop: ArrayList<Popup>?,
    @c_2("courier")
    var courier: ArrayList<Popup>?,
    @c_2("courier_intercity")
    var zenleVik: ArrayList<Popup>?,
    @c_2("pharma")
    var pharma: ArrayList<Popup>?,
    @c_2("topup")
    var topup: ArrayList<Popup>?,
    @c_2("paylater")
    var paylater: ArrayList<Popup>?,
    @c_2("sancus")
    var sancus: ArrayList<Popup>?,
    @c_2("tong")
    var tong: ArrayList<Popup>?,
    @c_2("play")
    var play: ArrayList<Popup>?,
    @c_2("games")
    var games: ArrayList<Popup>?
)
