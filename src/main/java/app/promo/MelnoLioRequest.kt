/*
 * Gson request body sending a place name, latitude, longitude and type under the keys name, lat,
 * lon and type. Fields are fixed at construction and equality, hashing and toString all cover the
 * four values.
 */
package app.promo

import com.google.gson.annotations.SerializedName

class RQMelnoLio {
    @SerializedName("name")
    private val placeName: String

    @SerializedName("lat")
    private val lat: Double

    @SerializedName("lon")
    private val lon: Double

    @SerializedName("type")
    private val type: String

    /**
     * Values are stored as given; no range check is made on lat or lon.
     */
    constructor(placeName: String, lat: Double, lon: Double, type: String) {
        this.placeName = placeName
        this.lat = lat
        this.lon = lon
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RQMelnoLio) return false

        if (placeName != other.placeName) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = placeName.hashCode()
        // Each further field is folded in as 31 times the running result plus its hash.
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "RQMelnoLio(placeName=$placeName, lat=$lat, lon=$lon, type=$type)"
    }


}
