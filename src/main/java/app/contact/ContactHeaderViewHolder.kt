/*
 * Contact row that also carries a section heading: it reuses ContactViewHolder's binding for the
 * contact and sets the heading from a string resource, so its layout must hold both the contact
 * row's views and the heading view.
 */
package app.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import app.res.IdRes
import app.res.LayoutRes
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

class ContactHeaderViewHolder(itemView: View) : ContactViewHolder(itemView) {

  private val headerTextView = itemView.findViewById<AppCompatTextView>(IdRes.tvContactHeader)

  fun bindHeader(
    @StringRes
    contactName: Int,
    contact: Contact,
    showDivider: Boolean
  ) = with(headerTextView) {
    // Fills the name, number, image and divider of the contact shown under the heading.
    super.bind(contact, showDivider)
    setText(contactName)
  }

  companion object {

    fun create(parent: ViewGroup): ContactHeaderViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(LayoutRes.itemContactWithHeader, parent, false)
      return ContactHeaderViewHolder(view)
    }
  }
}
