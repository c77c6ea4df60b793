/*
 * Binds one contact into a row: name and number text, an avatar loaded through Picasso, and a
 * selection highlight. Subclasses call bind before changing further views. The bold and normal
 * colors are read once, when each holder is constructed.
 */
package app.contacts.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.topup.util.getColor
import com.ixdenix.sdk.topup.data.model.Contact
import com.squareup.picasso.Picasso
import res.ColorRes
import res.DialogType
import res.LayoutRes
import res.ResIds

open class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    private val nameTextView = itemView.findViewById<AppCompatTextView>(ResIds.contactName)
    private val phoneTextView = itemView.findViewById<AppCompatTextView>(ResIds.contactNumber)
    private val avatarImageView = itemView.findViewById<AppCompatImageView>(ResIds.avatarImage)
    private val selectionBackgroundView = itemView.findViewById<View>(ResIds.selectionBackground)
    /**
     * Resolved when the holder is built, so bind does not look the colors up on every rebind.
     */
    private val sendToBoldColor = getColor(itemView.context, ColorRes.boldText)
    private val sendToNormalColor = getColor(itemView.context, ColorRes.normalText)

    val clickableView: View = itemView.findViewById(ResIds.clickableView)

    fun bind(contact: Contact, isSelected: Boolean) {
        nameTextView.text = contact.name
        phoneTextView.text = contact.number
        // A null, empty or whitespace-only name hides the name line and makes the number bold with
        // the bold color. The else branch restores both, since a recycled holder may still carry
        // the other style.
        if (contact.name.isNullOrBlank()) {
            nameTextView.visibility = View.GONE
            phoneTextView.typeface = Typeface.DEFAULT_BOLD
            phoneTextView.setTextColor(sendToBoldColor)
        } else {
            nameTextView.visibility = View.VISIBLE
            phoneTextView.typeface = Typeface.DEFAULT
            phoneTextView.setTextColor(sendToNormalColor)
        }

        if (contact.imageUri != null) {
            Picasso.get().load(contact.imageUri).fit().centerCrop().placeholder(DialogType.contactPlaceholder).into(avatarImageView)
        } else {
            Picasso.get().cancelRequest(avatarImageView)
            avatarImageView.setImageResource(DialogType.contactPlaceholder)
        }

        selectionBackgroundView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    companion object {

        fun create(parent: ViewGroup): ContactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_contact, parent, false)
            return ContactViewHolder(view)
        }
    }

}
