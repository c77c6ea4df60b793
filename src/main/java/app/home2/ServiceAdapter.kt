/*
 * Shows a fixed list of pay services in one menu row layout, with each holder wiring its row tap
 * to the listener with that service.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.pay.status.PayService

class ServiceAdapter(private val services: List<PayService>,
                     private val clickListener: ServiceListener) : RecyclerView.Adapter<ServiceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        return ServiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_pay, parent, false))
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = services[position]
        holder.bind(service, clickListener)
    }

    override fun getItemCount() = services.size


    /**
     * Receives the tapped PayService object itself, whatever its isActive value.
     */
    interface ServiceListener {
        fun onServiceClick(service: PayService)
    }

}
