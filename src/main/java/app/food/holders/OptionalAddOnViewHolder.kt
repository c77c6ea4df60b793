/*
 * Builds one optional add-on group from an ItemAddOnsDetailsEntity: a title plus one checkbox row
 * per item, each tagged with the item's id. Checks and unchecks go to the AddOnsListener with
 * false as the second argument, where the required-group holder passes true. Rows are rebuilt on
 * every bind.
 */
package app.food.holders

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import com.ixdenix.user.R
import food.model.ItemAddOnsDetailsEntity
import food.ui.adapters.AddOnsAdapter

class OptionalAddOnViewHolder(
    itemView: View,
    private val listener: AddOnsAdapter.AddOnsListener
) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {

    private val addOnsContainer = itemView.findViewById<LinearLayout>(R.id.llOptionalAddOn)
    private val titleView = itemView.findViewById<TextView>(R.id.tvOptionalAddOnTitle)

    fun bindAddOns(itemAddOnsDetailsEntity: ItemAddOnsDetailsEntity) {
        titleView.text = itemAddOnsDetailsEntity.addonName
        val typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_regular)

        val children = itemAddOnsDetailsEntity.items.size

        val layoutInflater = LayoutInflater.from(itemView.context)
        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol
        // Cleared first so a recycled holder does not keep rows from its previous group.
        addOnsContainer.removeAllViews()
        for (i in 0 until children) {
            // Inflated against the container with attachToRoot false, so the row gets LinearLayout
            // params and is added explicitly at the end of the loop.
            val checkboxView = layoutInflater.inflate(
                R.layout.item_food_add_ons_checkbox,
                addOnsContainer,
                false
            )

            val price = checkboxView.findViewById<TextView>(R.id.tvPrice)
            val checkbox = checkboxView.findViewById<AppCompatCheckBox>(R.id.chkAddOns)
            // food_add_price_prefix is filled with the currency symbol and then the item's
            // finalPrice.
            price.text = String.format(
                itemView.context.getString(R.string.food_add_price_prefix),
                currencySymbol,
                itemAddOnsDetailsEntity.items[i].finalPrice
            )
            checkbox.typeface = typeface
            checkbox.text = itemAddOnsDetailsEntity.items[i].itemName
            // Id unique per view type and position
            checkbox.id = itemViewType * 100 + i
            checkbox.tag = itemAddOnsDetailsEntity.items[i].id
            checkbox.setOnCheckedChangeListener(this)
            addOnsContainer.addView(checkboxView)
        }
    }

    /**
     * No limit applies here. A check adds the add-on, and an uncheck goes through
     * onAddOnQuantityChanged. The tag must be a String or the cast throws ClassCastException.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val id = buttonView.tag
        if (isChecked) {
            listener.onAddOnChanged(id as String, false)
        } else {
            listener.onAddOnQuantityChanged(id as String, false)
        }

    }
}
