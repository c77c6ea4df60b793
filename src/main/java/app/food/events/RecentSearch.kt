package app.food.events

import food.checkout.RecyclerItem

/**
 * A recent search of the food search: the keyword is its data and its id, timestamp is when it
 * was searched (seconds).
 */
class RecentSearch : RecyclerItem<Any?>() {
  companion object {
    const val EVENT_CODE = 3009
  }

  var timestamp: Int = 0

  val id: Any?
    get() = data

  fun setTitle(title: String) {
    data = title
  }

  fun setSubtitle(timestamp: Int) {
    this.timestamp = timestamp
  }

  override fun getEventCode(): Int {
    return EVENT_CODE
  }
}
