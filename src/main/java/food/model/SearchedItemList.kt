/*
 * Gson-mapped search response holding a count and the SearchedItem results.
 */
package food.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class SearchedItemList(
    @SerializedName("count") val count: Long,
    @SerializedName("results") val results: ArrayList<SearchedItem>
)
