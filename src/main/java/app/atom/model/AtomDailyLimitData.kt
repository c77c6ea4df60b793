package app.atom.model

import com.google.gson.annotations.SerializedName

/**
 * Daily atom payment limit: the cap and what is used of it. Keys guessed.
 */
data class AtomDailyLimitData(
    @SerializedName("limit") val limit: Limit,
    @SerializedName("consumed") val consumed: Consumed
)
