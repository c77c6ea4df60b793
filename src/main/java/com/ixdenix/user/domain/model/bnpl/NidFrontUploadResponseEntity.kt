/*
 * Wraps the NidFrontUploadResponseData that Gson reads from a "data" JSON field and makes it
 * parcelable by passing writing and reading straight to that inner class.
 */
package com.ixdenix.user.domain.model.bnpl

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NidFrontUploadResponseEntity(
    @SerializedName("data") val data: NidFrontUploadResponseData
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the inner two strings go into the parcel, so the creator below must read them with
        // NidFrontUploadResponseData.CREATOR.
        data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NidFrontUploadResponseEntity> = object : Parcelable.Creator<NidFrontUploadResponseEntity> {
            override fun createFromParcel(source: Parcel): NidFrontUploadResponseEntity =
                NidFrontUploadResponseEntity(NidFrontUploadResponseData.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<NidFrontUploadResponseEntity?> = arrayOfNulls(size)
        }
    }
}
