/*
 * Gson payload: an initial acknowledgement flag, per-service popup lists and a refresh interval.
 */
package mitazo

import com.google.gson.annotations.SerializedName

data class PopupData(
    @SerializedName("initial_ack")
    var initialAck: Boolean,
    @SerializedName("popups")
    var popups: Popups?,
    @SerializedName("refresh_interval")
    var refreshInterval: Long
)
