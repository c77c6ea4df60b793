/*
 * Holds a receiver's profile decoded by Gson, with the account status kept private and exposed
 * only as a blocked flag.
 */
package app.receiver

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReceiverInfoResponse(
        @SerializedName("account_status") private val accountStatus: String,
        @SerializedName("mobile") val mobile: String,
        @SerializedName("name") var name: String,
        @SerializedName("profile_url") val profileUrl: String,
        @SerializedName("user_slug") val userSlug: String,
        @Transient var isExistInLocalContact: Boolean
): Serializable {
        companion object {

        }

        fun getIsBlocked(): Boolean {
                // The match is exact, so "Blocked" or "active" gives false.
                return accountStatus == "blocked"
        }
}
