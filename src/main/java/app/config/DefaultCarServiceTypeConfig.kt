/*
 * Pairs a nullable list of city ids with a nullable default car service type and compares
 * instances by value. Because list equality is order-sensitive, the same ids in another order make
 * two configs unequal, and a null list never equals an empty one.
 */
package app.config

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

class DefaultCarServiceTypeConfig(
    @SerializedName("city_id")
    val cityIds: ArrayList<Int>? = null,
    @SerializedName("default_car_service_type")
    val defaultCarServiceType: Int? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultCarServiceTypeConfig) return false

        if (cityIds != other.cityIds) return false
        if (defaultCarServiceType != other.defaultCarServiceType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list or a null type each add 0 to the hash.
        var result = cityIds?.hashCode() ?: 0
        result = 31 * result + (defaultCarServiceType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DefaultCarServiceTypeConfig(cities=$cityIds, defaultCarServiceType=$defaultCarServiceType)"
    }
}
