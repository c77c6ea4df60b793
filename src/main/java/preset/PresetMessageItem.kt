/*
 * A preset message that Gson maps from the JSON fields id, message and user_id. It reports type
 * MESSAGE and compares equal only when all three fields match.
 */
package preset

import com.google.gson.annotations.SerializedName

class PresetMessageItem : PresetItem() {

    @SerializedName("id")
    var id: Long = 0
        /**
         * Only the class itself, or Gson through reflection, can set the id.
         */
        private set

    @SerializedName("message")
    var message: String = ""

    @SerializedName("user_id")
    private var userId: Int = 0


    override val type: Int
        get() {
            return PresetItem.MESSAGE
        }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresetMessageItem) return false

        if (id != other.id) return false
        if (message != other.message) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines id, message and userId with multiplier 31, the same fields equals compares, so
        // equal items hash equally.
        var result = id.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + userId
        return result
    }

    override fun toString(): String {
        return "PresetMessageItem(id=$id, message=$message, userId=$userId)"
    }
}
