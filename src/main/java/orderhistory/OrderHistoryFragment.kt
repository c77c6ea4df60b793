/*
 * Shows a paged list of parcel orders with pull-to-refresh, an empty state, a retry panel and an
 * optional header for switching to cancelled orders. A presenter from PresenterProvider gets page
 * requests through setRowState and answers through showItems, showLoading, showEmpty and
 * showRetry. The fragment owns the shared items list and page counter, and tells HistoryAdapter
 * about each change. Scrolling down near the end asks for the next page, while refresh, retry or a
 * filter change starts again at page 1. A two-second action lock stops repeated taps from opening
 * screens twice.
 */
package orderhistory

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.callback.BaseFragment
import app.ui.binding.FragmentOrderHistoryBinding
import com.ixdenix.user.R
import constants.CancelledHeaderItem
import constants.ConstantTwoHundred
import app.zenlevik.ZenleVikHistory
import food.model.PresenterProvider
import app.util2.UnavailableDialogHelper
import app.history.HistoryAdapter
import app.ui.listing.ListingRowView
import app.ui.listing.ListingView
import app.ui.ongoing.HistoryListItem
import util.openCourierIntercityHome
import util.openCourierIntercityOrder

class OrderHistoryFragment :
    BaseFragment(), SwipeRefreshLayout.OnRefreshListener, ListingView, HistoryAdapter.ItemListener,
    View.OnClickListener {

    companion object {
        private const val ARG_SHOW_CANCEL_SWITCH = "shouldShowCancelSwitch"

        /**
         * Stores the header flag in the arguments Bundle so it survives fragment re-creation;
         * shouldShowCancelSwitch reads it back and treats a missing value as false.
         */
        fun newInstance(showCancelSwitch: Boolean): OrderHistoryFragment =
            OrderHistoryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOW_CANCEL_SWITCH, showCancelSwitch)
                }
            }
    }

    private var binding: FragmentOrderHistoryBinding? = null
    private var visibleItemCount = 0
    private var firstVisibleItem = 0
    private var totalItemCount = 0
    /**
     * Whether the cancelled-orders filter is on; it is sent with every page request and picks the
     * empty-state text.
     */
    private var cancelled = false
    /**
     * Set by startClickDelay and cleared by its delayed callback; while true, row taps and the
     * new-request button are ignored.
     */
    private var actionPending = false
    private var adapter: HistoryAdapter? = null
    private var presenter: ListingRowView? = null
    /**
     * Page number of the last request, starting at 1; the scroll listener increments it and
     * resetAndLoad sets it back to 1.
     */
    private var page = 1
    /**
     * True while the server total exceeds the loaded history rows. The scroll listener clears it
     * before each next-page request, so one scroll burst sends only one request, and showItems
     * sets it again.
     */
    private var hasMore = true
    /**
     * Kept when the view is re-created and attached to each new RecyclerView in setupViews, so
     * onDestroyView must detach it first.
     */
    private var layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    /**
     * Backing list shared with HistoryAdapter: the optional header first, then history rows, then
     * a ConstantTwoHundred footer once all pages are loaded. Every change here needs a matching
     * adapter notify call.
     */
    private val items = ArrayList<HistoryListItem>()

    /**
     * Rejects a position of -1 and any tap made while the action lock is on.
     */
    private fun isInvalidPosition(position: Int): Boolean = position == -1 || actionPending

    private fun shouldShowCancelSwitch(): Boolean =
        arguments?.getBoolean(ARG_SHOW_CANCEL_SWITCH) == true

    private fun isCancelledSelected(): Boolean = activityHelper.serviceConfig().isAvailable()

    private fun addCancelledNotice() {
        // Adds the header only to an empty list, so it sits at index 0, where clearItems looks for
        // it.
        if (shouldShowCancelSwitch() && items.size == 0) {
            items.add(CancelledHeaderItem(getString(R.string.show_cancelled_orders_history)))
        }
    }

    /**
     * Starts loading again at page 1 with the current filter: clears the rows, hides the empty and
     * error panels and asks the presenter for the first page. When offline nothing is cleared and
     * only the refresh spinner is stopped.
     */
    private fun resetAndLoad() {
        if (checkInternet()) {
            page = 1
            clearItems()
            requireBinding().rlNoRide.visibility = View.GONE
            requireBinding().layoutErrorState.errorContainer.visibility = View.GONE
            presenter?.setRowState(page, cancelled)
        } else {
            requireBinding().srHistory.setRefreshing(false)
        }
    }

    // Blocks further clicks for two seconds
    private fun startClickDelay() {
        if (!actionPending) {
            actionPending = true
            Handler(Looper.getMainLooper()).postDelayed({ actionPending = false }, 2000)
        }
    }

    private fun setupViews() {
        requireBinding().srHistory.setColorSchemeResources(
            R.color.colorRed,
            R.color.colorGreen,
            R.color.colorBlue
        )
        requireBinding().srHistory.setOnRefreshListener(this)
        requireBinding().rvHistory.layoutManager = layoutManager
        // The header is added before the adapter is built, so the first bind already shows it.
        addCancelledNotice()
        adapter = HistoryAdapter(context, items, this)
        requireBinding().rvHistory.adapter = adapter
    }

    private fun setupClickListeners() {
        requireBinding().layoutErrorState.btnRetry.setOnClickListener(this)
        requireBinding().tvRequestNew.setOnClickListener(this)
    }

    private fun initPresenter() {
        // The presenter must be attached before resetAndLoad runs in onViewCreated, since loading
        // goes through it; cancelled starts as false on every new view.
        presenter = PresenterProvider.getInstance().listingPresenter().also { it?.attachView(this) }
        cancelled = false
        setupViews()
        setupScrollListener()
    }

    private fun clearItems() {
        // An item of type 100 at the top is the cancel-switch header and is kept
        if (items.size > 0 && items[0].itemType == 100) {
            // Example: a header plus four rows gives size 5, so rows 1 to 4 are removed and the
            // adapter is told that 4 items went from position 1.
            if (items.size > 1) {
                val rangeToRemove = items.size - 1
                items.subList(1, items.size).clear()
                adapter?.notifyItemRangeRemoved(1, rangeToRemove)
            }
        } else {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Appends one page of rows. hasMore counts only history rows, so the header and footer are
     * left out: with total 25, a first page of 20 keeps hasMore true and returns early, and a
     * second page of 5 makes it false and appends the footer.
     */
    override fun showItems(historyEntities: ArrayList<ZenleVikHistory>, total: Long) {
        val oldSize = items.size
        items.addAll(historyEntities)
        hasMore = total > items.count { it is ZenleVikHistory }
        adapter?.notifyItemRangeInserted(oldSize, historyEntities.size)
        // An empty first page shows the empty panel; an empty later page goes on to the footer
        // branch.
        if (historyEntities.size == 0 && page == 1) {
            showEmptyState()
        } else {
            requireBinding().rlNoRide.visibility = View.GONE
            if (hasMore) return
            val lastItem = items[items.size - 1]
            // Checking the last item keeps repeated calls from adding a second footer.
            if (lastItem !is ConstantTwoHundred) {
                val newPos = items.size
                items.add(ConstantTwoHundred())
                adapter?.notifyItemRangeInserted(newPos, 1)
            }
        }
    }

    /**
     * The wording depends on the cancelled filter; the button text is the same in both cases.
     */
    private fun showEmptyState() {
        requireBinding().rlNoRide.visibility = View.VISIBLE
        requireBinding().ivNotFoundImage
            .setBackgroundResource(R.drawable.ic_empty_history_parcel)
        requireBinding().tvMessageHeader.text =
            getString(if (cancelled) R.string.txt_no_cancelled_parcel_title
            else R.string.txt_no_parcel_title)
        requireBinding().tvMessageBody.text =
            getString(if (cancelled) R.string.txt_no_cancelled_parcel_msg
            else R.string.txt_no_parcel_msg)
        requireBinding().tvRequestNew.text = getString(R.string.send_now)
    }

    override fun showRetry() {
        requireBinding().layoutErrorState.errorContainer.visibility = View.VISIBLE
    }

    override fun showEmpty(empty: Boolean) {
        requireBinding().layoutHistoryShimmer.shimmerContainer.visibility =
            if (empty) View.VISIBLE else View.GONE
    }

    override fun showLoading(loading: Boolean) {
        if (loading && !requireBinding().srHistory.h())
            requireBinding().srHistory.setRefreshing(true)
        else if (!loading && requireBinding().srHistory.h())
            requireBinding().srHistory.setRefreshing(false)
    }

    override fun onRefresh() {
        resetAndLoad()
    }

    override fun onClick(view: View) {
        val id = view.id
        // The new-request button opens the courier home screen only when isCancelledSelected
        // reports the service available, and shows an unavailable dialog otherwise; either way the
        // action lock starts.
        if (id == requireBinding().tvRequestNew.id) {
            if (actionPending) return
            if (isCancelledSelected()) {
                openCourierIntercityHome(baseActivity, false)
            } else {
                UnavailableDialogHelper.showServiceUnavailable(baseActivity)
            }
            startClickDelay()
        } else if (id == requireBinding().layoutErrorState.btnRetry.id) {
            resetAndLoad()
        }
    }

    override fun onItemSelected(position: Int) {}

    /**
     * Opens the chosen order by consignment id and status. The action lock starts even when
     * offline, so a second tap within the delay is dropped.
     */
    override fun onItemReordered(position: Int) {
        if (isInvalidPosition(position)) return
        if (checkInternet()) {
            // The position must point at a history row. The header and footer items are not
            // ZenleVikHistory.
            val item = items[position] as ZenleVikHistory
            openCourierIntercityOrder(
                baseActivity,
                item.consignmentId,
                item.status
            )
        }
        startClickDelay()
    }

    override fun onItemRemoved(position: Int) {}

    /**
     * Switching the filter reloads from page 1 with the new cancelled value.
     */
    override fun onSelectionChanged(selected: Boolean) {
        cancelled = selected
        resetAndLoad()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderHistoryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Detaches the presenter so late callbacks don't reach a dead view, and unhooks the shared
     * layoutManager so the next view's RecyclerView can take it. Binding is cleared last, after
     * which requireBinding throws.
     */
    override fun onDestroyView() {
        presenter?.detachView()
        binding?.rvHistory?.layoutManager = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initPresenter builds the adapter and presenter that resetAndLoad then
        // uses.
        setupClickListeners()
        initPresenter()
        resetAndLoad()
    }

    private fun setupScrollListener() {
        requireBinding().rvHistory.l(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.U()
                    totalItemCount = layoutManager.j0()
                    visibleItemCount = layoutManager.j2()
                    // Asks for the next page once the first visible position plus the visible
                    // count reaches the total count, for example 15 + 5 >= 20.
                    if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        if (checkInternet()) {
                            hasMore = false
                            page++
                            presenter?.setRowState(page, cancelled)
                        } else {
                            requireBinding().srHistory.setRefreshing(false)
                        }
                    }
                }
            }
        })
    }

    /**
     * Non-null only between onCreateView and onDestroyView; a call outside that window throws a
     * NullPointerException.
     */
    private fun requireBinding(): FragmentOrderHistoryBinding = binding!!
}
