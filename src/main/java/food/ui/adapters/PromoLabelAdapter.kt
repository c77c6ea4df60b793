/*
 * Shows promo label strings, one per row; every holder is created with the same compact flag given
 * at construction.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.PromoShimmerViewHolder
import com.ixdenix.user.R

class PromoLabelAdapter(
    private val promoList: ArrayList<String>,
    private val isCompact: Boolean
) : RecyclerView.Adapter<PromoShimmerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoShimmerViewHolder {
        return PromoShimmerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_restaurant_promo_label, parent, false), isCompact
        )
    }

    override fun onBindViewHolder(holder: PromoShimmerViewHolder, position: Int) {
        // The list size is passed with each label, so every holder knows how many labels there are
        // in total.
        holder.bind(promoList[position],promoList.size)
    }

    override fun getItemCount(): Int {
        return promoList.size
    }
}
