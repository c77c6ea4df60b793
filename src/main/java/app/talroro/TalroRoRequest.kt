/*
 * Gson request body carrying a single challenge_code string.
 */
package app.talroro

import com.google.gson.annotations.SerializedName

data class TalroRoRequest(
    @SerializedName("challenge_code")
    val challengeCode: String
)
