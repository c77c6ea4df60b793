/*
 * Shows one row per Int in feesList, binding each row with its value and the shared FeesListener.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.ActiveRideFeeViewHolder
import app.ui.binding.RideFeeItemBinding

/**
 * The list is held by reference, so changes the caller makes to it appear only after a notify call
 * on this adapter.
 */
class FeesAdapter(private val feesList: ArrayList<Int>, private val listener: FeesListener) :
    RecyclerView.Adapter<ActiveRideFeeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveRideFeeViewHolder {
        return ActiveRideFeeViewHolder(
            RideFeeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ActiveRideFeeViewHolder, position: Int) {
        holder.bind(feesList[position], listener)
    }

    override fun getItemCount(): Int {
        return feesList.size
    }

    /**
     * A single callback, handed to every row on each bind.
     */
    interface FeesListener {
        fun onRefresh()
    }

    companion object {
    }
}
