package app.pin.model

import com.google.gson.annotations.SerializedName as c_2

data class ChangePinSuccessData(@c_2("Success")
                                var success: Boolean)
