/*
 * Holds one text in English, Bengali and Nepali and picks the version that matches the app's
 * current language code, falling back to English. It is parceled as three nullable strings in a
 * fixed order.
 */
package com.ixdenix.user.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.util2.AppUtils
import com.google.gson.annotations.SerializedName

class LocalisedText(
    @SerializedName("en")
    private val englishText: String?,
    @SerializedName("bn")
    private val bengaliText: String?,
    @SerializedName("ne") private val nepaliText: String?
) :
    Parcelable {

    /**
     * For code "bn" the Bengali text is returned unless it is null or empty, in which case English
     * is used; "ne" works the same way with Nepali, and any other code returns English. For
     * example, code "ne" with nepaliText "" and englishText "Hello" yields "Hello".
     */
    fun localize(context: Context): String {
        val text: String? = when (AppUtils.getLanguageCode(context)) {
            "bn" -> {
                if (bengaliText.isNullOrEmpty()) englishText else bengaliText
            }
            "ne" -> {
                if (nepaliText.isNullOrEmpty()) englishText else nepaliText
            }
            else -> englishText
        }
        // If the English fallback is also missing, this returns an empty string, so callers never
        // receive null.
        return text ?: ""
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        @Suppress("NAME_SHADOWING") var other = other
        if (this === other) return true
        if (other !is LocalisedText) return false
        if (englishText != other.englishText) return false
        if (bengaliText != other.bengaliText) return false
        if (nepaliText != other.nepaliText) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, which is consistent with equals treating two nulls as equal.
        var result = englishText?.hashCode() ?: 0
        result = 31 * result + (bengaliText?.hashCode() ?: 0)
        result = 31 * result + (nepaliText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalisedText(en=$englishText, bn=$bengaliText, ne=$nepaliText)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(englishText)
        dest.writeString(bengaliText)
        dest.writeString(nepaliText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalisedText> {
            override fun createFromParcel(source: Parcel): LocalisedText {
                return LocalisedText(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<LocalisedText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
