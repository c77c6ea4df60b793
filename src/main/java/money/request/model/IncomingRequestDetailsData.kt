/*
 * Gson wrapper pairing the request details under the data key with an integer network code.
 */
package money.request.model

import com.google.gson.annotations.SerializedName

data class IncomingRequestDetailsData(
        @SerializedName("data") val requestDetailsData: RequestDetailsData,
        @SerializedName("network_code") val networkCode: Int
)
