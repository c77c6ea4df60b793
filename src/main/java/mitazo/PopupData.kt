package mitazo

import com.google.gson.annotations.SerializedName as c_2

/**
 * The unit of refreshInterval is not fixed here; popups may be null even when the other fields are
 * set.
 */
data class PopupData(
    @c_2("initial_ack")
    var initialAck: Boolean,
    @c_2("popups")
    var popups: Popups?,
    @c_2("refresh_interval")
    var refreshInterval: Long
)
