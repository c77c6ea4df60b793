/*
 * Holds one payment contact that can be sent through a Parcel. The phone number, display data,
 * selection flags and amount in cents are all mutable. writeToParcel and CREATOR must write and
 * read the same fields in the same order. equals and hashCode are both built on those same seven
 * stored fields.
 */
package com.melralio.usersdk.ui.sendmoney.talnonia.model

import android.os.Parcel
import android.os.Parcelable
import app.extensions.PayUtils

class Contact(var number: String, var name: String? = null, var imageUrl: String? = null, var receiverSlug: String? = null,
              var isSelected: Boolean = false, var shouldShowProfilePic: Boolean = false, amountInCent: Long = 0): Parcelable{
    /**
     * This field has no initializer; the init block sets it from the constructor parameter of the
     * same name.
     */
    var amountInCent: Long
    /**
     * The value is worked out again on each read: characters that are not letters or digits are
     * stripped, then the rest is normalized. It is neither stored nor parcelled.
     */
    val encodedNumber: String
        get() {
            val keepAlphanumeric = PayUtils.keepAlphanumeric(number)
            return PayUtils.normalizePhoneNumber(keepAlphanumeric)
        }

    init {
        this.amountInCent = amountInCent
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (number, name, imageUrl, receiverSlug, the two flags as 1 or 0, then the
     * amount) must match the order of the arguments in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(number)
        out.writeString(name)
        out.writeString(imageUrl)
        out.writeString(receiverSlug)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (shouldShowProfilePic) 1 else 0)
        out.writeLong(amountInCent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Contact) return false

        if (number != other.number) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (receiverSlug != other.receiverSlug) return false
        if (isSelected != other.isSelected) return false
        if (shouldShowProfilePic != other.shouldShowProfilePic) return false
        if (amountInCent != other.amountInCent) return false

        return true
    }

    /**
     * All fields are vars, so changing one after the contact has been put in a hash-based
     * collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (receiverSlug?.hashCode() ?: 0)
        // Booleans contribute 1 or 0
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (shouldShowProfilePic) 1 else 0)
        result = 31 * result + amountInCent.hashCode()
        return result
    }

    override fun toString(): String {
        return "Contact(number=$number, name=$name, imageUrl=$imageUrl, receiverSlug=$receiverSlug, " +
                "isSelected=$isSelected, shouldShowProfilePic=$shouldShowProfilePic, " +
                "amountInCent=$amountInCent)"
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Contact>{
            override fun createFromParcel(parcel: Parcel): Contact {
                // Kotlin evaluates the arguments left to right, so the reads follow the write
                // order. number is non-null, so its read is asserted with !!, and any nonzero int
                // becomes true.
                return Contact(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong())
            }

            override fun newArray(parcels: Int): Array<Contact?> {
                return arrayOfNulls(parcels)
            }
        }
    }
}
