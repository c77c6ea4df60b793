/*
 * Draws offers as selectable cards, adds three placeholder rows after them while loading, or shows
 * a single empty-state row that names the offer type. showEmpty overrides everything else: the
 * count is then 1 and every position gets the empty view type. View type ids are the layout
 * resource ids, so onCreateViewHolder maps each one straight to its holder. One selected position
 * is kept; a click rebinds the old row and reports the new offer through the callback.
 */
package offer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage
import res.AppStrings
import res.LayoutRes
import res.ResIds
import java.util.Locale

class OfferPackageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions 0 up to size minus 1 map to this list, and the placeholders come after it.
     */
    private val offers = ArrayList<OfferPackage>()
    private var showEmpty = false
    private var networkState: LoadingState? = null
    private var offerType: String? = null

    override fun getItemViewType(position: Int): Int {
        return when {
            showEmpty -> LayoutRes.emptyState
            // For example, with 10 offers while loading, positions 10 to 12 are placeholders and 0
            // to 9 are offers.
            isLoading() && position >= offers.size -> LayoutRes.loading
            else -> LayoutRes.offerPackage
        }
    }

    fun setEmptyState(showEmpty: Boolean, type:String?){
        this.offerType = type
        this.showEmpty = showEmpty
        // Redraws everything because the count jumps between 1 and the full list.
        notifyDataSetChanged()
    }

    // Three loading placeholders are appended after the offers while loading.
    fun setNetworkState(newState: LoadingState) {
            val old = networkState
            val wasLoading = isLoading()

            networkState = newState
            val nowLoading = isLoading()
            // While the empty row shows, the placeholders are not counted, so there is no range to
            // report.
            if (showEmpty) return
            // For example, with 10 offers, starting to load inserts positions 10 to 12, and
            // finishing removes the same three.
            if (wasLoading != nowLoading) {
                if (wasLoading) {
                    notifyItemRangeRemoved(offers.size, 3)
                } else {
                    notifyItemRangeInserted(offers.size, 3)
                }
            } else if (nowLoading && old != newState) {
                notifyItemRangeChanged(offers.size, 3)
            }
    }

    fun isLoading() = networkState == LoadingState.LOADING

    private var onOfferSelected: ((Int, OfferPackage) -> Unit)? = null

    fun setOnOfferSelected(listener: ((Int, OfferPackage) -> Unit)?) {
        this.onOfferSelected = listener
    }

    override fun getItemCount(): Int {
        // For example, 10 offers while loading count 13.
        return if (showEmpty) 1 else offers.size + if (isLoading()) 3 else 0
    }


    /**
     * Each call carries every offer loaded so far. The first batch into an empty list redraws
     * everything. Later batches are diffed by id, so only the new rows are inserted.
     */
    fun setOffers(offers: List<OfferPackage>) {
        if (this.offers.isEmpty()) {
            this.offers.addAll(offers)
            notifyDataSetChanged()
        } else {
            // The diff callback holds this.offers itself, so calculateDiff must finish before the
            // clear below.
            val newList = offers
            // Compares the old and new lists by id, so on the later, longer batches only the
            // appended rows become inserts.
            val result = DiffUtil.calculateDiff(OfferDiffCallback(this.offers, newList))
            this.offers.clear()
            this.offers.addAll(newList)
            result.dispatchUpdatesTo(this)
        }
    }

    /**
     * -1 means nothing is selected; otherwise it is an index into offers.
     */
    private var selectedPosition = -1

    private fun onItemClick(holder: OfferPackageViewHolder, view: View) {
        // The holder can lack a position while it is detached or a layout is pending, and then the
        // click is ignored.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val lastSelected = selectedPosition
        selectedPosition = holder.adapterPosition
        // Rebinds the old row so its highlight is dropped.
        if (lastSelected != -1) notifyItemChanged(lastSelected)
        // Reports the package at the new position and rebinds that row so it draws as selected.
        onOfferSelected?.let { listener ->
            listener.invoke(selectedPosition, offers[selectedPosition])
            notifyItemChanged(selectedPosition)
        }
    }

    fun clearSelection() {
        val lastSelected = selectedPosition
        if (lastSelected > -1) {
            selectedPosition = -1
            notifyItemChanged(lastSelected)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OfferPackageViewHolder) {
            // The selected flag is worked out on every bind, so notifyItemChanged is enough to
            // move the highlight.
            holder.bind(offers[position], position == selectedPosition)
        } else if (holder is EmptyViewHolder) {
            holder.bind(offerType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutRes.emptyState -> EmptyViewHolder.create(parent)
            LayoutRes.loading -> LoadingViewHolder.create(parent)
            else -> {
                val holder = OfferPackageViewHolder.Factory.create(parent, LayoutRes.offerPackage)
                // Clears any minimum height set by the layout, so each card's height follows its
                // content.
                holder.contentLayout.setMinHeight(0)
                // The listener reads the holder's current position on each click, not the position
                // at creation, so it stays right after inserts.
                holder.itemCard.setOnClickListener { view ->
                    onItemClick(holder, view)
                }
                holder
            }
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): LoadingViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.loading, parent, false)
                return LoadingViewHolder(view)
            }
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): EmptyViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.emptyState, parent, false)
                return EmptyViewHolder(view)
            }
        }

        private val titleView:AppCompatTextView = itemView.findViewById(ResIds.emptyTitleView)
        private val messageView:AppCompatTextView = itemView.findViewById(ResIds.emptyMsgView)

        fun bind(type:String?) {
            // Types outside the four known ones give an empty name, which is passed into both
            // strings.
            val typeRes = when (type) {
                "bundle" -> AppStrings.offerTypeBundle
                "data"   -> AppStrings.offerTypeData
                "voice"  -> AppStrings.offerTypeVoice
                "sms"    -> AppStrings.offerTypeSms
                else -> null
            }

            val typeName = typeRes?.let{ itemView.context.getString(it) } ?: ""
            titleView.text = itemView.context.getString(AppStrings.emptyOffersTitle, typeName)
            // The message gets the type name lowercased using the default locale's rules.
            messageView.text = itemView.context.getString(AppStrings.emptyOffersMessage, typeName.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Items match when their ids are equal and have the same contents when the objects are equal,
     * so a changed offer with the same id is rebound in place rather than removed and inserted.
     */
    class OfferDiffCallback(
        private val oldList: List<OfferPackage>,
        private val newList: List<OfferPackage>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
