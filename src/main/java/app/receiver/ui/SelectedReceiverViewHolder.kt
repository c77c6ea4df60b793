/*
 * Shows one chosen receiver with a name, an avatar and a remove icon. Tapping the icon reports
 * that contact to the adapter's removal listener.
 */
package app.receiver.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.receiver2.SelectedContactsAdapter
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import az.DrawableRes
import az.IdRes

class SelectedReceiverViewHolder(itemView : View):RecyclerView.ViewHolder(itemView) {
    private val imageAvatar: ImageView = itemView.findViewById(IdRes.ivUserPic)
    private val ivSelection: ImageView = itemView.findViewById(IdRes.ivRemove)
    private val textName: TextView = itemView.findViewById(IdRes.tvUserName)
    fun bind(
        contact: ReceiverInfo,
        selectedContactRemoveCallback: SelectedContactsAdapter.OnContactRemovedListener,
    ) {
        // A null or empty name falls back to the number, so the row always shows some label.
        textName.text = if(contact.name.isNullOrEmpty()) contact.number else contact.name
        imageAvatar.loadImage(contact.imageUrl ?: "", DrawableRes.ic_avatar_placeholder)
        // The click handler is set again on each bind, so a recycled holder reports the contact it
        // now shows. The callback passes true as its second argument.
        ivSelection.onDebouncedClick {
            selectedContactRemoveCallback.onContactRemoved(
                contact,
                true,
            )
        }
    }

}
