/*
 * Holds the success flag that Gson reads from the JSON key "Success".
 */
package app.pin.model

import com.google.gson.annotations.SerializedName

data class ChangePinSuccessData(@SerializedName("Success")
                                var success: Boolean)
