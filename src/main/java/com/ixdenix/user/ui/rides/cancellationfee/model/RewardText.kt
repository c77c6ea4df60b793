/*
 * Holds reward text in three languages, keyed bn, ne and en. It picks one of them for the
 * context's current language, falling back to English. It is parcelled as three nullable strings
 * in bn, ne, en order.
 */
package com.ixdenix.user.ui.rides.cancellationfee.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.util2.AppUtils

data class RewardText(
    @SerializedName("bn")
    val _bn: String?,
    @SerializedName("ne")
    val _ne: String?,
    @SerializedName("en")
    val _en: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * A bn or ne language code uses its own text if present, otherwise English, otherwise an empty
     * string. For example, bn with _bn null returns _en. Any other code, such as fr, uses only
     * _en.
     */
    fun getLocalizedText(context: Context): String {
        val languageCode: String = AppUtils.getLanguageCode(context)
        val isBn = languageCode == "bn"
        val isNe = languageCode == "ne"
        return when {
            isBn -> _bn ?: _en ?: ""
            isNe -> _ne ?: _en ?: ""
            else -> _en ?: ""
        }


    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_bn)
        parcel.writeString(_ne)
        parcel.writeString(_en)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardText> {
        override fun createFromParcel(parcel: Parcel): RewardText {
            return RewardText(parcel)
        }

        override fun newArray(size: Int): Array<RewardText?> {
            return arrayOfNulls(size)
        }
    }
}
