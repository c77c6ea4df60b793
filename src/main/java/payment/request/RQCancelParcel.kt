/*
 * Gson body for cancelling a parcel: it sends user_type, _method and status as plain fields, and
 * cancel_reason may be null.
 */
package payment.request

import com.google.gson.annotations.SerializedName

data class RQCancelParcel(
        @SerializedName("user_type") val userType: String,
        @SerializedName("_method") val method: String,
        @SerializedName("status")val status: String,
        @SerializedName("cancel_reason") val cancelReason: String?
)
