/*
 * Extends the plain contact row with a label and edit and delete controls. bindWithLabel first
 * runs the base bind for name, number, avatar and selection, then adjusts visibility for the
 * selection mode.
 */
package app.contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.ixdenix.sdk.topup.data.model.Contact
import res.LayoutRes
import res.ResIds

class ContactActionViewHolder(itemView: View) : ContactViewHolder(itemView){

    private val labelIcon = itemView.findViewById<AppCompatTextView>(ResIds.labelText)
    private val editButton = itemView.findViewById<View>(ResIds.editButton)
    private val deleteButton = itemView.findViewById<View>(ResIds.deleteButton)
    /**
     * Looks up the same selectionBackground view that the base class toggles, so the visibility
     * set here replaces what the base bind just applied.
     */
    private val inviteButton = itemView.findViewById<View>(ResIds.selectionBackground)

    fun bindWithLabel(@StringRes textRes: Int, contact: Contact, isSelected: Boolean, selectionMode: Boolean) {
        super.bind(contact, isSelected)
        labelIcon.setText(textRes)
        // Selected with selectionMode false shows it, but selected with selectionMode true hides
        // it while keeping its space.
        inviteButton.visibility = if (isSelected && !selectionMode) View.VISIBLE else View.INVISIBLE
        val actionButtons = if (selectionMode) View.VISIBLE else View.GONE
        editButton.visibility = actionButtons
        deleteButton.visibility = actionButtons
    }

    companion object {

        fun create(parent: ViewGroup): ContactActionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_contact_action, parent, false)
            return ContactActionViewHolder(view)
        }
    }
}
