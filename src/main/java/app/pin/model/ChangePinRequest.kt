/*
 * The PIN change request body, which Gson serialises as current_pin and new_pin.
 */
package app.pin.model

import com.google.gson.annotations.SerializedName

data class ChangePinRequest(@SerializedName("current_pin") val currentPin: String,
                            @SerializedName("new_pin") val newPin: String)
