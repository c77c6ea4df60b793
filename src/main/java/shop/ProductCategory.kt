package shop

import com.google.gson.annotations.SerializedName

/**
 * One attribute of an ordered shop item (for example a colour or a size); the review list joins
 * their names with commas.
 */
data class ProductCategory(
    // key guessed
    @SerializedName("name") val name: String?
)
