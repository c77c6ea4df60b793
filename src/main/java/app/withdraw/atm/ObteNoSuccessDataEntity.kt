package app.withdraw.atm

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * Envelope whose "data" field carries the ATM withdraw result.
 */
data class ObteNoSuccessDataEntity(
    @SerializedName("data")
    var data: ObteNoSuccessEntity
) : UserProfile()
