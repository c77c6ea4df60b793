/*
 * Binds one contact row: name, number, profile image and divider, styling the number as the main
 * line when there is no name. It is open so a heading row can extend it, and create inflates the
 * plain contact layout.
 */
package app.contact

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getColorCompat
import app.extensions.loadImage
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

open class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  val clickableView: View = itemView.findViewById(IdRes.clickableView)

  private val profileImageView = itemView.findViewById<AppCompatImageView>(IdRes.ivProfile)

  private val nameView = itemView.findViewById<AppCompatTextView>(IdRes.tvContactName)

  private val phoneView = itemView.findViewById<AppCompatTextView>(IdRes.tvContactNumber)

  private val divider = itemView.findViewById<View>(IdRes.divider)

  /**
   * Colors are resolved once per holder, not on every bind.
   */
  private val primaryTextColor = itemView.context.getColorCompat(ColorRes.primaryText)

  private val secondaryTextColor = itemView.context.getColorCompat(ColorRes.secondaryText)

  fun bind(
    contact: Contact,
    showDivider: Boolean
  ) = with(contact) {
    nameView.text = name
    phoneView.text = number

    // Both branches set visibility, typeface and color, so a recycled row never keeps the previous
    // contact's styling.
    if (contact.name.isNullOrBlank()) {
      nameView.visibility = View.GONE
      phoneView.typeface = Typeface.DEFAULT_BOLD
      phoneView.setTextColor(primaryTextColor)
    } else {
      nameView.visibility = View.VISIBLE
      phoneView.typeface = Typeface.DEFAULT
      phoneView.setTextColor(secondaryTextColor)
    }

    contact.imageUrl.let {
      // A null or empty URL shows the placeholder directly; otherwise the placeholder is also
      // given to loadImage.
      if (it.isNullOrEmpty()) {
        profileImageView.setImageResource(DrawableRes.contactPlaceholder)
      } else {
        profileImageView.loadImage(it, DrawableRes.contactPlaceholder)
      }
    }

    // The qualifier selects the holder's divider inside with(contact). INVISIBLE keeps the row
    // height the same whether or not the divider shows.
    this@ContactViewHolder.divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
  }

  companion object {

    fun create(parent: ViewGroup): ContactViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(LayoutRes.itemContact, parent, false)
      return ContactViewHolder(view)
    }
  }
}
