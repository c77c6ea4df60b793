/*
 * Holds a list of liveliness steps and a success flag, filled from JSON by Gson using the
 * SerializedName keys and passable through a Parcel. writeToParcel writes the step count, then
 * each step, then the flag as 1 or 0. createFromParcel reads them back in that same order and
 * hands each step to LivelinessStep's creator.
 */
package com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LivelinessConfigData(
  @SerializedName("liveliness_steps")
  val livelinessSteps: List<LivelinessStep>,
  @SerializedName("success")
  val success: Boolean
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val termCount = livelinessSteps.size
        out.writeInt(termCount)
        // Each step writes only its selfie flag and type, so its completed state is not carried
        // across.
        livelinessSteps.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (success) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<LivelinessConfigData> {
        override fun newArray(size: Int): Array<LivelinessConfigData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): LivelinessConfigData {
            return LivelinessConfigData(
                mutableListOf<LivelinessStep>().apply {
                    val termCount = parcel.readInt()
                    // A count of zero yields an empty list.
                    for (i in 0 until termCount)
                        add(LivelinessStep.createFromParcel(parcel))
                },
                parcel.readInt() != 0
            )
        }
    }
}
