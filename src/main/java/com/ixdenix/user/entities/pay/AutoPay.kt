/*
 * Carries a wallet account across Android parcels. Gson fills it from the server's JSON through
 * the serialized names, and the creator rebuilds it field by field in the order writeToParcel
 * writes them.
 */
package com.ixdenix.user.entities.pay

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.LocalisedText

/**
 * Wallet account that an order is paid from automatically. slug names the account type;
 * errorMessage is set when it cannot pay, e.g. when the balance is short.
 */
data class AutoPay(
    @SerializedName("id") val id: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("masked_number") val maskedNumber: String?,
    @SerializedName("pay_number") val payNumber: String?,
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("is_have_sufficient_balance") val isHaveSufficientBalance: Boolean,
    @SerializedName("error_message") val errorMessage: LocalisedText?
) : Parcelable {

    /**
     * The order of writes here is the contract with createFromParcel. Inserting or moving a write
     * without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(slug)
        parcel.writeString(title)
        parcel.writeString(maskedNumber)
        parcel.writeString(payNumber)
        parcel.writeString(accountNumber)
        parcel.writeString(reference)
        // The flag goes as 1 or 0 and reads back as true for any non-zero int.
        parcel.writeInt(if (isHaveSufficientBalance) 1 else 0)
        parcel.writeParcelable(errorMessage, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPay> {
            // LocalisedText's class loader is passed so the nested parcelable can be found when
            // unparcelling. A null errorMessage written by writeParcelable reads back as null.
            override fun createFromParcel(parcel: Parcel): AutoPay = AutoPay(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readParcelable(LocalisedText::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<AutoPay?> = arrayOfNulls(size)
        }
    }
}
