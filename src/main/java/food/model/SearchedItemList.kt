package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c_2

/**
 * count is a separate field, not derived from results.size.
 */
data class SearchedItemList(
    @c_2("count") val count: Long,
    @c_2("results") val results: ArrayList<SearchedItem>
)
