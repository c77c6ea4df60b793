/*
 * Drives a RecyclerView of top-up history: an optional switch header, entry rows, an optional
 * footer, and two placeholder rows while the LoadingState is LOADING. Loading or error mode
 * replaces the whole list with one row after the header. Positions are derived from the header
 * flag, the entry count, the footer flag and the state, so getItemCount, getItemViewType and every
 * notify call must agree on that layout. Clicks on rows, the switch and the retry button are
 * reported to the Listener. Callers add pages through addHistory and change modes through the set
 * methods.
 */
package app.topup2

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.ui.LoadingState
import com.ixdenix.sdk.topup.R
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import android.view.ViewGroup
import topup.viewholders.FooterViewHolder
import topup.viewholders.PlaceholderViewHolder
import topup.viewholders.RetryViewHolder
import topup.viewholders.SwitchViewHolder
import topup.viewholders.TopUpHistoryViewHolder
import topup.viewholders.TopUpNowViewHolder

class TopUpHistoryAdapter(
    private val hasHeader: Boolean,
    private val hasSwitchStyle: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onLoadMoreClicked()
        fun onSwitchChanged(isChecked: Boolean)
        fun onSwitchClicked(isSwitchChecked: Boolean)
        fun onItemClicked(position: Int, topUpHistory: TopUpHistoryEntity)
        fun onItemActionClicked(position: Int, history: TopUpHistoryEntity)
    }

    private var state: LoadingState? = null
    private var isLoadingShown = false
    private var isErrorShown = false
    private var isSwitchChecked = false
    private var isFooterVisible = false
    private val historyEntities = ArrayList<TopUpHistoryEntity>()
    private var listener: Listener? = null

    /**
     * Example: a header, 3 entries, LOADING and a visible footer give 1 + 3 + 2 + 1 = 7 rows. In
     * loading or error mode the count is 2 with a header and 1 without.
     */
    override fun getItemCount() = when {
        isLoadingShown || isErrorShown -> if (hasHeader) 2 else 1
        else -> historyEntities.size + (if (hasHeader) 1 else 0) + (if (isStateLoading()) 2 else 0) + (if (isFooterVisible) 1 else 0)
    }

    /**
     * The checks run in order. Position 0 is the switch whenever there is a header, and error mode
     * wins over loading mode; placeholders, the footer and entries follow. In the 7-row example,
     * position 0 is the switch, 1 to 3 are entries, 4 is the footer, and 5 and 6 are placeholders.
     */
    override fun getItemViewType(position: Int) = when {
        hasHeader && position == 0 -> TYPE_SWITCH
        isErrorShown -> TYPE_ERROR
        isLoadingShown -> TYPE_LOADING
        isStateLoading() && position >= placeholderStart() -> TYPE_PLACEHOLDER
        isFooterVisible && position == (if (hasHeader) historyEntities.size + 1 else historyEntities.size) -> TYPE_FOOTER
        else -> TYPE_HISTORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_LOADING -> TopUpNowViewHolder.Factory.create(parent).apply {
            topUpNowButton.setOnClickListener {
                listener?.onLoadMoreClicked()
            }
        }

        TYPE_PLACEHOLDER -> PlaceholderViewHolder.Factory.create(parent)

        TYPE_SWITCH -> SwitchViewHolder.Factory.create(parent).apply {
            if (hasSwitchStyle) {
                statusSwitch.thumbDrawable = ContextCompat.getDrawable(parent.context, R.drawable.dd_selector_success_static_switch_thumb)
                statusSwitch.trackDrawable = ContextCompat.getDrawable(parent.context, R.drawable.dd_selector_success_switch_track)
            }

            // The handler records the new state, empties the entries and hides the error row
            // before it tells the listener, so the list is already empty when the listener is
            // called.
            statusSwitch.setOnCheckedChangeListener { it, isChecked ->
                isSwitchChecked = isChecked
                /*Clear list */
                clearHistory()
                setErrorVisible(false)
                listener?.onSwitchChanged(isSwitchChecked)
            }
        }

        TYPE_FOOTER -> FooterViewHolder.Factory.create(parent)

        // Retry leaves error mode and reports onSwitchClicked with the current switch state.
        TYPE_ERROR -> RetryViewHolder.Factory.create(parent).apply {
            retryButton.setOnClickListener {
                setErrorVisible(false)
                listener?.onSwitchClicked(isSwitchChecked)
            }
        }

        else -> {
            TopUpHistoryViewHolder.Factory.create(parent).apply {
                // A click is ignored while the holder has no adapter position. Otherwise the
                // position is shifted past the header to find the entry.
                rechargeAgainButton.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onItemClicked(adapterPosition, historyEntities[getItemPosition(adapterPosition)]) }
                seeDetailsButton.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onItemActionClicked(adapterPosition, historyEntities[getItemPosition(adapterPosition)]) }
                detailsLayout.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onItemActionClicked(adapterPosition, historyEntities[getItemPosition(adapterPosition)]) }
            }
        }
    }

    /**
     * Only entry rows and the load-more row are bound with data. Switch, placeholder, footer and
     * retry rows stay as they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopUpHistoryViewHolder -> holder.bind(historyEntities[getItemPosition(position)], isSwitchChecked)
            is TopUpNowViewHolder -> holder.bindState(isSwitchChecked)
        }
    }

    /**
     * This notifies only when the value actually changes, unlike setErrorVisible and
     * setFooterVisible, which always refresh the whole list.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        if (isLoadingShown != isVisible) {
            isLoadingShown = isVisible
            notifyDataSetChanged()
        }
    }

    fun setErrorVisible(isVisible: Boolean) {
        isErrorShown = isVisible
        notifyDataSetChanged()
    }

    fun setFooterVisible(visible: Boolean) {
        isFooterVisible = visible
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Placeholders are counted only in LOADING, so comparing the state before and after decides
     * whether to notify the removal or insertion of the two rows. placeholderStart does not depend
     * on state, so reading it after the update gives the same position.
     */
    fun setState(newState: LoadingState) {
        val oldState = state
        val wasLoading = isStateLoading()
        this.state = newState

        val isLoading = isStateLoading()
        if (wasLoading != isLoading) {
            // Leaving or entering LOADING removes or inserts the two placeholder rows after the
            // header, entries and footer.
            if (wasLoading) {
                notifyItemRangeRemoved(placeholderStart(), 2)
            } else {
                notifyItemRangeInserted(placeholderStart(), 2)
            }

        } else if (isLoading && oldState != newState) {
            notifyItemRangeChanged(historyEntities.size, itemCount)
        }
    }

    /**
     * Maps an adapter position to an entry index: with a header, position 1 is entry 0.
     */
    private fun getItemPosition(position: Int) = if (hasHeader) (position - 1) else position

    /**
     * A null state counts as not loading.
     */
    private fun isStateLoading() = state?.let { it == LoadingState.LOADING } ?: false

    /**
     * The position right after the last entry: the footer's, or the first new row's on append.
     */
    private fun entriesEnd() = historyEntities.size + (if (hasHeader) 1 else 0)

    private fun placeholderStart() = entriesEnd() + (if (isFooterVisible) 1 else 0)

    fun hasHistory() = historyEntities.size > 0

    fun isSwitchCheckedState() = isSwitchChecked

    /**
     * Add history to the adapter.
     *
     * @param history current history
     */
    fun addHistory(history: List<TopUpHistoryEntity>) {
        /*Adding first time */
        if (historyEntities.isEmpty()) {
            // When the list is empty, the first page (or any page added to it) refreshes
            // everything, and it does so even if history is empty.
            historyEntities.addAll(history)
            notifyDataSetChanged()
        }
        /* Appending Throughout the pagination */
        else {
            // The start is taken before the entries are added. With a header and 10 entries, 5 new
            // ones are announced at positions 11 to 15.
            val startPosition = entriesEnd()
            historyEntities.addAll(history)
            notifyItemRangeInserted(startPosition, history.size)
        }
    }

    /**
     * Clear history from the adapter.
     */
    fun clearHistory() {
        // Only the entries are removed; the modes, the footer and the state stay as they are.
        historyEntities.clear()
        notifyDataSetChanged()
    }

    /**
     * View type ids; they must differ from each other, because getItemViewType and
     * onCreateViewHolder match on them.
     */
    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_PLACEHOLDER = 1
        private const val TYPE_HISTORY = 2
        private const val TYPE_SWITCH = 3
        private const val TYPE_ERROR = 4
        private const val TYPE_FOOTER = 5
    }
}
