/*
 * Lists PayService entries, inflating item_pay_service rows bound by ServiceViewHolder, and hands
 * the tapped service to the ResultCallback through a debounced click.
 */
package app.services.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import app.extensions.onDebouncedClick
import app.pay.status.PayService
import az.LayoutRes

class ServiceAdapter(
    private val serviceList: List<PayService>,
    private val itemClickListener: ResultCallback<PayService>
) : RecyclerView.Adapter<ServiceViewHolder>() {

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = serviceList[position]
        holder.bind(service)

        // The listener is set again on every bind and captures the service bound here, so a
        // recycled row reports its current item; inactive services are reported too.
        holder.itemView.onDebouncedClick {
            itemClickListener.onResult(service)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            LayoutRes.item_pay_service,
            parent,
            false
        )
        return ServiceViewHolder(root)
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }
}
