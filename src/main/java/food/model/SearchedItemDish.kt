package food.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Final price arrives as its own field; nothing here derives it from price and discount.
 */
data class SearchedItemDish(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("image") val image: String?,
    @c_2("discount") val discountAmount: Double,
    @c_2("price") val price: Double,
    @c_2("final_price") val finalPrice: Double
) : Serializable
