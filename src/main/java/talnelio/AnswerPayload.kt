/*
 * Gson body pairing an answer with its question slug under snake_case keys.
 */
package talnelio

import com.google.gson.annotations.SerializedName

data class AnswerPayload(
    @SerializedName("question_answer")
    private val questionAnswer: String,
    @SerializedName("question_slug")
    private val questionSlug: String
)
