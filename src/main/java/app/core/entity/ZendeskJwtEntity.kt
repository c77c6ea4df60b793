package app.core.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed token that identifies the user to the Zendesk support chat.
 */
data class ZendeskJwtEntity(
    @SerializedName("jwt")
    val jwt: String
)
