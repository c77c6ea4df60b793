package com.ixdenix.user.entities.pocket

import com.google.gson.annotations.SerializedName

/**
 * One pocket deal as the deal lists show it.
 */
data class Deal(
    // key guessed; the badge colour follows it
    @SerializedName("level") val level: String,
    // key guessed
    @SerializedName("title") val title: String?,
    // key guessed
    @SerializedName("short_description") val shortDescription: String?,
    // key guessed
    @SerializedName("expires_at") val expiresAt: ExpiresAt,
    // key guessed; the deal's cost in points
    @SerializedName("price") val price: Int
) {
    /**
     * When the deal ends, in seconds since the epoch.
     */
    data class ExpiresAt(
        // key guessed
        @SerializedName("timestamp") val timestamp: Long
    )
}
