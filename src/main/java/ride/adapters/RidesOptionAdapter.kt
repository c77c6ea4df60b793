/*
 * Shows ride options. While the list is empty it reports three rows that are created but never
 * bound, so they keep their layout's default content.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import app.ride.estimation.RideOptionViewHolder
import app.ui.binding.ItemRideEstimationBinding

class RidesOptionAdapter(
    private val ridesOptions: ArrayList<RidesOptionModel>,
    private val clickListener: RidesOptionListener,
) : RecyclerView.Adapter<RideOptionViewHolder>() {
    /**
     * The click listener is fixed per holder at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideOptionViewHolder {
        return RideOptionViewHolder(
            ItemRideEstimationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener
        )
    }

    override fun onBindViewHolder(holder: RideOptionViewHolder, position: Int) {
        // Skips binding for the three rows shown while the list is empty, since there is no
        // element to read.
        if (ridesOptions.size > 0) {
            holder.bind(ridesOptions[position])
        }
    }

    override fun getItemCount(): Int {
        // E.g. an empty list gives 3 rows and a list of two gives 2.
        return if (ridesOptions.size == 0) 3 else ridesOptions.size
    }

    interface RidesOptionListener {
        fun onOptionSelected(option: RidesOptionModel)

        fun onTagClicked(anchorView: View, tag: String)

        fun onOptionClicked(option: RidesOptionModel)
    }
}
