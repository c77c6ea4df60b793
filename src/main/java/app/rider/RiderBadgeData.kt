/*
 * Gson-filled holder for a badge list and an integer is_active flag. Both setters are private, so
 * values come only from deserialization.
 */
package app.rider

import com.google.gson.annotations.SerializedName

class RiderBadgeData {
    @SerializedName("badges")
    var badges: ArrayList<RiderBadgeEntity>? = null
        private set

    @SerializedName("is_active")
    private var active: Int = 0

    /**
     * Only the raw value 1 reads as active; 0, 2 or any other number reads false.
     */
    val isActive: Boolean
        get() = active == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RiderBadgeData) return false

        if (this.badges != other.badges) return false
        if (this.active != other.active) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 when badges is null, so an empty response still
        // hashes.
        var result = badges.hashCode()
        result = 31 * result + active
        return result
    }

    override fun toString(): String {
        return "RiderBadgeDataEntity(riderBadges=$badges, isActive=$active)"
    }
}
