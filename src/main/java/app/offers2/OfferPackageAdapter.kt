/*
 * Feeds a RecyclerView with offer packages, or with a single empty-state or loading row in their
 * place. getItemViewType and getItemCount check showPlaceholder before loadState, so an empty
 * offer list hides the loading row until setLoadState(LOADING) clears the placeholder. A tap on an
 * offer card moves selectedPosition and redraws the old and new rows. It then reports the position
 * and package to the listener set through setOnOfferSelectedListener.
 */
package app.offers2

import android.view.LayoutInflater.from
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.OfferPackage
import offer.ui.OfferPackageViewHolder
import res.LayoutRes

class OfferPackageAdapter : RecyclerView.Adapter<ViewHolder>() {

  private val dataSet = arrayListOf<OfferPackage>()
  /**
   * Set by setOffers when dataSet ends up empty; while it is true, the adapter shows one
   * empty-state row whatever dataSet holds.
   */
  private var showPlaceholder = false
  /**
   * Index into dataSet of the highlighted offer, or NO_POSITION (-1) when no offer is highlighted.
   */
  private var selectedPosition = RecyclerView.NO_POSITION
  private var onOfferSelected: ((Int, OfferPackage) -> Unit)? = null
  private var loadState: LoadingState? = null

  override fun getItemViewType(position: Int): Int {
    return when {
      showPlaceholder -> LayoutRes.emptyState
      isLoading() -> LayoutRes.loading
      else -> LayoutRes.offerPackage
    }
  }

  fun clearSelection() {
    if (selectedPosition > RecyclerView.NO_POSITION) {
      val previouslySelected = selectedPosition
      selectedPosition = RecyclerView.NO_POSITION
      notifyItemChanged(previouslySelected)
    }
  }

  fun setSelectedPosition(position: Int) {
    if (position != selectedPosition) {
      val previouslySelected = selectedPosition
      selectedPosition = position
      // Both rows are redrawn so the old one loses the highlight and the new one gains it; for
      // example, moving from 2 to 5 calls notifyItemChanged(2) and then notifyItemChanged(5).
      if (previouslySelected != RecyclerView.NO_POSITION) notifyItemChanged(previouslySelected)

      notifyItemChanged(selectedPosition)
    }
  }

  override fun getItemCount(): Int {
    // A placeholder or loading state collapses the list to one row, regardless of dataSet.size.
    return if (showPlaceholder || isLoading()) 1 else dataSet.size
  }

  private fun isLoading() = loadState == LoadingState.LOADING

  fun addOffer(
      index: Int,
      offerPackage: OfferPackage
  ) {
    // index must lie in 0..dataSet.size, or ArrayList.add throws.
    dataSet.add(index, offerPackage)
    notifyItemInserted(index)
  }

  fun setLoadState(state: LoadingState) {
    loadState = state
    // Only LOADING clears the placeholder; other states leave it as it is, so an empty list keeps
    // showing its empty-state row.
    if (state == LoadingState.LOADING) {
      showPlaceholder = false
    }
    notifyDataSetChanged()
  }

  fun setOffers(offers: List<OfferPackage>?) {
    dataSet.clear()
    if (offers != null) {
      dataSet.addAll(offers)
    }
    // A null list and an empty list both turn on the empty-state row.
    showPlaceholder = dataSet.isEmpty()
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int
  ) {
    when (holder) {
      is OfferPackageViewHolder -> {
        // Only offer rows need binding; the empty-state and loading holders display their inflated
        // layouts as they are.
        holder.bind(dataSet[position], position == selectedPosition)
      }
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ViewHolder {
    return when (viewType) {
      LayoutRes.emptyState -> EmptyStateViewHolder.create(parent)
      LayoutRes.loading -> LoadingViewHolder.create(parent)
      else -> {
        val holder = OfferPackageViewHolder.Factory.create(
            parent, LayoutRes.offerPackage
        )
        holder.itemCard.setOnClickListener {
          // The position is read at click time because the holder may have been rebound since
          // creation; NO_POSITION means the holder has no current adapter position, so the tap is
          // ignored.
          val position = holder.adapterPosition
          if (position == RecyclerView.NO_POSITION) return@setOnClickListener
          setSelectedPosition(position)
          onOfferSelected?.invoke(position, dataSet[position])
        }
        holder
      }
    }
  }

  /**
   * Passing null removes the listener; taps still move the highlight.
   */
  fun setOnOfferSelectedListener(listener: ((Int, OfferPackage) -> Unit)?) {
    this.onOfferSelected = listener
  }

  class EmptyStateViewHolder(itemView: View) :
      RecyclerView.ViewHolder(itemView) {

    companion object {
      fun create(parent: ViewGroup) = EmptyStateViewHolder(
          from(parent.context).inflate(LayoutRes.emptyState, parent, false)
      )
    }
  }

  class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
      fun create(parent: ViewGroup) = LoadingViewHolder(
          from(parent.context).inflate(LayoutRes.loading, parent, false)
      )
    }
  }
}
