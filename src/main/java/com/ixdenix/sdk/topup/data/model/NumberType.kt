/*
 * Lists the two number kinds, each with a numeric id of 1 or 2, and parcels a constant by its
 * name.
 */
package com.ixdenix.sdk.topup.data.model

import android.os.Parcel
import android.os.Parcelable

enum class NumberType : Parcelable {
    PREPAID {
        override fun typeId(): Int {
            return 1
        }
    },
    POSTPAID {
        override fun typeId(): Int {
            return 2
        }
    };

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NumberType> = NumberTypeCreator()
    }

    abstract fun typeId(): Int

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class NumberTypeCreator : Parcelable.Creator<NumberType> {
        override fun createFromParcel(parcel: Parcel): NumberType {
            // valueOf throws IllegalArgumentException for a name that matches no constant, so
            // renaming a constant breaks reading parcels that carry the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NumberType?> {
            return arrayOfNulls(size)
        }
    }
}
