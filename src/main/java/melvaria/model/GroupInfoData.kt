package melvaria.model

import com.google.gson.annotations.SerializedName

/**
 * The request group made from a request-money submit. Key guessed.
 */
data class GroupInfoData(
    @SerializedName("request_group_id") val groupId: String
)
