/*
 * Shows CategoryItem promos in a RecyclerView. Taps on a row's add button go to an
 * OnPromoClickListener as an adapter position, and getPromo maps a position back to its item.
 * replacePromos swaps the whole list. Each bind fills the name, details and expiry text, plus a
 * localized, word-capitalized type label.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.promos.CategoryItem
import app.ui.binding.PromoItemBinding
import app.ui.util.capitalizeWords
import app.util2.localizeVehicleName

class PromoAdapter(itemClickListener: OnPromoClickListener) :
    RecyclerView.Adapter<PromoAdapter.PromoViewHolder>() {
    private val clickListener: OnPromoClickListener = itemClickListener
    private val promos: MutableList<CategoryItem> = arrayListOf()

    fun replacePromos(newPromos: List<CategoryItem>) {
        promos.clear()
        promos.addAll(newPromos)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding = PromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoViewHolder(binding)
    }

    override fun getItemCount(): Int = promos.size

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including NO_POSITION
     * (-1).
     */
    fun getPromo(position: Int) = promos[position]

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        holder.bindPromo(getPromo(position), clickListener)
    }

    inner class PromoViewHolder(private val binding: PromoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindPromo(promo: CategoryItem, clickListener: OnPromoClickListener) {
            binding.promoName.text = promo.name
            binding.promoDetails.text = promo.details
            binding.promoExpiryTime.text = promo.expiryTime
            binding.promoType.text = localizeVehicleName(itemView.context, promo.type).capitalizeWords()

            // Reattached on every bind, replacing the listener from the row's previous item. The
            // position is read at click time, not at bind time.
            binding.addPromo.setOnClickListener { v ->
                notifyClick(clickListener, this, v)
            }
        }

        private fun notifyClick(
            clickListener: OnPromoClickListener,
            holder: PromoViewHolder,
            view: View
        ) {
            // bindingAdapterPosition is NO_POSITION (-1) once the holder is no longer bound, and
            // it is passed on unchanged.
            clickListener.onPromoClick(holder.bindingAdapterPosition)
        }
    }

    interface OnPromoClickListener {
        fun onPromoClick(position: Int)
    }
}
