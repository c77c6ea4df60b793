package app.pin.model

import com.google.gson.annotations.SerializedName as c_2

data class ChangePinSuccessResponse(@c_2("data")
                                    var data: ChangePinSuccessData,
                                    @c_2("network_code")
                                    var networkCode: Int)
