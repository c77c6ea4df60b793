/*
 * Binds a parcel order step that shows an illustration, a title and a pulsing indicator. The
 * PulseDrawable is created once per holder, coloured green and set as the indicator background in
 * init. It is then started again on each bind.
 */
package app.parcel.steps

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.parcel.model2.OrderStep
import app.parcel.model2.ParcelQuantityState
import app.ui.drawable.PulseDrawable
import com.ixdenix.user.R

class OrderStepIllustrationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val illustrationView: ImageView = itemView.findViewById(R.id.ivIllustation)
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val indicatorView: View = itemView.findViewById(R.id.vIndicator)
    private val drawable = PulseDrawable()

    init {
        drawable.setPulseColor(ContextCompat.getColor(itemView.context, R.color.colorGreen))
        indicatorView.background = drawable
    }

    fun bind(data: OrderStep) {
        // Only ParcelQuantityState is accepted; any other OrderStep fails this cast with
        // ClassCastException.
        val orderStepData = data as ParcelQuantityState
        titleView.text = orderStepData.label
        // The quantity field is used as a drawable resource id for the illustration background.
        illustrationView.setBackgroundResource(orderStepData.quantity)
        drawable.start()
    }
}
