/*
 * Parcelable title and value pair, one entry in a rider's history list.
 */
package com.ixdenix.user.ui.rides.vellanor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RiderHistoryModel (
    val value: String,
    val title: String
) : Parcelable
