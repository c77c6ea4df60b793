package app.food.shared

/**
 * Home list row with the number of restaurants nearby and, when a filter is on, how many match it
 * (0 when no filter result is shown).
 */
data class RestaurantCountModel(
    val nearbyCount: Long,
    val filteredCount: Long
)
