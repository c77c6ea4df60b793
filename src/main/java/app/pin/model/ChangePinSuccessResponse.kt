/*
 * The PIN change response, which pairs the success data object with an integer network_code, both
 * mapped by Gson.
 */
package app.pin.model

import com.google.gson.annotations.SerializedName

data class ChangePinSuccessResponse(@SerializedName("data")
                                    var data: ChangePinSuccessData,
                                    @SerializedName("network_code")
                                    var networkCode: Int)
