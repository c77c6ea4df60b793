package com.ixdenix.user.entities.pocket

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One pocket deal as the deal lists show it and the deal details screen receives it.
 */
@Parcelize
data class Deal(
    // key guessed
    @SerializedName("id") val id: String,
    // key guessed; the badge colour follows it
    @SerializedName("level") val level: String,
    // key guessed
    @SerializedName("title") val title: String?,
    // key guessed
    @SerializedName("short_description") val shortDescription: String?,
    // key guessed
    @SerializedName("description") val description: String?,
    // key guessed
    @SerializedName("banner_url") val bannerUrl: String?,
    // key guessed
    @SerializedName("rewards") val rewards: List<Reward>,
    // key guessed
    @SerializedName("expires_at") val expiresAt: ExpiresAt,
    // key guessed; the deal's cost in points
    @SerializedName("price") val price: Int
) : Parcelable {
    /**
     * When the deal ends, in seconds since the epoch.
     */
    @Parcelize
    data class ExpiresAt(
        // key guessed
        @SerializedName("timestamp") val timestamp: Long
    ) : Parcelable
}
