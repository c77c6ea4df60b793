package app.core.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed token that logs the user in to the Zendesk help centre.
 */
data class ZendeskJwtEntity(
    @SerializedName("jwt") val jwt: String?,
)
