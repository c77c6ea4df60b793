/*
 * Serializable Gson model of one question: its field type, slug, text, hint, and the minimum and
 * maximum answer length.
 */
package drarino

import java.io.Serializable

/**
 * This implements Serializable so instances can go through Java object serialization, and every
 * field here is a String or an Int.
 */
data class Questions(

	@field:com.google.gson.annotations.SerializedName("field_type")
	val fieldType: String,

	@field:com.google.gson.annotations.SerializedName("question_slug")
	val questionSlug: String,

	@field:com.google.gson.annotations.SerializedName("question_text")
	val questionText: String,

	@field:com.google.gson.annotations.SerializedName("hint_text")
	val hintText: String,

	@field:com.google.gson.annotations.SerializedName("answer_min_length")
	val answerMinLength: Int,

	@field:com.google.gson.annotations.SerializedName("answer_max_length")
	val answerMaxLength: Int
) : Serializable
