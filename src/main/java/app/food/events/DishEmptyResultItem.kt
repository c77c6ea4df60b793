package app.food.events

import food.checkout.RecyclerItem
import food.search2.SearchEmptyResultData

/**
 * Shares SearchEmptyResultData with RestaurantEmptyResultItem; only the event code separates them.
 */
class DishEmptyResultItem : RecyclerItem<SearchEmptyResultData?>() {
  companion object {
    const val EVENT_CODE = 3006
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
