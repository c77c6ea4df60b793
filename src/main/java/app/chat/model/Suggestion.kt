/*
 * Holds two optional lists of strings that Gson reads from the "message" and "empty" keys. The
 * lists are compared element by element in order, and a missing list stays null and hashes to 0.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class Suggestion(
    @field:SerializedName("message") val message: List<String>?,
    @field:SerializedName("empty") val emptyViewMessage: List<String>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Suggestion) return false

        if (message != other.message) return false
        if (emptyViewMessage != other.emptyViewMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + (emptyViewMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Suggestion(message=$message, emptyViewMessage=$emptyViewMessage)"
    }
}
