package app.food.events

import food.checkout.RecyclerItem
import food.search2.SearchHeaderModel

/**
 * Shares SearchHeaderModel with RestaurantResultHeaderItem; only the event code separates them.
 */
class DishResultHeaderItem : RecyclerItem<SearchHeaderModel?>() {
  companion object {
    const val EVENT_CODE = 3004
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
