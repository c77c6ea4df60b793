/*
 * Describes one item line with its quantity and two lists of add-on ids. These are
 * primary-constructor properties that Gson maps by key, with value-based equality over all five.
 */
package food.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class RepeatableOrderItems(
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: String,
    @SerializedName("addons_required") val requiredAddonsIds: ArrayList<String>,
    @SerializedName("addons_optional") val optionalAddonsIds: ArrayList<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepeatableOrderItems) return false

        if (quantity != other.quantity) return false
        if (name != other.name) return false
        if (id != other.id) return false
        // ArrayList equality is ordered and element-wise, so ["a","b"] against ["b","a"] makes two
        // otherwise identical items unequal.
        if (requiredAddonsIds != other.requiredAddonsIds) return false
        if (optionalAddonsIds != other.optionalAddonsIds) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from quantity itself; for an Int that equals its hashCode.
        var result = quantity
        result = 31 * result + name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + requiredAddonsIds.hashCode()
        result = 31 * result + optionalAddonsIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "RepeatableOrderItems(quantity=$quantity, name=$name, id=$id, requiredAddonsIds=$requiredAddonsIds, optionalAddonsIds=$optionalAddonsIds)"
    }
}
