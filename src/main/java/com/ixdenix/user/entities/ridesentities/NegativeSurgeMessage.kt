/*
 * Keeps one message text per language key from JSON and picks one by a numeric language index; the
 * three texts are parcelled as strings in bn, en, ne order and read back in that same order.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NegativeSurgeMessage(
        @SerializedName("bn")
        private val bn: String,
        @SerializedName("en")
        private val en: String,
        @SerializedName("ne")
        private val ne: String
) : Parcelable {
    /**
     * Index 0 gives bn, 2 gives ne, and every other value, such as 1 or -1, falls back to en.
     */
    fun getMessageForLanguage(lang: Int): String = when (lang) {
        0 -> bn
        2 -> ne
        else -> en
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NegativeSurgeMessage> = NegativeSurgeMessageCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bn)
        out.writeString(en)
        out.writeString(ne)
    }

    private class NegativeSurgeMessageCreator : Parcelable.Creator<NegativeSurgeMessage> {
        override fun createFromParcel(source: Parcel) = NegativeSurgeMessage(
                source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<NegativeSurgeMessage?> = arrayOfNulls(size)

    }
}
