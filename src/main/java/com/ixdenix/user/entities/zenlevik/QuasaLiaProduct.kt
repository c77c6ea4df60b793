/*
 * Holds a product's type, description, icon, weight and optional value from JSON, and writes them
 * into a Parcel and back in one fixed order. weight is a var, so it can change after parsing, and
 * the parceled copy carries whatever weight it holds when writeToParcel runs.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuasaLiaProduct(
    @SerializedName("type")
    val type: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("weight")
    var weight: Double,
    @SerializedName("value")
    val value: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(icon)
        parcel.writeDouble(weight)
        // writeDouble cannot carry null, so value is preceded by a presence int: null writes 0,
        // and 250.0 writes 1 and then 250.0.
        if (value == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuasaLiaProduct> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaProduct {
            return QuasaLiaProduct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<QuasaLiaProduct?> {
            return arrayOfNulls(size)
        }
    }
}
