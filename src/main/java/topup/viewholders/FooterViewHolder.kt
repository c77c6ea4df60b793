package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import topupres.LayoutRes

/**
 * Empty row after the last history entry, so the list can scroll clear of what covers its bottom.
 */
internal class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): FooterViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.footer, parent, false)
            return FooterViewHolder(itemView)
        }
    }
}
