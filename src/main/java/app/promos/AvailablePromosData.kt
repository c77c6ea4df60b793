/*
 * Gson response payload: property promos is read from JSON key types as strings, and property
 * types from key promos as CategoryItem entries. Both stay null when absent.
 */
package app.promos

import com.google.gson.annotations.SerializedName

class AvailablePromosData {
    @SerializedName("types")
    var promos: List<String>? = null
        private set

    @SerializedName("promos")
    var types: List<CategoryItem>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailablePromosData) return false

        if (types != other.types) return false
        if (promos != other.promos) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list contributes 0 to the hash.
        var result = types?.hashCode() ?: 0
        result = 31 * result + (promos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AvailablePromosData(types=$types, promos=$promos)"
    }


}
