/*
 * Shows one contact row: its number, an avatar loaded from its image URL with a placeholder, and a
 * selected or unselected icon. The static create inflates the row layout into the parent without
 * attaching it, as RecyclerView expects.
 */
package app.receiver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getDrawableCompat
import app.extensions.loadImage
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import az.DrawableRes
import az.IdRes
import az.LayoutRes

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): ContactViewHolder {
            return ContactViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_contact
                    ,
                    parent,
                    false
                )
            )
        }
    }

    private val nameText: AppCompatTextView = itemView.findViewById(IdRes.contactNumberView)
    /**
     * Unlike the other views, this layout is public, so code outside the holder can reach it.
     */
    val itemLayout: RelativeLayout = itemView.findViewById(IdRes.itemLayout)

    private val imageAvatar: ImageView = itemView.findViewById(IdRes.profileImageView)
    private val ivSelection: ImageView = itemView.findViewById(IdRes.selectionIcon)

    fun bind(contact: ReceiverInfo) {
        nameText.text = contact.number
        // A null image URL is passed as an empty string, with the avatar placeholder as the
        // fallback drawable.
        imageAvatar.loadImage(contact.imageUrl ?: "", DrawableRes.ic_avatar_placeholder)
        // The icon is set on every bind, so a recycled holder never keeps the previous contact's
        // selection state.
        ivSelection.setImageDrawable(
            itemView.context.getDrawableCompat(
                if (contact.isSelected
                ) DrawableRes.ic_selected else DrawableRes.ic_unselected
            )
        )
    }
}
