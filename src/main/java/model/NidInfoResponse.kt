package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The NID details that the liveness check answers with: the signature for the next step and the
 * holder's name (the eKYC screen reads these). Keys guessed.
 */
class NidInfoResponse(
    @SerializedName("ppay_challenge_signature") val ppayChallengeSignature: String?,
    @SerializedName("user_info") val userInfo: UserInfo
) : Serializable {

    class UserInfo(@SerializedName("user_name") val userName: String?) : Serializable
}
