/*
 * Shows a list of cuisines. Each CuisineViewHolder gets its cuisine, the list size and the
 * SearchListActionsListener at bind time rather than at creation, so recycled holders get the
 * listener again on each bind.
 */
package app.food.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import searchresult.SearchListActionsListener
import app.model.CuisineModel
import app.search.ui.CuisineViewHolder
import com.ixdenix.user.R

class CuisineAdapter(private val cuisines: ArrayList<CuisineModel>,
		private val listener: SearchListActionsListener) : RecyclerView.Adapter<CuisineViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CuisineViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_favourite_cuisine, parent, false)
		return CuisineViewHolder(view)
	}

	override fun onBindViewHolder(holder: CuisineViewHolder, position: Int) {
		holder.bind(cuisines[position], cuisines.size, listener)
	}

	override fun getItemCount(): Int {
		return cuisines.size
	}
}
