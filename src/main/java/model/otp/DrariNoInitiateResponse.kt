/*
 * Maps an OTP-initiation reply from JSON with Gson: the nested "data" object becomes a
 * ResponseData and "network_code" an Int, on top of what UserProfile carries.
 */
package model.otp

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

class DrariNoInitiateResponse: UserProfile(){
    @SerializedName("data")
    lateinit var responseData: ResponseData
        private set
    @SerializedName("network_code")
    private val networkCode: Int = 0

    @Transient override var token: String? = null

    /** The number the code was sent to. */
    var phoneNumber: String? = null

    /**
     * Equality and hashCode use only responseData and networkCode, so token and phoneNumber are
     * ignored. Both throw if responseData was never set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrariNoInitiateResponse) return false

        if (responseData != other.responseData) return false
        if (networkCode != other.networkCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = responseData.hashCode()
        result = 31 * result + networkCode
        return result
    }

    override fun toString(): String {
        return "DrariNoInitiateResponse(responseData=$responseData, networkCode=$networkCode)"
    }


}
