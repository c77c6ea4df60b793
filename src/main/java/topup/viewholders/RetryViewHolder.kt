/*
 * Inflates a retry row and exposes its retry button, so click handling can be attached outside the
 * holder.
 */
package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import topupres.LayoutRes
import topupres.ResIds

internal class RetryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so recycled rows reuse the same reference.
     */
    val retryButton: View = itemView.findViewById(ResIds.h1)

    companion object Factory {
        fun create(parent: ViewGroup): RetryViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.y, parent, false)
            return RetryViewHolder(itemView)
        }
    }
}
