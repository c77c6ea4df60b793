package app.pin.model

import com.google.gson.annotations.SerializedName as c_2

data class ChangePinRequest(@c_2("current_pin") val currentPin: String,
                            @c_2("new_pin") val newPin: String)
