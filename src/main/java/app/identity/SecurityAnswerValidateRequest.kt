package app.identity

import com.google.gson.annotations.SerializedName
import talnelio.AnswerPayload

/**
 * The user's answers to the security questions, one AnswerPayload per question. Key guessed.
 */
data class SecurityAnswerValidateRequest(
    @SerializedName("answers") private val answers: List<AnswerPayload>
)
