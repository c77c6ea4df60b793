package food.search2

import com.google.gson.annotations.SerializedName

/**
 * A search keyword offered to the user (e.g. a trending one).
 */
data class SearchResultItem(
    @SerializedName("keyword")
    val keyword: String?
)
