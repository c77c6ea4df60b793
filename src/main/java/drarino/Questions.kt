package drarino

import java.io.Serializable

/**
 * answerMinLength and answerMaxLength bound the answer, but nothing here enforces min ≤ max.
 */
data class Questions(

	@field:m9.c_2("field_type")
	val fieldType: String,

	@field:m9.c_2("question_slug")
	val questionSlug: String,

	@field:m9.c_2("question_text")
	val questionText: String,

	@field:m9.c_2("hint_text")
	val hintText: String,

	@field:m9.c_2("answer_min_length")
	val answerMinLength: Int,

	@field:m9.c_2("answer_max_length")
	val answerMaxLength: Int
) : Serializable
