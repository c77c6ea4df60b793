/*
 * Holder for the add-new row; every tap calls onAddNewClicked and passes no address data.
 */
package app.savedaddress

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.address4.SavedAddressAdapter

class SavedAddressViewHolder(
    itemView: View,
    private val savedAddressClickListener: SavedAddressAdapter.SavedAddressClickListener
) :
    RecyclerView.ViewHolder(itemView) {

    fun bindClickListener() {
        itemView.setOnClickListener { savedAddressClickListener.onAddNewClicked() }
    }
}
