package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only image is nullable; id and name are non-null strings.
 */
data class ShopMerchantEntity(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("image") val image: String?
)
