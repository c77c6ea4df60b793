package food.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * finalPrice is read as given, independent of price.
 */
data class ItemAddOnsEntity (

    @c_2("id")
    val id: String,

    @c_2("item_name")
    val itemName: String,

    @c_2("price")
    val price: Double,

    @c_2("final_price")
    val finalPrice: Double

)
