/*
 * Shows service tiles built from ServiceModel entries and reuses the food home listener, so the
 * tiles report to the same FoodHomeListener as the feed.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.ServiceTileViewHolder
import app.ride.service.ServiceModel
import com.ixdenix.user.R

class ServiceTileAdapter(
    private val serviceList: List<ServiceModel>,
    private val listener: FoodHomeAdapter.FoodHomeListener?
) : RecyclerView.Adapter<ServiceTileViewHolder>() {
    override fun onBindViewHolder(holder: ServiceTileViewHolder, position: Int) {
        // The flag is true only when the list holds exactly one service, and it tells the holder
        // whether this tile is the only one.
        holder.bind(serviceList[position], itemCount == 1, listener)
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceTileViewHolder {
        return ServiceTileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_food_tile, parent, false)
        )
    }
}
