/*
 * Holds one active subscription as Gson parses it and copies it field by field through an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the same thirteen values in the
 * same order, because a Parcel carries no field names and a change of order on one side shifts
 * every later read. Booleans travel as ints, 1 or 0, and are read back as true when non-zero.
 */
package com.ixdenix.user.entities.bnpl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.subscription.OptionsViewItem

data class ActiveSubscription(

    @SerializedName("id")
    val id: String,

    @SerializedName("index")
    val indexValue: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("price")
    private val price: Double,

    @SerializedName("auto_renew_enabled")
    var autoRenewEnabled: Boolean,

    @SerializedName("billing_cycles")
    private val billingCycles: Int,

    @SerializedName("currency")
    private val currency: String,

    @SerializedName("days_left")
    val daysLeft: Int,

    @SerializedName("is_auto_renewable")
    val isAutoRenewable: Boolean,

    @SerializedName("start_time")
    val startTime: String,

    @SerializedName("end_time")
    private val endTime: String,

    @SerializedName("benefits")
    val benefits: List<String>,

    private var isChecked: Boolean

): OptionsViewItem, Parcelable {

    /**
     * Every ActiveSubscription returns the same view type 1, whatever its field values.
     */
    override fun getViewType(): Int {
        return 1
    }

    /**
     * Writes every constructor value, including the private ones and isChecked, so a copy read
     * back through CREATOR keeps all thirteen values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeInt(indexValue)
            writeString(name)
            writeDouble(price)
            writeInt(if (autoRenewEnabled) 1 else 0)
            writeInt(billingCycles)
            writeString(currency)
            writeInt(daysLeft)
            writeInt(if (isAutoRenewable) 1 else 0)
            writeString(startTime)
            writeString(endTime)
            writeStringList(benefits)
            writeInt(if (isChecked) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActiveSubscription> {
        override fun createFromParcel(parcel: Parcel): ActiveSubscription {
            // A null where a string or the benefits list is expected fails the !! assertion with a
            // NullPointerException, so no partly filled object is built.
            return ActiveSubscription(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActiveSubscription?> {
            return arrayOfNulls(size)
        }
    }

}
