/*
 * Gson wrapper mapping the reply's "data" array to a nullable city list.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.zenlevik.City

data class ZenleVikCities(
    @SerializedName("data")
    val cities: ArrayList<City>?
)
