/*
 * Shows one flat list of required add-ons, then optional add-ons, then a single note footer row.
 * getItemViewType returns the raw position, so onCreateViewHolder picks the holder by comparing
 * that position against the two list sizes. onBindViewHolder then dispatches by holder class,
 * shifting optional indexes by the required count. User actions go to the AddOnsListener handed to
 * each holder.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.AdditionalNoteViewHolder
import app.food.holders.OptionalAddOnViewHolder
import app.food.holders.RequiredAddOnViewHolder
import com.ixdenix.user.R
import food.model.ItemAddOnsDetailsEntity

class AddOnsAdapter(
    private val requiredAddOns: ArrayList<ItemAddOnsDetailsEntity>,
    private val optionalAddOns: ArrayList<ItemAddOnsDetailsEntity>,
    private val listener: AddOnsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AddOnsListener {
        fun onAddOnChanged(addOnName: String, isSelected: Boolean)
        fun onAddOnQuantityChanged(addOnName: String, isSelected: Boolean)
        fun onNoteToggled(isChecked: Boolean)
        fun onNoteChanged(note: String)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RequiredAddOnViewHolder) {
            holder.bind(requiredAddOns[position])
        } else if (holder is OptionalAddOnViewHolder) {
            // Optional rows start after the required ones, so position 3 with 2 required add-ons
            // maps to optional index 1.
            holder.bindAddOns(optionalAddOns[position - requiredAddOns.size])
        } else {
            (holder as AdditionalNoteViewHolder).setupEditText()
        }
    }

    /**
     * Using the position as the view type gives every row its own type, and the ranges in
     * onCreateViewHolder depend on this.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            viewType < requiredAddOns.size -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_food_add_ons_required_header, parent, false)

                RequiredAddOnViewHolder(view, listener)
            }
            // Example: 2 required and 3 optional add-ons give itemCount 6, so types 2 to 4 are
            // optional rows and type 5 is the note.
            viewType < itemCount - 1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_food_add_ons_optional_header, parent, false)
                OptionalAddOnViewHolder(view, listener)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_food_add_ons_note_footer, parent, false)
                AdditionalNoteViewHolder(view, listener)
            }
        }

    /**
     * With both lists empty there are zero rows, so the footer never appears on its own.
     */
    override fun getItemCount(): Int {
        val count = requiredAddOns.size + optionalAddOns.size
        // One extra row for the note footer
        return if (count > 0) count + 1 else 0
    }
}
