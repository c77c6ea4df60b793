package food.search2

import com.google.gson.annotations.SerializedName

/**
 * One trending search keyword.
 */
data class SearchResultItem(
    @SerializedName("keyword")
    val keyword: String
)
