package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * One attribute of an ordered shop item (for example a colour or a size); the review list joins
 * their names with commas.
 */
data class ProductCategory(
    // key guessed
    @c_2("name") val name: String?
)
