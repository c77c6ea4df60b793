/*
 * Gson wrapper whose data key holds an AvailablePromosData; equality and hashing defer to it, and
 * null data hashes to 0.
 */
package app.promos

import com.google.gson.annotations.SerializedName

class AvailablePromosEntity{
    @SerializedName("data")
    var data: AvailablePromosData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailablePromosEntity) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AvailablePromosEntity(data=$data)"
    }
}
