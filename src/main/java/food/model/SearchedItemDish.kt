/*
 * Gson-mapped, Serializable searched dish with a nullable image; the JSON key discount fills
 * discountAmount alongside price and finalPrice.
 */
package food.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchedItemDish(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?,
    @SerializedName("discount") val discountAmount: Double,
    @SerializedName("price") val price: Double,
    @SerializedName("final_price") val finalPrice: Double
) : Serializable
