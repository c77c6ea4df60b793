/*
 * Gson wrapper whose data field holds the popup payload, null when absent.
 */
package mitazo

import com.google.gson.annotations.SerializedName

data class MitaZo(
    @SerializedName("data")
    var data: PopupData?
)
