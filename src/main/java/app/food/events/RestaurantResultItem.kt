/*
 * Search list row for one matched restaurant, tagged with event code 3001.
 */
package app.food.events

import com.ixdenix.user.entities.food.Restaurant
import food.checkout.RecyclerItem

class RestaurantResultItem : RecyclerItem<Restaurant?>() {
  companion object {
    const val EVENT_CODE = 3001
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
