/*
 * Holds a row with no bound data. create inflates the empty-state layout using the parent's layout
 * params without attaching it, and nothing needs binding afterwards.
 */
package app.contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.LayoutRes

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup): EmptyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_empty, parent, false)
            return EmptyViewHolder(view)
        }
    }
}
