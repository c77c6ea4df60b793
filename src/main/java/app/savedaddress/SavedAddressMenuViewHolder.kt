/*
 * Binds a saved-address row and sends its taps to SavedAddressClickListener. bind stores the item
 * so the popup menu and rank lookup can use it later. The popup menu is built once per holder and
 * anchored to the edit icon. Editable rows open that menu from the icon. Non-editable rows report
 * onAddressDeleted from the icon, and also from a row tap when the item is a favorite. Other row
 * taps go through updateMenuState.
 */
package app.savedaddress

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.address4.SavedAddressAdapter
import app.ui.binding.SettingsAddressItemBinding
import com.ixdenix.user.R
import ride.model.RideItem

class SavedAddressMenuViewHolder(
    private val binding: SettingsAddressItemBinding,
    private val savedAddressClickListener: SavedAddressAdapter.SavedAddressClickListener) : RecyclerView.ViewHolder(binding.root),
    PopupMenu.OnMenuItemClickListener {

    /**
     * Set in bind and read by onMenuItemClick and updateMenuState, so bind must run before any tap
     * or menu click reaches them.
     */
    private lateinit var customSavedAddress: RideItem
    /**
     * Built once per holder and reused across binds; its item clicks come back to onMenuItemClick.
     */
    private val popupMenu: PopupMenu = PopupMenu(itemView.context, binding.ivEditPlace)

    init {
        popupMenu.menuInflater.inflate(R.menu.menu_saved_address_edit, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(this)
    }

    fun bind(savedAddress: RideItem, showBorder: Boolean, isEditable: Boolean) {
        this.customSavedAddress = savedAddress
        binding.tvAddressTitle.text = savedAddress.text
        binding.tvAddressTitle.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
        // The count value is passed straight to setImageResource, so it must hold a drawable
        // resource id.
        binding.ivPlaceIcon.setImageResource(savedAddress.count)
        binding.tvAddress.text = savedAddress.address
        binding.tvAddress.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
        binding.vBorder.isVisible = showBorder
        // The edit or arrow icon is shown only for favorite items.
        binding.ivEditPlace.isVisible = savedAddress.isFavorite
        binding.ivEditPlace.setImageResource(if (isEditable) R.drawable.ic_more_menu else R.drawable.ic_right_arrow_dark)

        // Listeners are set again on every bind so the savedAddress and isEditable they capture
        // match the row now shown.
        itemView.setOnClickListener {
            if (savedAddress.isFavorite && !isEditable) {
                savedAddressClickListener.onAddressDeleted(savedAddress)
            } else {
                updateMenuState()
            }
        }
        binding.ivEditPlace.setOnClickListener {
            if (isEditable) {
                popupMenu.show()
            } else {
                savedAddressClickListener.onAddressDeleted(savedAddress)
            }
        }
    }

    private fun updateMenuState() {
        // Place ranks 5 and 6 map to list positions 0 and 1
        when (customSavedAddress.rank) {
            5 -> savedAddressClickListener.onPositionChanged(0)
            6 -> savedAddressClickListener.onPositionChanged(1)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_address -> savedAddressClickListener.onAddressClicked(customSavedAddress)
            R.id.action_delete_address -> savedAddressClickListener.onAddressDefaultSet(customSavedAddress)
        }
        // Returns true for every item, including ids not matched above, so each menu click counts
        // as handled.
        return true
    }
}
