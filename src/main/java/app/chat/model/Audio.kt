/*
 * Holds a voice clip's id and duration as Gson reads them from the "id" and "duration" keys, with
 * value-based equality so clips with equal fields compare and hash alike.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class Audio(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("duration") val duration: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Audio) return false

        if (id != other.id) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "Audio(id=$id, duration=$duration)"
    }
}
