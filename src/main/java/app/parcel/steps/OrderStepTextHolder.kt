/*
 * Binds a text-only parcel order step: the label goes to the title view, the title field goes to
 * the time view, and the connector below is hidden for the last step.
 */
package app.parcel.steps

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.parcel.model2.OrderStep
import app.parcel.model2.ParcelLabelState
import com.ixdenix.user.R

class OrderStepTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val timeView: TextView = itemView.findViewById(R.id.tvTime)
    private val bottomIndicator: View = itemView.findViewById(R.id.bottomIndicator)

    fun bind(data: OrderStep, isLast: Boolean) {
        // Any OrderStep other than ParcelLabelState fails this cast with ClassCastException.
        val orderStepData = data as ParcelLabelState
        titleView.text = orderStepData.label
        timeView.text = orderStepData.title
        bottomIndicator.visibility = if (isLast) View.GONE else View.VISIBLE
    }
}
