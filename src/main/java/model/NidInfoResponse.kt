package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The NID details that the liveness check answers with: the signature for the next step and the
 * holder's name (the eKYC screen reads these), and the NID's details. Keys guessed.
 */
class NidInfoResponse(
    @SerializedName("ppay_challenge_signature") val ppayChallengeSignature: String?,
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("personal_info") val personalInfo: PersonalInfo
) : Serializable {

    class UserInfo(@SerializedName("user_name") val userName: String?) : Serializable

    /** The NID's holder, as the details step lists it. */
    class PersonalInfo(
        @SerializedName("name") val name: String,
        @SerializedName("father_name") val fatherName: String,
        @SerializedName("mother_name") val motherName: String,
        @SerializedName("date_of_birth") val dateOfBirth: String,
        @SerializedName("nid_number") val nidNumber: String,
        @SerializedName("permanent_address") val permanentAddress: String
    ) : Serializable
}
