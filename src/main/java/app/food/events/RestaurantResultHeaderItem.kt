package app.food.events

import food.checkout.RecyclerItem
import food.search2.SearchHeaderModel

/**
 * Shares SearchHeaderModel with DishResultHeaderItem; only the event code separates them.
 */
class RestaurantResultHeaderItem : RecyclerItem<SearchHeaderModel?>() {
  companion object {
    const val EVENT_CODE = 3003
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
