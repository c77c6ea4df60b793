/*
 * Parcelable promo-code selection; ride type and intercity flag default to null when not given.
 */
package com.ixdenix.user.ui.rides.promo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RidesSelectedPromoInfo(
    val promoCode: String,
    val rideType: Int? = null,
    val isIntercityPromo: Boolean? = null
) : Parcelable
