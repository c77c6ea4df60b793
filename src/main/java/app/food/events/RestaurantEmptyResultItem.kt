package app.food.events

import food.checkout.RecyclerItem
import food.search2.SearchEmptyResultData

/**
 * Shares SearchEmptyResultData with DishEmptyResultItem; only the event code separates them.
 */
class RestaurantEmptyResultItem : RecyclerItem<SearchEmptyResultData?>() {
  companion object {
    const val EVENT_CODE = 3005
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
