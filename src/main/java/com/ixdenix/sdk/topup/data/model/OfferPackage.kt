/*
 * Models one purchasable offer as read from JSON through Gson's SerializedName keys, with the raw
 * voice, SMS, data and bundle allowances kept in separate fields. The derived properties pick the
 * field that applies to the offer's type, so a caller can read one property whatever the offer
 * kind. equals and hashCode compare every constructor field. Parcelling is written by hand:
 * nullable Boolean and Int fields go out as a presence flag followed by the value, and the creator
 * must read them back in exactly that order.
 */
package com.ixdenix.sdk.topup.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OfferPackage(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_active")
    val isActive: Boolean? = false,
    @SerializedName("is_special")
    val isSpecial: Boolean? = false,
    @SerializedName("operator_id")
    val operatorId: Int? = 0,
    @SerializedName("operator_type")
    val numberType: Int? = NumberType.PREPAID.typeId(),
    @SerializedName("amount_to_pay")
    val amountToPay: Int = 0,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("voice_amount")
    val voice: String? = null,
    @SerializedName("voice_expire_time_min")
    val voiceExpireTime: String? = null,
    @SerializedName("sms_amount")
    val sms: String? = null,
    @SerializedName("sms_expire_time_min")
    val smsExpireTime: String? = null,
    @SerializedName("data_amount")
    val data: String? = null,
    @SerializedName("data_expire_time_min")
    val dataExpireTime: String? = null,
    @SerializedName("bundle_voice_amount")
    val bundleVoice: String? = null,
    @SerializedName("bundle_sms_amount")
    val bundleSms: String? = null,
    @SerializedName("bundle_data_amount")
    val bundleData: String? = null,
    @SerializedName("bundle_expire_time_min")
    val bundleExpireTime: String? = null,
    @SerializedName("bonus")
    val bonus: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferPackage> = OfferPackageCreator()
    }

    /**
     * Only data and bundle offers have a data amount: type "bundle" returns bundleData, while type
     * "voice" or "sms" returns null. Matching is exact, so "Bundle" also gives null.
     */
    val bundleOrDataAmount: String?
        get() = when (type) {
            "data" -> data
            "bundle" -> bundleData
            else -> null
        }

    /**
     * The SMS amount comes from sms for SMS offers and from bundleSms for bundles. Voice, data and
     * unknown types give null.
     */
    val smsAmount: String?
        get() = when (type) {
            "sms" -> sms
            "bundle" -> bundleSms
            else -> null
        }

    /**
     * Unlike the amount properties, all four known types map to an expiry field here. Any other
     * type, including null, gives null.
     */
    val expireTime: String?
        get() = when (type) {
            "voice" -> voiceExpireTime
            "sms" -> smsExpireTime
            "data" -> dataExpireTime
            "bundle" -> bundleExpireTime
            else -> null
        }

    /**
     * The voice amount reads voice for voice offers and bundleVoice for bundles, and is null
     * otherwise.
     */
    val voiceAmount: String?
        get() = when (type) {
            "voice" -> voice
            "bundle" -> bundleVoice
            else -> null
        }

    /**
     * Compares all nineteen constructor fields. The derived properties need no separate check
     * because they are computed from these.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferPackage) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (isActive != other.isActive) return false
        if (isSpecial != other.isSpecial) return false
        if (operatorId != other.operatorId) return false
        if (numberType != other.numberType) return false
        if (amountToPay != other.amountToPay) return false
        if (type != other.type) return false
        if (voice != other.voice) return false
        if (voiceExpireTime != other.voiceExpireTime) return false
        if (sms != other.sms) return false
        if (smsExpireTime != other.smsExpireTime) return false
        if (data != other.data) return false
        if (dataExpireTime != other.dataExpireTime) return false
        if (bundleVoice != other.bundleVoice) return false
        if (bundleSms != other.bundleSms) return false
        if (bundleData != other.bundleData) return false
        if (bundleExpireTime != other.bundleExpireTime) return false
        if (bonus != other.bonus) return false

        return true
    }

    /**
     * Mixes the same fields as equals in the same order, multiplying by 31 at each step. A null
     * field contributes 0, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (isSpecial?.hashCode() ?: 0)
        result = 31 * result + (operatorId?.hashCode() ?: 0)
        result = 31 * result + (numberType?.hashCode() ?: 0)
        // amountToPay is a non-null Int, so its value is added directly.
        result = 31 * result + amountToPay
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (voice?.hashCode() ?: 0)
        result = 31 * result + (voiceExpireTime?.hashCode() ?: 0)
        result = 31 * result + (sms?.hashCode() ?: 0)
        result = 31 * result + (smsExpireTime?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (dataExpireTime?.hashCode() ?: 0)
        result = 31 * result + (bundleVoice?.hashCode() ?: 0)
        result = 31 * result + (bundleSms?.hashCode() ?: 0)
        result = 31 * result + (bundleData?.hashCode() ?: 0)
        result = 31 * result + (bundleExpireTime?.hashCode() ?: 0)
        result = 31 * result + (bonus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferPackage(id=$id, title=$title, isActive=$isActive, isSpecial=$isSpecial, operatorId=$operatorId, numberType=$numberType, amountToPay=$amountToPay, type=$type, voice=$voice, voiceExpireTime=$voiceExpireTime, sms=$sms, smsExpireTime=$smsExpireTime, data=$data, dataExpireTime=$dataExpireTime, bundleVoice=$bundleVoice, bundleSms=$bundleSms, bundleData=$bundleData, bundleExpireTime=$bundleExpireTime, bonus=$bonus)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(title)
            // Nullable values are written as a flag and an optional value: null writes just 0,
            // isActive false writes 1 then 0, and true writes 1 then 1.
            if (isActive == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isActive) 1 else 0)
            }

            if (isSpecial == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isSpecial) 1 else 0)
            }

            if (operatorId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(operatorId)
            }

            if (numberType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(numberType)
            }

            // amountToPay, like id, is non-null and carries no flag. The strings after it need
            // none either, because writeString records null itself.
            writeInt(amountToPay)
            writeString(type)
            writeString(voice)
            writeString(voiceExpireTime)
            writeString(sms)
            writeString(smsExpireTime)
            writeString(data)
            writeString(dataExpireTime)
            writeString(bundleVoice)
            writeString(bundleSms)
            writeString(bundleData)
            writeString(bundleExpireTime)
            writeString(bonus)
        }
    }

    class OfferPackageCreator : Parcelable.Creator<OfferPackage> {
        override fun createFromParcel(parcel: Parcel): OfferPackage {
            // Reads must follow writeToParcel's order exactly. A field added to one side without
            // the other shifts every later read.
            return OfferPackage(
                id = parcel.readLong(),
                title = parcel.readString(),
                isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isSpecial = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                operatorId = if (parcel.readInt() == 0) null else parcel.readInt(),
                numberType = if (parcel.readInt() == 0) null else parcel.readInt(),
                amountToPay = parcel.readInt(),
                type = parcel.readString(),
                voice = parcel.readString(),
                voiceExpireTime = parcel.readString(),
                sms = parcel.readString(),
                smsExpireTime = parcel.readString(),
                data = parcel.readString(),
                dataExpireTime = parcel.readString(),
                bundleVoice = parcel.readString(),
                bundleSms = parcel.readString(),
                bundleData = parcel.readString(),
                bundleExpireTime = parcel.readString(),
                bonus = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OfferPackage?> {
            return arrayOfNulls(size)
        }
    }
}
