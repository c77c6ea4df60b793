/*
 * Shows trip addresses as a reorderable list, with the pickup first, the drop-off last and stops
 * in between. ItemTouchCallback reports each move through onItemMoved, which reorders
 * tripAddresses in place. When a drag ends, onDragCompleted renumbers the address types, writes
 * the new order into RideLocations and tells the TripActionListener that dragging has stopped. The
 * row layout depends on RideSession.isBidding at the moment each holder is created.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.TripAddressEditViewHolder
import app.ride.estimation.TripAddressViewHolder
import app.ui.binding.RideAddressFieldBinding
import app.ui.binding.ItemRidesAddressFieldOnrideBinding
import app.util2.ItemTouchCallback
import com.ixdenix.user.ui.base.LocationData
import ride.model.RideLocations
import ride.model.RideSession
import ride.model.RidesTripAddressModel
import java.util.Collections

class ReorderableTripAdapter (
    private val tripAddresses: ArrayList<RidesTripAddressModel>,
    private val actionListener: TripActionListener,
    private val startDragListener: ItemTouchCallback.ItemSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchCallback.Listener {
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder class, and only the edit holder gets the drag listener, which
        // it needs to start a drag.
        when (holder) {
            is TripAddressViewHolder -> {
                holder.bind(tripAddresses[position], actionListener)
            }

            is TripAddressEditViewHolder -> {
                holder.bind(tripAddresses[position], actionListener, startDragListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The flag is read each time a holder is created, not for each item, so holders that
        // already exist keep their layout if the flag changes later.
        return if (RideSession.isBidding) {
            TripAddressViewHolder(ItemRidesAddressFieldOnrideBinding.inflate(inflater, parent, false))
        } else {
            TripAddressEditViewHolder(RideAddressFieldBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Adjacent swaps move the dragged entry one step at a time. For example, a move from 1 to 3
     * swaps (1,2) then (2,3), which puts the entry at 3 and shifts the two after it up by one; a
     * move from 3 to 1 swaps (3,2) then (2,1).
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(tripAddresses, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition+1) {
                Collections.swap(tripAddresses, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onDragCompleted() {
        // First entry is the pickup, last one the drop-off, the rest are stops
        tripAddresses.forEachIndexed { index, address ->
            when(index) {
                // The when checks index 0 first, so a list with one entry makes that entry the
                // pickup, not the drop-off.
                0 -> address.addressType = 0
                tripAddresses.size - 1 -> address.addressType = 2
                else -> address.addressType = 1
            }
        }
        // Needs at least one entry. With one entry, the pickup and drop-off both come from the
        // same item, and a missing location becomes a new LocationData.
        RideLocations.apply {
            pickupLocation = tripAddresses[0].location ?: LocationData()
            dropoffLocation = tripAddresses[tripAddresses.size-1].location ?: LocationData()
            // Stoppages are rebuilt in list order only when there are three or more entries; for
            // example, five entries add indices 1 to 3.
            if (tripAddresses.size > 2) {
                this.stoppages.clear()
                for (stop in 1..tripAddresses.size-2) {
                    addStoppage(tripAddresses[stop].location ?: LocationData())
                }
            }
        }
        // Rebinds every row so that the renumbered address types show.
        notifyItemRangeChanged(0, tripAddresses.size)
        actionListener.onDragStateChanged(false)
    }

    override fun onSwipeCompleted() {
        // Reports true, where onDragCompleted reports false.
        actionListener.onDragStateChanged(true)
    }

    override fun getItemCount(): Int {
        return tripAddresses.size
    }

    interface TripActionListener {
        fun onAddStop()
        fun onDragStateChanged(b: Boolean)
        fun onStopEdited(position: Int)
        fun onStopRemoved(position: Int)
    }
}
