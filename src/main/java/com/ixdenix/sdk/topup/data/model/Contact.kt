/*
 * Carries a phone contact with an optional name, photo Uri and top-up history entry, and makes it
 * Parcelable by hand. Equality and hashing cover all four fields, so the same number with a
 * different name or history counts as a different contact.
 */
package com.ixdenix.sdk.topup.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.topup.util.normalizePhone

class Contact(
    val number: String,
    var name: String? = null,
    var imageUri: Uri? = null,
    var history: TopUpHistoryEntity? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = ContactCreator()
    }

    // Normalized number without a leading "88".
    fun getNormalizedNumber() = number
        .let(::normalizePhone)
        .orEmpty()
        .let {
            if (it.startsWith("88")) {
                it.drop(2)
            } else it
        }

    override fun toString(): String {
        return "Contact(number=$number, name=$name, imageUri=$imageUri, history=$history)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Contact) return false

        if (number != other.number) return false
        if (name != other.name) return false
        if (imageUri != other.imageUri) return false
        if (history != other.history) return false

        return true
    }

    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imageUri?.hashCode() ?: 0)
        result = 31 * result + (history?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(number)
            writeString(name)
            writeParcelable(imageUri, flags)
            // A 0/1 flag precedes history so the reader knows whether an entity follows.
            // createFromParcel reads the fields in this same order, so both methods must change
            // together.
            if (history == null) {
                writeInt(0)
            } else {
                writeInt(1)
                history!!.writeToParcel(parcel, flags)
            }
        }
    }

    class ContactCreator : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel) = Contact(
            number = parcel.readString()!!,
            name = parcel.readString(),
            imageUri = parcel.readParcelable<Uri?>(Contact::class.java.classLoader),
            history = if (parcel.readInt() == 0) null else TopUpHistoryEntity.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
