/*
 * Renders one ordered food entry. It looks up its five text views once when the holder is built.
 * Bind then writes the name, the undiscounted total, an addon summary, the quantity and the unit
 * price, and formats both amounts with the given currency symbol.
 */
package app.order.food

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderedFoodBaseEntity
import app.ui.util.formatDecimalPrice
import app.ui.util.formatMinusCost
import app.util2.RestaurantUtils

class OrderedFoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val itemName = itemView.findViewById<TextView>(R.id.tvItemName)
  private val itemPrice = itemView.findViewById<TextView>(R.id.tvItemPrice)
  private val addonsText = itemView.findViewById<TextView>(R.id.tvItemAddons)
  private val quantity = itemView.findViewById<TextView>(R.id.tvItemQuantity)
  private val unitPrice = itemView.findViewById<TextView>(R.id.tvItemUnitPrice)

  /**
   * Appends the required addon names, then the optional ones, each followed by ", ", and passes
   * the result to removeTrailing with that separator. When both lists are empty the text is No
   * Customization. For example, required Cheese and optional Olives build "Cheese, Olives, "
   * before the trailing separator is removed.
   */
  private fun buildAddonsText(orderedFoodBaseEntity: OrderedFoodBaseEntity): String {
    var addonsString = ""

    for (addon in orderedFoodBaseEntity.addonsRequired)
      addonsString += "${addon.itemName}, "

    for (addon in orderedFoodBaseEntity.addonsOptional)
      addonsString += "${addon.itemName}, "

    return if (addonsString.isEmpty()) "No Customization" else RestaurantUtils.removeTrailing(addonsString, ", ")
  }

  fun bind(orderedFoodBaseEntity: OrderedFoodBaseEntity, currencySymbol: String) {
    itemName.text = orderedFoodBaseEntity.name
    // The total shown here uses unDiscountedTotal, while the unit price below uses actualPrice.
    itemPrice.text = formatDecimalPrice(
        orderedFoodBaseEntity.unDiscountedTotal,
        itemView.context, currencySymbol
    )
    addonsText.text = buildAddonsText(orderedFoodBaseEntity)
    quantity.text = orderedFoodBaseEntity.quantity.toString()
    unitPrice.text = formatDecimalPrice(
        orderedFoodBaseEntity.actualPrice,
        itemView.context, currencySymbol
    )
  }
}
