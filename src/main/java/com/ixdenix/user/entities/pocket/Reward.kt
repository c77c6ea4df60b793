package com.ixdenix.user.entities.pocket

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One reward a deal gives, shown as a tag on the deal details screen.
 */
@Parcelize
data class Reward(
    // key guessed
    @SerializedName("type") val type: String
) : Parcelable
