/*
 * Parcelable rider profile sent to VellaNorActivity in an intent; when vaccination state, vehicle
 * model or registration number is null, the activity hides or restyles the matching views.
 */
package com.ixdenix.user.ui.rides.vellanor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VellaNorModel (

    val riderId: Int,
    val riderName: String,
    val riderImage: String,
    val vaccinationState: String?,
    val vehicleModel: String?,
    val regNumber: String?,
    val phoneNumber: String,
    val riderType: Int,
    val platform: String,
    val orderId: String,
    val riderHistory: ArrayList<RiderHistoryModel>
) : Parcelable
