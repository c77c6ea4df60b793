/*
 * Holds a partial location choice: city, zone and area ids and names, plus a pickup flag. Every
 * field is optional, and the ids and names are mutable so callers can fill or clear each level in
 * place. The nullable ints and the boolean are parcelled behind a 0/1 presence marker, while the
 * strings rely on Parcel's own null handling. The constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MelleTecArea(
    @SerializedName("city_id")
    var cityId: Int? = null,
    @SerializedName("city_name")
    var cityName: String? = null,
    @SerializedName("zone_id")
    var zoneId: Int? = null,
    @SerializedName("zone_name")
    var zoneName: String? = null,
    @SerializedName("area_id")
    var areaId: Int? = null,
    @SerializedName("area_name")
    var areaName: String? = null,//it's name of an area
    @SerializedName("pickup_available")
    val pickupAvailable: Boolean? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        cityId = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        cityName = parcel.readString(),
        zoneId = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        zoneName = parcel.readString(),
        areaId = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        areaName = parcel.readString(),

        pickupAvailable = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (cityId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The !! is needed because cityId is a mutable property, so Kotlin does not
                // smart-cast it after the null check.
                parcel.writeInt(cityId!!)
            }
        }
        parcel.writeString(cityName)
        when (zoneId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(zoneId!!)
            }
        }
        parcel.writeString(zoneName)
        when (areaId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(areaId!!)
            }
        }
        parcel.writeString(areaName)

        when (pickupAvailable) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt((if (pickupAvailable) 1 else 0))
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun hasAreaName() = areaName != null
    fun hasCityId() = cityId != null

    fun hasZoneId() = zoneId != null
    /**
     * The area level counts as set when areaName is non-null, even if areaId is null.
     */
    fun isComplete() = this.hasCityId() && hasZoneId() && hasAreaName()

    fun clearCity() {
        cityId = null
        cityName = null
    }

    fun clearZone() {
        zoneId = null
        zoneName = null
    }

    fun clearArea() {
        areaId = null
        areaName = null
    }

    /**
     * Each clear call resets an id together with its name, but pickupAvailable is left untouched.
     */
    fun clearAll() {
        clearCity()
        clearZone()
        clearArea()
    }

    companion object CREATOR : Parcelable.Creator<MelleTecArea> {
        override fun createFromParcel(parcel: Parcel): MelleTecArea {
            return MelleTecArea(parcel)
        }

        override fun newArray(size: Int): Array<MelleTecArea?> {
            return arrayOfNulls(size)
        }
    }
}
