/*
 * Gson-filled compliment entry with a title, an icon string and a count. Equality and hashing use
 * all three fields, so two entries match only when every field matches.
 */
package app.rider

import com.google.gson.annotations.SerializedName

class RiderCompliment {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("count")
    var count: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RiderCompliment) return false

        if (this.title != other.title) return false
        if (this.icon != other.icon) return false
        if (this.count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // On a null title, Kotlin's nullable hashCode returns 0, which matches the explicit null
        // handling for icon on the next line.
        var result = title.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "RiderComplimentEntity(title=$title, icon=$icon, count=$count)"
    }
}
