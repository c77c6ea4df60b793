/*
 * Shows AppCardEntity offers in a RecyclerView through the shared AppCardViewHolder. Each bind
 * receives the constructor's click listener, so taps go straight to the caller. replaceOffers
 * swaps the whole list.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.AppCardEntity
import app.appcard.list.AppCardAdapter
import app.appcard.list.AppCardViewHolder
import app.ui.binding.AppCardBinding

class OfferAdapter(private val clickListener: AppCardAdapter.OnAppCardClickListener) :
    RecyclerView.Adapter<AppCardViewHolder>() {
    private val offers: MutableList<AppCardEntity> = arrayListOf()
    private var filterQuery: String? = null

    fun replaceOffers(newOffers: List<AppCardEntity>) {
        offers.clear()
        offers.addAll(newOffers)
        // Full refresh: every row is rebound from the new contents, with no per-item change
        // notice.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppCardViewHolder {
        val binding = AppCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppCardViewHolder(binding)
    }

    override fun getItemCount(): Int = offers.size

    override fun onBindViewHolder(holder: AppCardViewHolder, position: Int) {
        holder.bind(offers[position], clickListener)
    }

    fun setFilterQuery(query: String?) {
        filterQuery = query
    }
}
