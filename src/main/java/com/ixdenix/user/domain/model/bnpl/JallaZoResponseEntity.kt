/*
 * Wraps the ResponseData that Gson reads from a "data" JSON field and makes it parcelable by
 * delegating to ResponseData, adding nothing of its own.
 */
package com.ixdenix.user.domain.model.bnpl

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JallaZoResponseEntity(
    @SerializedName("data") val responseData: ResponseData
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the inner fields with no wrapper marker, so createFromParcel must read them
        // straight through ResponseData.CREATOR in the same order.
        responseData.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JallaZoResponseEntity> = object : Parcelable.Creator<JallaZoResponseEntity> {
            override fun createFromParcel(source: Parcel): JallaZoResponseEntity =
                JallaZoResponseEntity(ResponseData.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<JallaZoResponseEntity?> = arrayOfNulls(size)
        }
    }
}
