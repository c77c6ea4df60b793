/*
 * Shows selectable cuisines in a RecyclerView. The selection listener is handed to each holder
 * once, when it is created. The home listener, the cuisine and the list size are handed over on
 * every bind.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.CuisineViewHolder
import app.model.CuisineModel
import com.ixdenix.user.R

class CuisineAdapter(private val cuisineList: List<CuisineModel>, private val listener: FoodHomeAdapter.FoodHomeListener?, private val cuisineSelectListener: CuisineViewHolder.CuisineSelectListener) : RecyclerView.Adapter<CuisineViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CuisineViewHolder {
        // The holder keeps the selection listener, so recycled holders keep reporting to the same
        // listener.
        return CuisineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_favourite_cuisine, parent, false), cuisineSelectListener)
    }

    override fun onBindViewHolder(holder: CuisineViewHolder, position: Int) {
        holder.bind(cuisineList[position], cuisineList.size, listener)
    }

    override fun getItemCount(): Int {
        return cuisineList.size
    }
}
