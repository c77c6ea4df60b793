/*
 * Mutable header data for search results: cuisine text, search text and a count.
 */
package food.search2

data class SearchHeaderModel(
    var cuisineText: String,
    var searchText: String,
    var count : Long
)
