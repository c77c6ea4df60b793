/*
 * Inflates a static header row for a RecyclerView list; it binds no data, so the factory is its
 * only logic.
 */
package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import topupres.LayoutRes

internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(LayoutRes.x, parent, false)
            return HeaderViewHolder(itemView)
        }
    }
}
