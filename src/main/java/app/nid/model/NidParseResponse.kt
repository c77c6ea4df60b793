package app.nid.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fields read from the uploaded NID images (the NID number and date of birth that the confirm
 * step shows), with the reference that confirms them and the step's token. Keys guessed.
 */
data class NidParseResponse(
    @SerializedName("token") val token: String?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("data") val jallaZo: JallaZo,
    @SerializedName("network_code") val networkCode: Int = 0
) : Serializable {

    data class JallaZo(
        @SerializedName("nid_number") val nidNumber: String,
        @SerializedName("date_of_birth") val dateOfBirth: String
    ) : Serializable
}
