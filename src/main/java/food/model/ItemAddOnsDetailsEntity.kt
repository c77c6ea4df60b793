/*
 * Gson-mapped add-on group holding a name, a count and the add-on items offered within it.
 */
package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class ItemAddOnsDetailsEntity(

    @SerializedName("addon_name")
    val addonName: String,

    @SerializedName("count")
    val count: Int,

    @SerializedName("items")
    val items: ArrayList<ItemAddOnsEntity>

)
