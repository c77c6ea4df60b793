/*
 * Holds a featured label with an optional text and icon, parsed by Gson and passed as a
 * Parcelable. Both fields travel as nullable strings: writeToParcel writes text and then icon, and
 * FeaturedEntityCreator reads them back in that same order.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FeaturedEntity(
    @SerializedName("text")
    val text: String?,
    @SerializedName("icon")
    val icon: String?,

    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedEntity> = FeaturedEntityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeaturedEntity) return false

        if (text != other.text) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an entity with both fields null hashes to 0.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeaturedEntity(text=$text, icon=$icon)"
    }

    class FeaturedEntityCreator : Parcelable.Creator<FeaturedEntity> {
        override fun createFromParcel(parcel: Parcel): FeaturedEntity {
            // There is no !! here, so a null written for either field comes back as null.
            return FeaturedEntity(
                text = parcel.readString(),
                icon = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeaturedEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(icon)
    }
}
