/*
 * Bundles the chat session settings (identifiers, language, app side, optional driver, note and
 * country) into a Parcelable so they can travel in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the ten fields in the same order and with matching calls, or
 * values shift into the wrong properties. Equality, hashing and toString cover all ten fields by
 * value.
 */
package com.ixdenix.pathaoconnect.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ChatConfig(val deviceId:String, val orderId: String, val serviceType: String,
                 val language: String, val isUserApp: Boolean=true, val driverId: String?=null,
                 val additionalNote: String?=null, val countryId: String?=null, val additionalNoteTime: Long? = 0L,
                 val isPhoneStatePermissionEnabled: Boolean = false
) : Parcelable {
    /**
     * The first four strings are written from non-null properties, so the !! assertions hold for
     * parcels produced by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(orderId)
        parcel.writeString(serviceType)
        parcel.writeString(language)
        // Booleans travel as one byte: true writes 1, and reading treats any non-zero byte as
        // true.
        parcel.writeByte(if (isUserApp) 1 else 0)
        parcel.writeString(driverId)
        parcel.writeString(additionalNote)
        parcel.writeString(countryId)
        // writeValue tags the value with its type, so a null additionalNoteTime survives the round
        // trip, and the reader's as? Long yields null instead of throwing.
        parcel.writeValue(additionalNoteTime)
        parcel.writeByte(if (isPhoneStatePermissionEnabled) 1 else 0)
    }

    /**
     * 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatConfig) return false

        if (deviceId != other.deviceId) return false
        if (orderId != other.orderId) return false
        if (serviceType != other.serviceType) return false
        if (language != other.language) return false
        if (isUserApp != other.isUserApp) return false
        if (driverId != other.driverId) return false
        if (additionalNote != other.additionalNote) return false
        if (countryId != other.countryId) return false
        if (additionalNoteTime != other.additionalNoteTime) return false
        if (isPhoneStatePermissionEnabled != other.isPhoneStatePermissionEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + serviceType.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + (if (isUserApp) 1 else 0)
        result = 31 * result + (driverId?.hashCode() ?: 0)
        result = 31 * result + (additionalNote?.hashCode() ?: 0)
        result = 31 * result + (countryId?.hashCode() ?: 0)
        // Both a null time and 0L add 0 here, so they hash alike even though equals tells them
        // apart.
        result = 31 * result + (additionalNoteTime?.hashCode() ?: 0)
        result = 31 * result + (if (isPhoneStatePermissionEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ChatConfig(deviceId=$deviceId, orderId=$orderId, serviceType=$serviceType, language=$language, " +
                "isUserApp=$isUserApp, driverId=$driverId, additionalNote=$additionalNote, countryId=$countryId, " +
                "additionalNoteTime=$additionalNoteTime, isPhoneStatePermissionEnabled=$isPhoneStatePermissionEnabled)"
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable machinery
     * looks up when rebuilding a ChatConfig.
     */
    companion object CREATOR : Parcelable.Creator<ChatConfig> {
        override fun createFromParcel(parcel: Parcel): ChatConfig {
            return ChatConfig(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ChatConfig?> {
            return arrayOfNulls(size)
        }
    }

}
