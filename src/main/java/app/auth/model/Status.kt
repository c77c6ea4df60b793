/*
 * Gson model holding a reply's optional message text.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class Status(@SerializedName("message") val message: String?)
