/*
 * Gson model of a tracked location for an order, with an ETA that arrives in seconds and is
 * exposed in minutes.
 */
package food.model

import com.google.gson.annotations.SerializedName
import kotlin.math.ceil

data class FoodmanLocationEntity(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("current_latitude")
    val currentLatitude: Double,
    @SerializedName("current_longitude")
    val currentLongitude: Double,
    @SerializedName("eta")
    val eta: Int
) {
    // ETA in seconds rounded up to whole minutes; never reported as 0.
    val etaInMinutes: Int
        get() {
            // Float division followed by ceil rounds up, so 61 s gives 2 and 120 s gives 2.
            val etaInMin = ceil(eta.toFloat() / 60).toInt()
            // An eta from -59 to 0 rounds to 0 and is raised to 1.
            return if (etaInMin == 0) 1 else etaInMin
        }
}
