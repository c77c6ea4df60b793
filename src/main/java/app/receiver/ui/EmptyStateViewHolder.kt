/*
 * Holds the inflated empty-state layout and binds no data, so the list can show a placeholder row
 * when there are no results to display.
 */
package app.receiver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import az.LayoutRes

class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    companion object {
        fun create(parent: ViewGroup): EmptyStateViewHolder {
            return EmptyStateViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_empty_state,
                    parent,
                    false
                )
            )
        }
    }
}
