/*
 * Gson-parsed switch for promo visibility with its list of city strings; the class has a no-arg
 * constructor, so missing keys leave isEnable false and cityList null.
 */
package ride.model

import com.google.gson.annotations.SerializedName

class RidesPromoVisibilityConfig {
    @SerializedName("is_enable")
    val isEnable: Boolean = false

    @SerializedName("city")
    val cityList: List<String>? = null



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesPromoVisibilityConfig) return false

        if (isEnable != other.isEnable) return false
        // Lists compare element by element, in order.
        if (cityList != other.cityList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isEnable) 1 else 0
        result = 31 * result + (cityList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RidesPromoVisibilityConfig(isEnable=$isEnable, cityList=$cityList)"
    }
}
