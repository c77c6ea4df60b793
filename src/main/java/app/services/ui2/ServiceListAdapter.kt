/*
 * Renders services and a footer in one RecyclerView, choosing the holder class from each item's
 * itemType and binding each holder by its class.
 */
package app.services.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.service.ServiceItem
import app.ride.service.ServiceModel
import app.ui.binding.ItemServiceBinding
import app.ui.binding.MoreServiceBinding

class ServiceListAdapter(private val serviceModels: ArrayList<ServiceItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // view type 2 is the footer item
        return if (viewType == 2) {
            val binding = MoreServiceBinding.inflate(layoutInflater, parent, false)
            FooterViewHolder(binding)
        } else {
            val binding = ItemServiceBinding.inflate(layoutInflater, parent, false)
            // The current item count, footer included, decides this holder's width and margin;
            // with two items or fewer the rows wrap their content.
            ServiceViewHolder(binding, itemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Non-footer holders are cast to ServiceViewHolder and their items to ServiceModel, so
        // every item whose itemType isn't 2 must be a ServiceModel.
        if (holder is FooterViewHolder) {
            holder.bindListener()
        } else {
            (holder as ServiceViewHolder).bind(serviceModels[position] as ServiceModel)
        }
    }

    override fun getItemCount(): Int = serviceModels.size

    override fun getItemViewType(position: Int) = serviceModels[position].itemType
}
