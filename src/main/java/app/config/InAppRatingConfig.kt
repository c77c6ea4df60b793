/*
 * Carries a single flag from the play_store_rating_enabled key, default false, and bases equality,
 * hashing and toString on it alone.
 */
package app.config

import com.google.gson.annotations.SerializedName

class InAppRatingConfig(
    @SerializedName("play_store_rating_enabled")
    val playStoreRatingEnabled: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppRatingConfig) return false

        if (playStoreRatingEnabled != other.playStoreRatingEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Only two hash values are possible: 1 when enabled, 0 otherwise.
        return if (playStoreRatingEnabled) 1 else 0
    }

    override fun toString(): String {
        return "InAppRatingConfig(isPlayStoreRatingEnabled=$playStoreRatingEnabled)"
    }
}
