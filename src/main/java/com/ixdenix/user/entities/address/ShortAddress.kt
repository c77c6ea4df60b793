/*
 * Stores an address label in three languages and chooses one by the country id in AppSettings
 * rather than by language code. It is Parcelable for passing between Android components and
 * Serializable for Java serialization, and Gson maps its fields to JSON by their serialized names.
 */
package com.ixdenix.user.entities.address

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.city.AppSettings
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShortAddress(
    @SerializedName("en") private val englishText: String?,
    @SerializedName("bn") private val bengaliText: String?,
    @SerializedName("ne") private val nepaliText: String?
) : Parcelable, Serializable {

    /**
     * Country id "1" selects the Bengali text and "2" selects the Nepali text, each only when it
     * is non-empty. Otherwise English is returned, and that may itself be null, unlike in
     * LocalisedText.localize. For example, country "2" with nepaliText null returns englishText.
     */
    fun localize(context: Context): String? {
        val countryId = AppSettings.getInstance(context).countryId
        if (countryId == "1" && !bengaliText.isNullOrEmpty()) {
            return bengaliText
        }
        return if (countryId == "2" && !nepaliText.isNullOrEmpty()) {
            nepaliText
        } else englishText
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        @Suppress("NAME_SHADOWING") var other = other
        if (this === other) return true
        if (other !is ShortAddress) return false
        if (englishText != other.englishText) return false
        if (bengaliText != other.bengaliText) return false
        if (nepaliText != other.nepaliText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = englishText?.hashCode() ?: 0
        result = 31 * result + (bengaliText?.hashCode() ?: 0)
        result = 31 * result + (nepaliText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShortAddress(en=$englishText, bn=$bengaliText, ne=$nepaliText)"
    }

    /**
     * Strings are written in the order en, bn, ne, and createFromParcel reads them back in that
     * same order because parcel data is read by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(englishText)
        dest.writeString(bengaliText)
        dest.writeString(nepaliText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortAddress> {
            override fun createFromParcel(source: Parcel): ShortAddress {
                return ShortAddress(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ShortAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
