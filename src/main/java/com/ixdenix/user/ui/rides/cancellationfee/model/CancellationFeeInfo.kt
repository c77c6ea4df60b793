/*
 * Holds a ride's cancellation fee state as parsed by Gson, with every raw field nullable and
 * private. Public getters turn missing values into defaults: 0 for fees, false for flags and an
 * empty string for statuses and reward text. The Parcelable methods write and read the fields in
 * one fixed order. Each nullable number, flag and reward object is preceded by a presence marker,
 * while the two strings go through writeString and readString, which carry null themselves.
 */
package com.ixdenix.user.ui.rides.cancellationfee.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CancellationFeeInfo(
    @SerializedName("current_fee")
    private val _currentFeeInCent: Int?,
    @SerializedName("total_fee")
    private val _totalFeeInCent: Int?,
    @SerializedName("is_paid")
    private val _isPaid: Boolean?,
    @SerializedName("can_request_review")
    private val _canRequestReview: Boolean?,
    @SerializedName("appeal_status")
    private val _appealStatus: String?,
    @SerializedName("fee_status")
    private val _feeStatus: String?,
    @SerializedName("reward_text")
    private val _rewardText: RewardText?
) : Parcelable {

    /**
     * Fees are kept in cents, judging by the field names, so a missing current_fee reads as 0
     * rather than null.
     */
    val currentFee get() = _currentFeeInCent ?: 0
    val isPaid get() = _isPaid ?: false
    val appealStatus get() = _appealStatus ?: ""
    val totalFee get() = _totalFeeInCent ?: 0
    val feeStatus get() = _feeStatus ?: ""
    val canRequestReview get() = _canRequestReview ?: false
    /**
     * The reward text is localised at call time from the context's language, and is empty when the
     * server sent none.
     */
    fun getRewardText(context: Context): String {
        return _rewardText?.getLocalizedText(context) ?: ""
    }

    /**
     * The reads must mirror writeToParcel exactly. A marker of 0 means null with no value
     * following, and 1 means a value follows. For example, _isPaid = true is written as 1,1 and
     * read back as true, while null is written as a single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RewardText.CREATOR.createFromParcel(parcel)
    )

    /**
     * Booleans are stored as ints 1 or 0 after their presence marker, because the reader decodes
     * them with readInt() != 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (_currentFeeInCent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(_currentFeeInCent)
        }
        if (_totalFeeInCent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(_totalFeeInCent)
        }
        if (_isPaid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (_isPaid) 1 else 0)
        }
        if (_canRequestReview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (_canRequestReview) 1 else 0)
        }
        parcel.writeString(_appealStatus)
        parcel.writeString(_feeStatus)
        if (_rewardText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _rewardText.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancellationFeeInfo> {
        override fun createFromParcel(parcel: Parcel): CancellationFeeInfo {
            return CancellationFeeInfo(parcel)
        }

        override fun newArray(size: Int): Array<CancellationFeeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
