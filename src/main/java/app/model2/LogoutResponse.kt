/*
 * Gson model of a logout reply, whose data field holds the LogoutData.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LogoutResponse(@SerializedName("data") val logoutData: LogoutData)
