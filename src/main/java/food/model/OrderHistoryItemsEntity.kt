package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c_2

data class OrderHistoryItemsEntity (

    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("count") val count: Int,
    @c_2("addons_required") val requiredAddonsIds: ArrayList<String>,
    @c_2("addons_optional") val optionalAddonsIds: ArrayList<String>

) {
    /**
     * A name "Rice" with count 2 gives "Rice (2)".
     */
    fun getNameWithCount() = "$name ($count)"
}
