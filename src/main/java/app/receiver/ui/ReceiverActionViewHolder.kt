/*
 * Extends the receiver row with a title and an action row. bindWithTitle fills the inherited
 * contact fields first and then shows or hides the action row and its divider together.
 */
package app.receiver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import az.IdRes
import az.LayoutRes

class ReceiverActionViewHolder(itemView: View) : ReceiverViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): ReceiverActionViewHolder {
            return ReceiverActionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_receiver_action,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The base bind runs first, so the name, number, avatar, selection icon and divider are filled
     * exactly as in a plain receiver row.
     */
    fun bindWithTitle(titleResId: Int, contact: ReceiverInfo, showDivider: Boolean, showActions:Boolean) {
        super.bind(contact, showDivider)
        titleText.setText(titleResId)
        // The row and its divider use GONE, so when actions are hidden they take no space.
        actionRowView.visibility = if (showActions) View.VISIBLE else View.GONE
        actionDividerView.visibility = if (showActions) View.VISIBLE else View.GONE
    }

    /**
     * These lookups run during construction, after the base class's own view lookups and before
     * any bind call.
     */
    private val titleText = itemView.findViewById<AppCompatTextView>(IdRes.titleView)
    private val actionRowView = itemView.findViewById<View>(IdRes.actionRow)
    private val actionDividerView = itemView.findViewById<View>(IdRes.actionDivider)
}
