/*
 * Shows the saved RideItem addresses in a RecyclerView, followed by one extra row for adding a new
 * address. getItemCount reports one row more than the list holds, and getItemViewType marks the
 * final position as ADD_SAVE_ADDRESS. onCreateViewHolder and onBindViewHolder both use that value
 * to choose between the two holder types. Every holder gets the same SavedAddressClickListener,
 * and each address row receives the current selectable flag when it is bound.
 */
package app.address4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.savedaddress.SavedAddressMenuViewHolder
import app.savedaddress.SavedAddressViewHolder
import app.ui.binding.SettingsAddressItemBinding
import com.ixdenix.user.R
import ride.model.RideItem

class SavedAddressAdapter(private val addressEntities: ArrayList<RideItem>, private val mSavedAddressClickListener: SavedAddressClickListener, private var selectable: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each address holder reads the flag only when bound, so every row is redrawn to pick up the
     * new value.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every address row but the last is bound with a border.
        val showBorder = position != addressEntities.size - 1
        if (getItemViewType(position) == ADD_SAVE_ADDRESS) {
            // This cast holds because onCreateViewHolder builds a SavedAddressViewHolder for the
            // same view type.
            val viewHolder = holder as SavedAddressViewHolder
            viewHolder.bindClickListener()
        } else {
            // Here position is always below addressEntities.size; with 3 addresses, positions 0–2
            // are bound here, and showBorder is false only at position 2.
            val address = addressEntities[position]
            val viewHolderMenu = holder as SavedAddressMenuViewHolder
            viewHolderMenu.bind(address, showBorder, selectable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ADD_SAVE_ADDRESS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_new_address, parent, false)
            SavedAddressViewHolder(view, mSavedAddressClickListener)
        } else {
            val addressItemBinding = SettingsAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SavedAddressMenuViewHolder(addressItemBinding, mSavedAddressClickListener)
        }
    }

    override fun getItemCount(): Int {
        // The +1 is the add-new row, so an empty list still shows one row.
        return addressEntities.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the add-new row, after every address.
        return if (position == getItemCount() - 1) {
            ADD_SAVE_ADDRESS
        } else ADD_VIEW_ADDRESS
    }

    interface SavedAddressClickListener {
        fun onAddressClicked(address: RideItem?)
        fun onAddNewClicked()
        fun onPositionChanged(position: Int)
        fun onAddressDeleted(address: RideItem?)
        fun onAddressDefaultSet(address: RideItem?)
    }

    companion object {
        /**
         * These values only need to differ; getItemViewType returns them and onCreateViewHolder
         * compares against them.
         */
        const val ADD_SAVE_ADDRESS = 2
        const val ADD_VIEW_ADDRESS = 1
    }
}
