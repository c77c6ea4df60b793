/*
 * Wraps one nullable minimum distance parsed by Gson. Equality and hashing follow that value, and
 * a missing key leaves it null rather than zero.
 */
package app.config

import com.google.gson.annotations.SerializedName

class ParcelConfig(
    @SerializedName("minimum_distance")
    val minimumDistance: Long? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelConfig) return false

        if (minimumDistance != other.minimumDistance) return false

        return true
    }

    override fun hashCode(): Int {
        // Null hashes to 0, the same as 0L does.
        return minimumDistance?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ParcelConfig(minimumDistance=$minimumDistance)"
    }
}
