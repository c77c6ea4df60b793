package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c_2

/**
 * count is a separate field and is not checked against items.size.
 */
data class ItemAddOnsDetailsEntity(

    @c_2("addon_name")
    val addonName: String,

    @c_2("count")
    val count: Int,

    @c_2("items")
    val items: ArrayList<ItemAddOnsEntity>

)
