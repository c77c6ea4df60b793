/*
 * Gson body that sends status CANCELED with _method PATCH unless the caller overrides either
 * value.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class RQCancelOrder(@SerializedName("status") val status: String = "CANCELED",
                         @SerializedName("_method") val method: String = "PATCH")
