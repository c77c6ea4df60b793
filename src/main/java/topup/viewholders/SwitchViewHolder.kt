/*
 * Inflates a row holding a SwitchCompat and exposes that switch, so its checked state and listener
 * can be set outside the holder.
 */
package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import topupres.LayoutRes
import topupres.ResIds

internal class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Public so whoever binds the row can set the checked state and listener; a recycled holder
     * keeps the previous state until it is reset.
     */
    val statusSwitch: SwitchCompat = itemView.findViewById(ResIds.y1)

    companion object Factory {
        fun create(parent: ViewGroup): SwitchViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.A, parent, false)
            return SwitchViewHolder(itemView)
        }
    }
}
