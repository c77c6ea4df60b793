/*
 * Describes a top-up operator that Gson builds from JSON, and gives the top-up amount limits for a
 * prepaid or postpaid number. getMinAmount and getMaxAmount pass the stored limits through
 * toMajorUnits and fall back to fixed defaults. TopUpEntity reads these for its own bounds. The
 * Parcelable methods write and read fields in one fixed order, so any new field must go at the
 * same position in both.
 */
package com.ixdenix.sdk.topup.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.topup.util.toMajorUnits

data class Operator(
    @SerializedName("operator_id")
    internal val id: Int = 0,
    @SerializedName("name")
    internal val name: String? = null,
    @SerializedName("is_active")
    internal val active: Boolean = false,
    @SerializedName("prepaid_min_topup_amount")
    private val prepaidMinAmount: Int? = null,
    @SerializedName("prepaid_max_topup_amount")
    private val prepaidMaxAmount: Int? = null,
    @SerializedName("postpaid_min_topup_amount")
    private val postpaidMinAmount: Int? = null,
    @SerializedName("postpaid_max_topup_amount")
    private val postpaidMaxAmount: Int? = null,
    @SerializedName("operator_prefix")
    val operatorPrefix: ArrayList<String>? = null,
) : Parcelable {

    // MAX AMOUNT
    fun getMaxAmount(type: NumberType?): Int {
        // A null type returns 1000 at once. A missing limit for the chosen type also gives 1000,
        // so the default applies to the converted result, not to the raw value.
        return when (type ?: return 1000) {
            NumberType.PREPAID -> prepaidMaxAmount?.toMajorUnits() ?: 1000
            NumberType.POSTPAID -> postpaidMaxAmount?.toMajorUnits() ?: 1000
        }
    }

    // MIN AMOUNT
    fun getMinAmount(type: NumberType?): Int {
        // Same pattern as the maximum with 20 as the default; for example, POSTPAID with
        // postpaidMinAmount null yields 20.
        return when (type ?: return 20) {
            NumberType.PREPAID -> prepaidMinAmount?.toMajorUnits() ?: 20
            NumberType.POSTPAID -> postpaidMinAmount?.toMajorUnits() ?: 20
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeInt(if (active) 1 else 0)
            // Each nullable Int is written as a 1/0 presence flag, followed by the value only when
            // it is present. createFromParcel reads the flag first to decide whether to read a
            // value.
            prepaidMinAmount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            prepaidMaxAmount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            postpaidMinAmount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            postpaidMaxAmount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeStringList(operatorPrefix)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Operator> {
        override fun createFromParcel(parcel: Parcel): Operator {
            return Operator(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Operator?> {
            return arrayOfNulls(size)
        }
    }
}
