/*
 * Gson wrapper whose data key holds the social verification status, or null.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class SocialStatus(
    @SerializedName("data") val socialData: SocialStatusData?
)
