/*
 * Gson body confirming a money request group with the user's PIN.
 */
package requestmoney

import com.google.gson.annotations.SerializedName

data class ConfirmRequestMoneyData(
  @SerializedName("pin")
  val pin: String,
  @SerializedName("request_group_id")
  val requestGroupId: String
)
