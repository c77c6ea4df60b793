/*
 * Parcelable holder for a deal, written and read field by field in one fixed order so that it can
 * be passed between Android components.
 */
package com.ixdenix.user.ui.pocket.dealdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DealDetails(
    val id: String,
    val title: String,
    private val level: String,
    val description: String,
    val price: Int,
    val bannerUrl: String,
    val expiryTime: Long,
    val tags: Set<String>
) : Parcelable {

    /**
     * This sequence must match createFromParcel exactly. Tags are written as a count followed by
     * each string; e.g. {"a","b"} writes 2, "a", "b".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(title)
            writeString(level)
            writeString(description)
            writeInt(price)
            writeString(bannerUrl)
            writeLong(expiryTime)
            writeInt(tags.size)
            tags.forEach { writeString(it) }
        }
    }

    /**
     * 0 means that no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealDetails> {
        override fun createFromParcel(parcel: Parcel): DealDetails {
            return with(parcel) {
                // Each !! throws if the parcel holds a null where a string was written.
                val id = readString()!!
                val title = readString()!!
                val level = readString()!!
                val description = readString()!!
                val price = readInt()
                val bannerUrl = readString()!!
                val expiryTime = readLong()
                val tagCount = readInt()
                // LinkedHashSet keeps the tags in the order they were written.
                val tags = LinkedHashSet<String>(tagCount).apply {
                    for (i in 0 until tagCount) {
                        add(readString()!!)
                    }
                }
                DealDetails(id, title, level, description, price, bannerUrl, expiryTime, tags)
            }
        }

        override fun newArray(size: Int): Array<DealDetails?> {
            return arrayOfNulls(size)
        }
    }
}
