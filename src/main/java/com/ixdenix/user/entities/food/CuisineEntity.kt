/*
 * Represents a cuisine with an id, a name, an optional image and an optional priority, filled by
 * Gson and passed as a Parcelable. The strings go through writeString, which also carries null,
 * while priority needs an explicit presence flag. CuisineEntityCreator reads the fields back in
 * exactly the order writeToParcel writes them.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CuisineEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("priority")
    val priority: Int?,

    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuisineEntity> = CuisineEntityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CuisineEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CuisineEntity(id=$id, name=$name, image=$image, priority=$priority)"
    }

    class CuisineEntityCreator : Parcelable.Creator<CuisineEntity> {
        override fun createFromParcel(parcel: Parcel): CuisineEntity {
            // id and name are read with !!, so a null string in either slot throws. For priority
            // the flag is read first and the value only after it, so the two readInt calls must
            // stay in this order.
            return CuisineEntity(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                image = parcel.readString(),
                priority = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CuisineEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        // Example: a priority of 5 writes 1 and then 5, while null writes only 0, which leaves the
        // stream one int shorter.
        if (priority != null) {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        } else {
            parcel.writeInt(0)
        }
    }
}
