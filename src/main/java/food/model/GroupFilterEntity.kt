/*
 * Gson model that groups four optional filter sections: sorting, filter, rating and delivery
 * slider, each null by default.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class GroupFilterEntity(
    @SerializedName("sorting")
    val sorting: FilterEntity? = null,
    @SerializedName("filter")
    val filter: FilterEntity? = null,
    @SerializedName("rating")
    val rating: FilterEntity? = null,
    @SerializedName("delivery_slider")
    val deliverySlider: FilterEntity? = null
)
