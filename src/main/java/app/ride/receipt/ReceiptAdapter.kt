/*
 * Shows a list of RideReceiptEntity rows, using one of two row layouts for the whole list
 * depending on isEstimation.
 */
package app.ride.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity

class ReceiptAdapter(
    private val rideReceiptEntities: ArrayList<RideReceiptEntity>,
    private val isEstimation: Boolean
) : RecyclerView.Adapter<ReceiptViewHolder>() {

    /**
     * viewType is ignored, so every holder gets the layout picked by isEstimation. The same flag
     * is passed again at bind time so that the styles match that layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        val layoutId = if (isEstimation) {
            R.layout.item_estimation_receipt
        } else {
            R.layout.item_ride_receipt
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return ReceiptViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        holder.bind(rideReceiptEntities[position], isEstimation)
    }

    override fun getItemCount() = rideReceiptEntities.size
}
