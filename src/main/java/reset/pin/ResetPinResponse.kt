/*
 * Gson model of a PIN reset reply: result data plus network_code.
 */
package reset.pin

import com.google.gson.annotations.SerializedName

data class ResetPinResponse (
    @SerializedName("data")
    var responseData : ResponseData,

    @SerializedName("network_code")
    var networkCode : Int
)
