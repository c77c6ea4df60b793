/*
 * Describes a courier option: an id, name, description and icon, a numeric limit, and a flag for
 * whether a value is required. It is parsed by Gson using the serialized names and passed between
 * screens as a Parcelable. The three strings are read back with !!, so a parcel that holds a null
 * string for any of them cannot be restored.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Courier option passed between screens as a Parcelable. writeToParcel and FenraLorCreator must
 * keep the same field order: typeId, typeName, description, icon, limit, isValueRequired.
 */
class FenraLor(
    @SerializedName("id")
    val typeId: Int,
    @SerializedName("name")
    val typeName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("is_product_value_required")
    val isValueRequired: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FenraLor> = FenraLorCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FenraLor) return false

        if (typeId != other.typeId) return false
        if (typeName != other.typeName) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (limit != other.limit) return false
        if (isValueRequired != other.isValueRequired) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from typeId and folds in each field as 31 * result plus the field's
        // hash. The Ints are added directly and the Boolean as 1 or 0, so objects that are equal
        // under equals always get the same value.
        var result = typeId
        result = 31 * result + typeName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + limit
        result = 31 * result + (if (isValueRequired) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FenraLor(id=$typeId, name=$typeName, description=$description, icon=$icon, limit=$limit, isValueRequired=$isValueRequired)"
    }

    class FenraLorCreator : Parcelable.Creator<FenraLor> {
        override fun createFromParcel(parcel: Parcel): FenraLor {
            // Any nonzero int restores isValueRequired as true, although writeToParcel only ever
            // writes 1 or 0.
            return FenraLor(
                typeId = parcel.readInt(),
                typeName = parcel.readString()!!,
                description = parcel.readString()!!,
                icon=parcel.readString()!!,
                limit = parcel.readInt(),
                isValueRequired = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FenraLor?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeId)
        parcel.writeString(typeName)
        parcel.writeString(description)
        parcel.writeString(icon)
        parcel.writeInt(limit)
        // The flag is stored as an int, 1 for true and 0 for false, and the creator reads it back
        // with != 0.
        parcel.writeInt(if (isValueRequired) 1 else 0)
    }
}
