/*
 * Describes one section of restaurants: an id, name, type and banner, plus an optional list of
 * Restaurant entries, built from JSON by Gson and passed on as a Parcelable. writeToParcel emits
 * the four strings and then the list, and CollectionEntityCreator must read the same sequence.
 * Each Restaurant is written and read by its own Parcelable code inside this stream, so that code
 * has to consume exactly what it produces for any data after it to line up.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CollectionEntity(
    @SerializedName("section_id")
    val sectionId: String? = null,
    @SerializedName("section_name")
    val sectionName: String? = null,
    @SerializedName("section_type")
    val sectionType: String? = null,
    @SerializedName("banner")
    val banner: String? = null,
    @SerializedName("results")
    val results: MutableList<Restaurant>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionEntity> = CollectionEntityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionEntity) return false
        if (sectionId != other.sectionId) return false
        if (sectionName != other.sectionName) return false
        if (sectionType != other.sectionType) return false
        if (banner != other.banner) return false
        // List equality compares sizes and then each element in order with its equals, so two
        // sections that hold the same restaurants in a different order are not equal.
        if (results != other.results) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sectionId?.hashCode() ?: 0
        result = 31 * result + (sectionName?.hashCode() ?: 0)
        result = 31 * result + (sectionType?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + (results?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CollectionEntity(sectionId=$sectionId, sectionName=$sectionName, sectionType=$sectionType, banner=$banner, results=$results)"
    }

    class CollectionEntityCreator : Parcelable.Creator<CollectionEntity> {
        override fun createFromParcel(parcel: Parcel): CollectionEntity {
            return CollectionEntity(
                sectionId = parcel.readString(),
                sectionName = parcel.readString(),
                sectionType = parcel.readString(),
                banner = parcel.readString(),
                results=if (parcel.readInt() == 0) null else {
                    // This branch runs only when the presence flag just read was nonzero; the next
                    // int is the element count, and that many Restaurant records follow in the
                    // parcel.
                    val size = parcel.readInt()
                    ArrayList<Restaurant>(size).apply {
                        for (i in 0 until size) {
                            add(Restaurant.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CollectionEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(sectionName)
        parcel.writeString(sectionType)
        parcel.writeString(banner)
        // Example: two restaurants write 1, 2 and then two Restaurant payloads. An empty list
        // writes 1, 0 and reads back as an empty list rather than null, while a null list writes
        // only 0.
        if (results != null) {
            parcel.writeInt(1)
            parcel.writeInt(results.size)
            for (result in results) {
                result.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
