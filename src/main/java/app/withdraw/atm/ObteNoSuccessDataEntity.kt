package app.withdraw.atm

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName as c_2

/**
 * Envelope whose "data" field carries the ATM withdraw result.
 */
data class ObteNoSuccessDataEntity(
    @c_2("data")
    var data: ObteNoSuccessEntity
) : UserProfile()
