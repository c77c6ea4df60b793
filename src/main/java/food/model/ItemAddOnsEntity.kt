/*
 * Gson-mapped single add-on choice with its id, name, base price and final price.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class ItemAddOnsEntity (

    @SerializedName("id")
    val id: String,

    @SerializedName("item_name")
    val itemName: String,

    @SerializedName("price")
    val price: Double,

    @SerializedName("final_price")
    val finalPrice: Double

)
