/*
 * Keeps the raw nullable JSON values private and exposes non-null views with fallbacks. Equality,
 * hashing and toString use the raw values, so a missing bid timeout and an explicit 2 read the
 * same through autoRemoveMissedBidInSec but are not equal.
 */
package app.config

import com.google.gson.annotations.SerializedName

class BrabeVikConfig(

    @SerializedName("is_bidding_offer_mandatory")
    private val _isBiddingOfferMandatory: Boolean? = null,

    @SerializedName("auto_remove_missed_bid_in_sec")
    private val _autoRemoveMissedBidInSec: Int? = null,
) {
    /**
     * Falls back to 2 when the key was absent or null.
     */
    val autoRemoveMissedBidInSec: Int
        get() = _autoRemoveMissedBidInSec ?: 2

    /**
     * A null or missing value reads as false.
     */
    val isBiddingOfferMandatory: Boolean
        get() = _isBiddingOfferMandatory ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrabeVikConfig) return false

        if (_isBiddingOfferMandatory != other._isBiddingOfferMandatory) return false
        if (_autoRemoveMissedBidInSec != other._autoRemoveMissedBidInSec) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _isBiddingOfferMandatory?.hashCode() ?: 0
        result = 31 * result + (_autoRemoveMissedBidInSec?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrabeVikConfig(_isBiddingOfferMandatory=$_isBiddingOfferMandatory, _autoRemoveMissedBidInSec=$_autoRemoveMissedBidInSec)"
    }
}
