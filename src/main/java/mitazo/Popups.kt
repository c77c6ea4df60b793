/*
 * Gson model that groups Popup lists by service, with one nullable ArrayList per JSON key. A key
 * missing from the response leaves its list null rather than empty, so readers must handle both
 * null and empty lists.
 */
package mitazo

import com.ixdenix.user.entities.mitazo.Popup
import com.google.gson.annotations.SerializedName

/**
 * The courier_intercity key maps to zenleVik, so that property name differs from its JSON key.
 */
data class Popups(
    @SerializedName("ride")
    var ride: ArrayList<Popup>?,
    @SerializedName("platform")
    var platform: ArrayList<Popup>?,
    @SerializedName("food")
    var food: ArrayList<Popup>?,
    @SerializedName("parcel")
    var parcel: ArrayList<Popup>?,
    @SerializedName("health")
    var health: ArrayList<Popup>?,
    @SerializedName("shop")
    var shop: ArrayList<Popup>?,
    @SerializedName("courier")
    var courier: ArrayList<Popup>?,
    @SerializedName("courier_intercity")
    var zenleVik: ArrayList<Popup>?,
    @SerializedName("pharma")
    var pharma: ArrayList<Popup>?,
    @SerializedName("topup")
    var topup: ArrayList<Popup>?,
    @SerializedName("paylater")
    var paylater: ArrayList<Popup>?,
    @SerializedName("sancus")
    var sancus: ArrayList<Popup>?,
    @SerializedName("tong")
    var tong: ArrayList<Popup>?,
    @SerializedName("play")
    var play: ArrayList<Popup>?,
    @SerializedName("games")
    var games: ArrayList<Popup>?
)
