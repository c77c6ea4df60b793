/*
 * Fills one service menu row from the service's title and image resources and reports taps with
 * that service.
 */
package app.home2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.getColorCompat
import app.pay.status.PayService

class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context = itemView.context
    private val moneyTransfer: ImageView = itemView.findViewById(R.id.ivIcon)
    private val transferText: TextView = itemView.findViewById(R.id.tvTitle)

    fun bind(service: PayService, clickListener: ServiceAdapter.ServiceListener) {
        // Each space becomes a line break, so a two-word title such as "Money Transfer" stacks as
        // "Money" over "Transfer".
        transferText.text = itemView.context.getString(service.getTitleRes()).replace(" ", "\n")
        // Inactive services only get grey text; the click listener below is still set.
        transferText.setTextColor(getColorCompat(context, if (service.isActive) R.color.primary else R.color.grey))
        moneyTransfer.setImageResource(service.getTintRes())
        itemView.setOnClickListener {
            clickListener.onServiceClick(service)
        }
    }
}
