/*
 * Renders one contact row: name, number, an avatar loaded with Glide and a divider, plus a
 * clickable area for the owner to wire up. Views and two colors are resolved once at construction.
 * bind then resets every varying property, so a recycled holder keeps nothing from the previous
 * contact. The class is open so the extended row can reuse bind.
 */
package contacts

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.bumptech.glide.Glide
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import app.ui.util.getColorCompat

open class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup): ContactViewHolder {
            val holder = ContactViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
            )
            return holder
        }
    }

    private val clickableView: View = itemView.findViewById(R.id.clickableView)
    private val avatarView = itemView.findViewById<AppCompatImageView>(R.id.iv_contact_avatar)
    private val nameView = itemView.findViewById<AppCompatTextView>(R.id.tv_contact_name)
    private val numberView = itemView.findViewById<AppCompatTextView>(R.id.contactNumberView)
    private val divider = itemView.findViewById<View>(R.id.view_contact_divider)

    private val errorColor: Int = itemView.context.getColorCompat(R.color.error_color)
    private val primaryColor: Int = itemView.context.getColorCompat(R.color.colorPrimary)

    fun bind(contact: Contact, showDivider: Boolean) {

        nameView.text = contact.name
        numberView.text = contact.number

        // A contact with a null, empty or whitespace-only name, such as "  ", hides the name line
        // and shows the number bold in the error color; a named contact gets the normal look back.
        if (contact.name.isNullOrBlank()) {
            nameView.visibility = View.GONE
            numberView.typeface = Typeface.DEFAULT_BOLD
            numberView.setTextColor(errorColor)
        } else {
            nameView.visibility = View.VISIBLE
            numberView.typeface = Typeface.DEFAULT
            numberView.setTextColor(primaryColor)
        }

        // A null URL clears any earlier load for this view and sets the placeholder directly.
        if (contact.imageUrl == null) {
            Glide.with(avatarView).clear(avatarView)
            avatarView.setImageResource(R.drawable.ic_contact_placeholder)
        } else {
            // Otherwise the URL is loaded circle-cropped, with the same placeholder shown until
            // the image arrives.
            Glide.with(avatarView)
                .load(contact.imageUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_contact_placeholder)
                .into(avatarView)
        }

        // INVISIBLE keeps the divider's space in the layout, unlike the GONE used for the name
        // line.
        divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
    }

    fun getClickableView(): View {
        return clickableView
    }
}
