/*
 * Extends the contact row with a title and optional secondary and tertiary sections. bindWithTitle
 * runs the base bind first and then overrides parts of what it set, so that order must stay.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import app.R
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

class ExtendedContactViewHolder(itemView: View) : ContactViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup): ExtendedContactViewHolder {
            val holder = ExtendedContactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contact_extended, parent, false)
            )

            return holder
        }
    }

    private val titleView = itemView.findViewById<AppCompatTextView>(R.id.tv_contact_title)
    private val secondaryView = itemView.findViewById<View>(R.id.layout_contact_secondary)
    private val tertiaryView = itemView.findViewById<View>(R.id.layout_contact_tertiary)
    /**
     * Same id as the base class's divider, so this refers to that divider view, and its visibility
     * here replaces the one bind just set.
     */
    private val actionView = itemView.findViewById<View>(R.id.view_contact_divider)

    fun bindWithTitle(@StringRes titleId: Int, contact: Contact, showDivider: Boolean, showExtra: Boolean) {
        bind(contact, showDivider)

        titleView.setText(titleId)

        // For example, showDivider true and showExtra true hides the divider, because the extra
        // sections are shown instead.
        actionView.visibility = if (showDivider && !showExtra) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        secondaryView.visibility = if (showExtra) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The tertiary section always follows the secondary one.
        tertiaryView.visibility = secondaryView.visibility
    }
}
