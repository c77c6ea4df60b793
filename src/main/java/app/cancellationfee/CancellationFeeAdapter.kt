/*
 * Shows a list of CancellationFeeItem rows in a RecyclerView. The owner supplies the rows through
 * setItems and receives selection and error events through Callback, whose single instance is
 * handed to every view holder this adapter creates.
 */
package app.cancellationfee

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.cancellationfee.CancellationFeeViewHolder
import app.ui.binding.CancellationFeeBinding
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem

class CancellationFeeAdapter(private val callBack: Callback) : RecyclerView.Adapter<CancellationFeeViewHolder>() {
    private var items = arrayListOf<CancellationFeeItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancellationFeeViewHolder {
        val binding = CancellationFeeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CancellationFeeViewHolder(binding, callBack)
    }

    /**
     * Replaces the list reference with the caller's list, not a copy, and redraws every row; an
     * empty list shows no rows.
     */
    fun setItems(cancellationFeeItems: ArrayList<CancellationFeeItem>) {
        items = cancellationFeeItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CancellationFeeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface Callback {
        fun onItemSelected(item: CancellationFeeItem)
        fun onError(message: String)
    }
}
