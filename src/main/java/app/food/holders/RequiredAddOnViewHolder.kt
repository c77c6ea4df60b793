/*
 * Builds a required add-on group whose count sets how many items may be picked. A count of 1 gives
 * radio rows with single-select handling, and any other count gives checkboxes capped at that
 * count. onCheckedChanged sends each toggle to one of the two handlers. Each handler reports add
 * and remove to the AddOnsListener with true as the second argument, and calls onNoteToggled when
 * the requirement becomes met or unmet. bind resets all selection state and rebuilds the rows.
 */
package app.food.holders

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import com.ixdenix.user.R
import food.model.ItemAddOnsDetailsEntity
import food.ui.adapters.AddOnsAdapter

class RequiredAddOnViewHolder(
    itemView: View,
    private val listener: AddOnsAdapter.AddOnsListener
) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {

    private val addOnsContainer = itemView.findViewById<LinearLayout>(R.id.llRequiredAddOn)
    private val titleView = itemView.findViewById<TextView>(R.id.tvRequiredAddOnTitle)
    private val countView = itemView.findViewById<TextView>(R.id.tvAddOnCount)
    private val badgeView = itemView.findViewById<TextView>(R.id.tvRequiredBadge)
    private var singleSelect: Boolean = false
    private var maxSelection: Int = 0
    /**
     * Number of boxes currently checked in multi-select mode.
     */
    private var selectedCount = 0
    /**
     * Last box toggled in single-select mode. It is compared by view id so it can be unchecked
     * when another box is picked.
     */
    private var selectedCheckBox: AppCompatCheckBox? = null

    // Rejects a check beyond the allowed number of selections
    private fun handleMultiSelect(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedCount++
            if (selectedCount > maxSelection) {
                buttonView.isChecked = false
                selectedCount--
            } else {
                val id = buttonView.tag as String
                listener.onAddOnChanged(id, true)

                // With maxSelection 2, the second check brings the count to 2 and reports the note
                // on. Unchecking one drops the count to 1, and since 1 + 1 == 2 the note is
                // reported off again.
                if (selectedCount == maxSelection) {
                    listener.onNoteToggled(true)
                }
            }
        } else {
            selectedCount--
            if (selectedCount <= maxSelection) {
                val id = buttonView.tag as String
                listener.onAddOnQuantityChanged(id, true)
                if (selectedCount + 1 == maxSelection) {
                    listener.onNoteToggled(false)
                }
            }
        }
    }

    // Behaves like a radio group: unchecks the previously selected box
    private fun handleSingleSelect(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking the old box re-enters onCheckedChanged for that box. That call removes its
        // add-on, turns the badge red and reports the note off. Only then does this call add the
        // new add-on and turn the badge green, so the listener sees the removal first.
        if (selectedCheckBox != null && selectedCheckBox?.id != buttonView.id) {
            selectedCheckBox?.isChecked = false
        }

        val id = buttonView.tag as String

        if (isChecked) {
            badgeView.background =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.optional_add_ons_badge_background
                )
            badgeView.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_color_dark_green)
            )
            listener.onAddOnChanged(id, true)
            listener.onNoteToggled(true)
        } else {
            badgeView.background =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.required_add_ons_badge_background
                )
            badgeView.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_color_red)
            )
            listener.onAddOnQuantityChanged(id, true)
            listener.onNoteToggled(false)

        }
        // Stored on uncheck as well, so a box the user just unchecked becomes the remembered one.
        selectedCheckBox = buttonView as AppCompatCheckBox?
    }

    fun bind(itemAddOnsDetailsEntity: ItemAddOnsDetailsEntity) {
        val children = itemAddOnsDetailsEntity.items.size
        maxSelection = itemAddOnsDetailsEntity.count
        // Any count other than 1 uses checkboxes with maxSelection as the cap. With 0, every check
        // is unchecked again.
        singleSelect = maxSelection == 1
        // Reset before the rows are rebuilt, because the new rows start unchecked.
        selectedCount = 0
        selectedCheckBox = null
        countView.text =
            String.format(
                itemView.context.getString(
                    R.string.text_please_select
                ), maxSelection
            )
        titleView.text = itemAddOnsDetailsEntity.addonName

        val layoutInflater = LayoutInflater.from(itemView.context)
        val checkboxId = if (singleSelect) {
            R.layout.item_food_add_ons_radio
        } else {
            R.layout.item_food_add_ons_checkbox
        }

        val typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_regular)

        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol

        addOnsContainer.removeAllViews()
        for (i in 0 until children) {
            val checkboxView = layoutInflater.inflate(
                checkboxId,
                null,
                false
            )

            val price = checkboxView.findViewById<TextView>(R.id.tvPrice)
            val checkbox = checkboxView.findViewById<AppCompatCheckBox>(R.id.chkAddOns)

            price.text =
                String.format(
                    itemView.context.getString(R.string.food_add_price_prefix),
                    currencySymbol,
                    itemAddOnsDetailsEntity.items[i].finalPrice
                )
            checkbox.text = itemAddOnsDetailsEntity.items[i].itemName
            checkbox.typeface = typeface
            // handleSingleSelect compares these ids. For example, view type 3 and item 4 give 304.
            checkbox.id = itemViewType * 100 + i
            checkbox.setOnCheckedChangeListener(this)
            // Holds the add-on item id, which the handlers read back as a String.
            checkbox.tag = itemAddOnsDetailsEntity.items[i].id
            addOnsContainer.addView(checkboxView)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when {
            singleSelect -> handleSingleSelect(buttonView, isChecked)
            else -> handleMultiSelect(buttonView, isChecked)
        }
    }
}
