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
import app.res.ColorRes as Colors
import app.res.DrawableRes as Drawables
import app.res.IdRes as Ids
import app.res.LayoutRes as Layouts
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

/**
 * Open so that ContactHeaderViewHolder can reuse bind.
 */
open class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  val clickableView: View = itemView.findViewById(Ids.clickableView)

  private val profileImageView = itemView.findViewById<AppCompatImageView>(Ids.ivProfile)

  private val nameView = itemView.findViewById<AppCompatTextView>(Ids.tvContactName)

  private val phoneView = itemView.findViewById<AppCompatTextView>(Ids.tvContactNumber)

  private val divider = itemView.findViewById<View>(Ids.divider)

  /**
   * Colours are resolved once per holder, not on every bind.
   */
  private val primaryTextColor = itemView.context.getColorCompat(Colors.primaryText)

  private val secondaryTextColor = itemView.context.getColorCompat(Colors.secondaryText)

  fun bind(
    contact: Contact,
    showDivider: Boolean
  ) = with(contact) {
    nameView.text = name
    phoneView.text = number

    // A contact with no name shows only the number, in bold and the primary colour, so it reads as
    // the title.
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
      // The image is set on every bind, so a recycled row never keeps the previous contact's
      // picture.
      if (it.isNullOrEmpty()) {
        profileImageView.setImageResource(Drawables.contactPlaceholder)
      } else {
        profileImageView.loadImage(it, Drawables.contactPlaceholder)
      }
    }

    // INVISIBLE keeps the row height the same whether or not the divider shows.
    this@ContactViewHolder.divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
  }

  companion object {

    fun create(parent: ViewGroup): ContactViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(Layouts.itemContact, parent, false)
      return ContactViewHolder(view)
    }
  }
}
