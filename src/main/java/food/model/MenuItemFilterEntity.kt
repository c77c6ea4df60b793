package food.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * count is mutable and part of equals and hashCode, so changing it changes equality.
 */
data class MenuItemFilterEntity(
        @c_2("id") val id: String,
        @c_2("name") val name: String,
        @c_2("count") var count: Int
) : Serializable
