/*
 * Inflates a static placeholder row for a RecyclerView list; the holder keeps no views or state of
 * its own.
 */
package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import topupres.LayoutRes

internal class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            // Passing the parent gives the row its layout params without attaching it.
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(LayoutRes.z, parent, false)
            return PlaceholderViewHolder(itemView)
        }
    }
}
