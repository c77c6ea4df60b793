/*
 * Search list row for one matched dish, tagged with event code 3002.
 */
package app.food.events

import food.checkout.RecyclerItem
import food.model.SearchedItem

class DishResultItem : RecyclerItem<SearchedItem?>() {
  companion object {
    const val EVENT_CODE = 3002
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
