/*
 * List row holding a String, identified by event code 3008.
 */
package app.food.events

import food.checkout.RecyclerItem

class FoodEvent3008 : RecyclerItem<String?>() {
  companion object {
    const val EVENT_CODE = 3008
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
