package app.pin.model

import m9.c_2

data class ChangePinSuccessData(@c_2("Success")
                                var success: Boolean)
