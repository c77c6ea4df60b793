/*
 * Filter response holding cuisines, grouped filters and flat filter options. Each key may be
 * missing, which leaves that field null.
 */
package food.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.food.CuisineEntity

data class FilterCuisineEntity (
    @SerializedName("cuisines") val cuisines: ArrayList<CuisineEntity>? = null,
    @SerializedName("group_filters") val groupFilters: GroupFilterEntity? = null,
    @SerializedName("flat_filters") val flatFilters: ArrayList<FilterOptionEntity>? = null
)
