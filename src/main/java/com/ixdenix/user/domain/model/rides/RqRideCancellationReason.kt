/*
 * Represents a ride cancellation reason with a numeric id, display text, a slug and an optional
 * note; Gson maps it from JSON, and it is parceled as an int followed by three strings. Equality
 * and hashing cover all four fields, and only note may be null.
 */
package com.ixdenix.user.domain.model.rides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RqRideCancellationReason(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("text") private val title: String,
    @SerializedName("slug") private val slug: String,
    @SerializedName("note") private val note: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        @Suppress("NAME_SHADOWING") var other = other
        if (this === other) return true
        if (other !is RqRideCancellationReason) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (slug != other.slug) return false
        if (note != other.note) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + slug.hashCode()
        // A null note contributes 0 instead of calling hashCode on null.
        result = 31 * result + (note?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RqRideCancellationReason(id=$id, title=$title, slug=$slug, note=$note)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the read order in CREATOR, since parcel data is read by
        // position.
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(slug)
        dest.writeString(note)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RqRideCancellationReason> {
            override fun createFromParcel(source: Parcel): RqRideCancellationReason {
                return RqRideCancellationReason(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<RqRideCancellationReason?> {
                return arrayOfNulls(size)
            }
        }
    }
}
