/*
 * Holds the inflated section header layout with no bindable data. Any header text comes from the
 * layout itself, and create inflates it into the parent without attaching it.
 */
package app.receiver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import az.LayoutRes

class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): SectionHeaderViewHolder {
            return SectionHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_section_header,
                    parent,
                    false
                )
            )
        }
    }
}
