/*
 * Shows a list of promos, one row per FoodPromo. Each FoodPromoViewHolder sends promo-code
 * selection or copy events to the FoodPromoListener.
 */
package app.food.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.viewholders.FoodPromoViewHolder
import com.ixdenix.user.R
import food.model.FoodPromo

/**
 * The promos list is used as passed in, and nothing here notifies the adapter, so any change to
 * that list needs a separate notify call.
 */
class FoodPromoAdapter(private val promos: ArrayList<FoodPromo>, private val listener: FoodPromoListener) : RecyclerView.Adapter<FoodPromoViewHolder>() {

	override fun onBindViewHolder(holder: FoodPromoViewHolder, position: Int) {
		holder.bind(promos[position])
	}

	override fun getItemCount(): Int {
		return promos.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodPromoViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_available_promo, parent, false)
		return FoodPromoViewHolder(view, listener)
	}

	interface FoodPromoListener {
		fun onPromoSelected(promoCode: String)
		fun onPromoCopied(promoCode: String)
	}
}
