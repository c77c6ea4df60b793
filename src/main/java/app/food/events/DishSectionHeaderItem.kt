/*
 * Dish section header row with untyped data, tagged with event code 3007.
 */
package app.food.events

import food.checkout.RecyclerItem

class DishSectionHeaderItem : RecyclerItem<Any?>() {
  companion object {
    const val EVENT_CODE = 3007
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
