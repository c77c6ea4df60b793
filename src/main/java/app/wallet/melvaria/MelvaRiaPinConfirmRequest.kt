/*
 * Gson request body carrying a PIN and its request_group_id.
 */
package app.wallet.melvaria

import com.google.gson.annotations.SerializedName

data class MelvaRiaPinConfirmRequest(
    @SerializedName("pin") private val pin: String, @SerializedName("request_group_id") private val requestGroupId: String
)
