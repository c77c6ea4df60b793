/*
 * Shows rider history entries, picking a row layout from how many entries the list holds.
 */
package app.rider.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.ui.rides.vellanor.model.RiderHistoryModel
import rider.RiderHistoryViewHolder

class RiderHistoryAdapter(private val riderHistoryItems: ArrayList<RiderHistoryModel>) :
    RecyclerView.Adapter<RiderHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiderHistoryViewHolder {
        // The layout depends on the list size when a holder is created, not on position. With
        // exactly one entry the without-rating layout is used, and with zero or several entries
        // the standard history layout is used.
        val layout = if (itemCount == 1) {
            R.layout.item_rider_without_rating_history
        } else {
            R.layout.item_rider_history
        }
        return RiderHistoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RiderHistoryViewHolder, position: Int) {
        holder.bind(riderHistoryItems[position])
    }

    override fun getItemCount() = riderHistoryItems.size
}
