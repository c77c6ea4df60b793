/*
 * Gson model of a logout reply's data, carrying a single success flag.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LogoutData(@SerializedName("success") val success : Boolean)
