/*
 * Holds one restaurant collection read by Gson, with value equality over all six fields. When
 * their keys are absent, id and name default to the empty string and priority to 0, while icon,
 * cover and banner stay null.
 */
package food.model

import com.google.gson.annotations.SerializedName

class RestaurantCollection {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("priority")
    var priority: Int = 0

    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("banner")
    var banner: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestaurantCollection) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (priority != other.priority) return false
        if (cover != other.cover) return false
        if (banner != other.banner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        // priority is added as its raw Int value, which is the same as its hashCode.
        result = 31 * result + priority
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RestaurantCollection(id=$id, name=$name, icon=$icon, priority=$priority, cover=$cover, banner=$banner)"
    }
}
