package talnelio

import com.google.gson.annotations.SerializedName

/**
 * Answers to the identity questions. Keys guessed.
 */
data class IdentityAnswerRequest(
    @SerializedName("answers") private val answers: ArrayList<AnswerPayload>
)
