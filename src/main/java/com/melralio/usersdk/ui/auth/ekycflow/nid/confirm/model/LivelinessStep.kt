/*
 * One liveliness step, made of a selfie flag and a type string, mapped from JSON by Gson. It is
 * parcelled as an int flag followed by the string and read back in that order.
 */
package com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LivelinessStep(
  @SerializedName("selfie")
  val selfie: Boolean,
  @SerializedName("type")
  val type: String
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (selfie) 1 else 0)
        out.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<LivelinessStep> {
        override fun newArray(size: Int): Array<LivelinessStep?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): LivelinessStep {
            return LivelinessStep(
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }
    }

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString
     * and is not parcelled; a recreated step starts as false.
     */
    var completed = false
}
