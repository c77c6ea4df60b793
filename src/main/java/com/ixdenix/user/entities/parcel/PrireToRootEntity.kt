/*
 * Wraps an optional OnTransitInfo under the JSON key "parcel" and makes it Parcelable. The nested
 * value is written behind an int flag: 0 for null, or 1 followed by the output of OnTransitInfo's
 * own writeToParcel. createFromParcel reads that flag before handing off to OnTransitInfo.CREATOR.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrireToRootEntity(
    @SerializedName("parcel") val parcel: OnTransitInfo?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (parcel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parcel.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrireToRootEntity> {
        override fun createFromParcel(parcel: Parcel): PrireToRootEntity {
            return PrireToRootEntity(
                if (parcel.readInt() == 0) null else OnTransitInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PrireToRootEntity?> {
            return arrayOfNulls(size)
        }
    }

}
