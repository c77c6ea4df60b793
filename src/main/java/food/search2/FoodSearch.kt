/*
 * Carries one search request: coordinates, page, keyword, extra parameters, id and source.
 */
package food.search2

data class FoodSearch(
    val lat: Double,
    val lng: Double,
    val page: Int,
    val keyword: String,
    val params: HashMap<String, String>,
    val searchId: Int,
    val source: String
)
