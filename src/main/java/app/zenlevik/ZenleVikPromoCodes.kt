package app.zenlevik

import app.promo.model.PromoCode
import com.google.gson.annotations.SerializedName

/**
 * The courier promo codes offered in a city.
 */
data class ZenleVikPromoCodes(
    @SerializedName("data")
    var promoCodes: ArrayList<PromoCode>
)
