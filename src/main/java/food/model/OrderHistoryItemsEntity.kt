/*
 * Gson-mapped ordered item with its quantity and the ids of its required and optional add-ons.
 */
package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class OrderHistoryItemsEntity (

    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("count") val count: Int,
    @SerializedName("addons_required") val requiredAddonsIds: ArrayList<String>,
    @SerializedName("addons_optional") val optionalAddonsIds: ArrayList<String>

) {
    /**
     * For example, name Soup and count 2 give "Soup (2)".
     */
    fun getNameWithCount() = "$name ($count)"
}
