/*
 * Gson model holding a single integer read from the count key.
 */
package app.atom.model

import com.google.gson.annotations.SerializedName

data class Limit(
    @SerializedName("count")
    val count: Int
)
