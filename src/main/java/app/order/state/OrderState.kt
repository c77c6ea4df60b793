/*
 * Mutable order state: cards kept in insertion order by string key, plus a count, flags and text
 * fields.
 */
package app.order.state

import app.cards.AppCardEntity

class OrderState {
    val items = LinkedHashMap<String, AppCardEntity>()

    var enabled = true
    var count = 1
    var isFlag = false
    var name: String? = null
    var code: String? = null
    var subtitle: String? = null
}
