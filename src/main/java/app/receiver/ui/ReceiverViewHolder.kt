/*
 * Binds a receiver contact to a row with its name, number, avatar, selection icon and divider.
 * Text style depends on whether a name exists. Every view is reset on each bind, so recycled
 * holders show only the current contact. ReceiverActionViewHolder extends it.
 */
package app.receiver.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.loadImage
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.LayoutRes

open class ReceiverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): ReceiverViewHolder {
            return ReceiverViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_receiver,
                    parent,
                    false
                )
            )
        }
    }

    val clickableView: View = itemView.findViewById(IdRes.clickableView)
    private val profileImage = itemView.findViewById<AppCompatImageView>(IdRes.profileImageView)
    private val nameText = itemView.findViewById<AppCompatTextView>(IdRes.contactNameView)
    private val contactNumberText = itemView.findViewById<AppCompatTextView>(IdRes.contactNumberView)
    private val dividerView = itemView.findViewById<View>(IdRes.dividerView)

    /**
     * Both colours are resolved once per holder rather than on every bind.
     */
    private val primaryTextColor = itemView.context.getColorCompat(ColorRes.text_primary)
    private val secondaryTextColor = itemView.context.getColorCompat(ColorRes.text_secondary)
    private val statusIcon: ImageView = itemView.findViewById(IdRes.selectionIcon)

    fun bind(contact: ReceiverInfo, showDivider: Boolean) {
        nameText.text = contact.name
        contactNumberText.text = contact.number
        // A null or blank name, such as " ", hides the name and makes the number bold in the
        // primary colour. Otherwise the number becomes regular text in the secondary colour under
        // the visible name.
        if (contact.name.isNullOrBlank()) {
            nameText.visibility = View.GONE
            contactNumberText.typeface = Typeface.DEFAULT_BOLD
            contactNumberText.setTextColor(primaryTextColor)
        } else {
            nameText.visibility = View.VISIBLE
            contactNumberText.typeface = Typeface.DEFAULT
            contactNumberText.setTextColor(secondaryTextColor)
        }

        // A null or empty URL sets the placeholder directly instead of calling loadImage, which
        // also replaces any image left from a recycled row.
        contact.imageUrl.takeIf {
            !it.isNullOrEmpty()
        }?.let {
            profileImage.loadImage(it, DrawableRes.ic_avatar_placeholder)
        } ?: profileImage.setImageResource(DrawableRes.ic_avatar_placeholder)

        statusIcon.setImageDrawable(
            itemView.context.getDrawableCompat(
                if (contact.isSelected
                ) DrawableRes.ic_selected else DrawableRes.ic_unselected
            )
        )
        // INVISIBLE keeps the divider's space, so row height stays the same whether or not it
        // shows.
        dividerView.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
    }
}
