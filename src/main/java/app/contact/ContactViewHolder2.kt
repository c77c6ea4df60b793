/*
 * Holds one contact-number row for a RecyclerView: the Factory inflates and wraps the row, the
 * constructor looks up its views once, and setNumber fills in the number on each bind.
 */
package app.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes
import app.res.LayoutRes

class ContactViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val contactNumberView: AppCompatTextView = itemView.findViewById(IdRes.contactNumberView)
    val itemLayout: RelativeLayout = itemView.findViewById(IdRes.itemLayout)

    fun setNumber(number: String) {
        contactNumberView.text = number
    }

    companion object Factory {

        fun create(parent: ViewGroup): ContactViewHolder2 {
            // Passing parent with attachToRoot false sizes the row from the parent's layout params
            // and leaves attaching it to RecyclerView.
            val view: View =
                LayoutInflater.from(parent.context).inflate(LayoutRes.item_contact_number, parent, false)
            return ContactViewHolder2(view)
        }
    }
}
