/*
 * Gson-mapped, Serializable menu filter with a fixed id and name and a mutable count.
 */
package food.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MenuItemFilterEntity(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("count") var count: Int
) : Serializable
