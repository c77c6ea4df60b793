/*
 * Shows a paged list of shop orders in a RecyclerView, with pull-to-refresh, an optional
 * cancelled-orders header, empty and error states, and a footer once the data runs out.
 * onViewCreated attaches the presenter from createInsuranceProvider. The fragment then requests
 * pages with onSelection(page, cancelledMode), and the presenter answers through the SheetView
 * methods, chiefly bindAddress with each page of items. historyEntities is the list shared with
 * HistoryAdapter, so changes made after the adapter exists are followed by matching notify calls.
 * refreshHistory resets page and hasMore, and the scroll listener advances them.
 */
package app.shop.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.shop.orderdetails.view.ShopOrderDetailsActivity
import constants.CancelledHeaderItem
import constants.ConstantTwoHundred
import app.ui.binding.FragmentOrderHistoryBinding
import di.createInsuranceProvider
import app.history.HistoryAdapter
import app.ui.ongoing.HistoryListItem
import app.common.callback.BaseFragment
import app.ui.util.openShopHome
import app.ui.sheet.ItemSelectionListener
import app.ui.sheet.SheetView
import shop.ShopOrderList
import app.util2.UnavailableDialogHelper
import app.util2.postDelayedAction

class ShopOrderHistoryFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener, SheetView, HistoryAdapter.ActionListener, View.OnClickListener {

    companion object {
        private const val KEY_SHOULD_SHOW_CANCEL_SWITCH = "shouldShowCancelSwitch"

        fun newInstance(shouldShowCancelSwitch: Boolean): ShopOrderHistoryFragment {
            return ShopOrderHistoryFragment().apply {
                // hasCancelSwitchArgument reads this flag back, and a missing bundle or key counts
                // as false.
                arguments = Bundle().apply { putBoolean(KEY_SHOULD_SHOW_CANCEL_SWITCH, shouldShowCancelSwitch) }
            }
        }
    }

    private var binding: FragmentOrderHistoryBinding? = null

    /**
     * Throws IllegalStateException when used outside the onCreateView to onDestroyView window,
     * because binding is null there.
     */
    private val requireBinding: FragmentOrderHistoryBinding
        get() = checkNotNull(binding)

    /**
     * Only the scroll listener in setupPagination writes these, to decide when the last row is on
     * screen.
     */
    private var visibleItemCount = 0
    private var firstVisibleItem = 0
    private var totalItemCount = 0
    /**
     * Sent with every page request and picks the cancelled or regular empty-state texts;
     * attachPresenter resets it to false and onToggled sets it.
     */
    private var cancelledMode = false
    /**
     * Set by debounceClicks so that repeated taps within two seconds are ignored.
     */
    private var clickLocked = false


    /**
     * Kept in a field so the scroll listener can query positions; onDestroyView detaches it so the
     * same instance can be attached again when the view is recreated.
     */
    private var layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    private var presenter: ItemSelectionListener? = null
    private var adapter: HistoryAdapter? = null

    /**
     * page is the last page requested and starts at 1; hasMore is false while a scroll-triggered
     * request is in flight and after an empty page, which stops further loads.
     */
    private var page = 1
    private var hasMore = true

    private val historyEntities = ArrayList<HistoryListItem>()

    private fun hasCancelSwitchArgument(): Boolean {
        return arguments?.getBoolean(KEY_SHOULD_SHOW_CANCEL_SWITCH) == true
    }

    private fun isLoggedIn(): Boolean = activityHelper.loadServiceFlags().shop

    private fun addCancelledHeaderIfNeeded() {
        // The header is added only to an empty list, so recreating the view over existing entries
        // does not add a second one.
        if (hasCancelSwitchArgument() && historyEntities.size == 0) {
            historyEntities.add(
                CancelledHeaderItem(getString(R.string.show_cancelled_orders_history))
            )
        }
    }

    private fun refreshHistory() {
        // When offline, the spinner stops and the current rows and page counter stay unchanged.
        if (!checkInternet()) {
            requireBinding.srHistory.isRefreshing = false
            return
        }
        page = 1
        // Clearing before the request means bindAddress appends page 1 to an empty list, or to the
        // header alone.
        clearHistoryEntities()
        requireBinding.rlNoRide.visibility = View.GONE
        requireBinding.layoutErrorState.errorContainer.visibility = View.GONE
        presenter?.onSelection(page, cancelledMode)
    }

    private fun debounceClicks() {
        if (!clickLocked) {
            clickLocked = true
            // A call made while locked does nothing, so the unlock timer is not restarted.
            postDelayedAction({ clickLocked = false }, 2_000L)
        }
    }

    private fun setupRecyclerView() {
        requireBinding.srHistory.setColorSchemeResources(R.color.colorRed, R.color.colorGreen, R.color.colorBlue)
        requireBinding.srHistory.setOnRefreshListener(this)
        requireBinding.rvHistory.layoutManager = layoutManager
        // The header must be in the list before the adapter is built so that it appears at
        // position 0.
        addCancelledHeaderIfNeeded()
        adapter = HistoryAdapter(context, historyEntities, null, this)
        requireBinding.rvHistory.adapter = adapter
    }

    private fun setupClickListeners() {
        requireBinding.layoutErrorState.btnRetry.setOnClickListener(this)
        requireBinding.tvRequestNew.setOnClickListener(this)
    }

    private fun attachPresenter() {
        presenter = createInsuranceProvider().getInsurancePolicyApi()
        presenter?.attachView(this)
        cancelledMode = false
        setupRecyclerView()
        setupPagination()
    }

    private fun clearHistoryEntities() {
        // A header item of type 100 stays at the top; only the entries below it are removed
        if (historyEntities.size > 0 && historyEntities[0].getViewType() == 100) {
            if (historyEntities.size > 1) {
                // Example: a header plus 8 orders gives size 9, so positions 1 to 8 are removed
                // and reported as a range of 8.
                val removeCount = historyEntities.size - 1
                historyEntities.subList(1, historyEntities.size).clear()
                adapter?.notifyItemRangeRemoved(1, removeCount)
            }
        } else {
            historyEntities.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    private fun logHistoryViewed() {
        val bundle = Bundle()
        bundle.putString("Current Vertical", "Shop")
        IxdenixApplication.getInstance().errorLogger.logEvent("History Viewed", bundle)
    }

    private fun showEmptyState() {
        requireBinding.rlNoRide.visibility = View.VISIBLE
        requireBinding.ivNotFoundImage.setBackgroundResource(R.drawable.ic_empty_history_shop)
        requireBinding.tvMessageHeader.text = getString(
            if (cancelledMode) R.string.txt_no_cancelled_shop_title else R.string.txt_shop_no_order_title
        )
        requireBinding.tvMessageBody.text = getString(
            if (cancelledMode) R.string.txt_no_cancelled_shop_msg else R.string.txt_shop_no_order_msg
        )
        requireBinding.tvRequestNew.text = getString(R.string.shop_now)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderHistoryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        presenter?.detachView()
        // A LayoutManager can belong to only one RecyclerView, so it is released before the view
        // goes away.
        binding?.rvHistory?.layoutManager = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        attachPresenter()
        refreshHistory()
        logHistoryViewed()
        // The returned value is ignored because the list was just loaded; onResume refreshes only
        // when this call returns true.
        consumeActivityFlag("shop_order_cancelled")
    }

    override fun onToggled(cancelled: Boolean) {
        cancelledMode = cancelled
        refreshHistory()
    }

    override fun onRefresh() = refreshHistory()

    override fun bindAddress(dataEntity: ShopOrderList) {
        // An empty page marks the end of the data, and any non-empty page allows another load on
        // scroll.
        hasMore = dataEntity.items.size > 0
        val previousSize = historyEntities.size
        historyEntities.addAll(dataEntity.items)
        // Example: with 21 rows present and 20 new items, positions 21 to 40 are reported as
        // inserted.
        adapter?.notifyItemRangeInserted(previousSize, dataEntity.items.size)
        // The empty state appears only for an empty first page; an empty later page just adds the
        // footer.
        if (dataEntity.items.size == 0 && page == 1) {
            showEmptyState()
        } else {
            requireBinding.rlNoRide.visibility = View.GONE
            // Append a single footer item once the last page has been reached
            if (!hasMore && historyEntities[historyEntities.size - 1] !is ConstantTwoHundred) {
                val position = historyEntities.size
                historyEntities.add(ConstantTwoHundred())
                adapter?.notifyItemRangeInserted(position, 1)
            }
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        requireBinding.layoutHistoryShimmer.shimmerContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the pull-to-refresh spinner when enabled is true and hides it otherwise.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        // isRefreshing is written only when enabled disagrees with it.
        if (enabled && !requireBinding.srHistory.isRefreshing) {
            requireBinding.srHistory.isRefreshing = true
        } else if (!enabled && requireBinding.srHistory.isRefreshing) {
            requireBinding.srHistory.isRefreshing = false
        }
    }

    override fun dismiss() {
        // Shows the error layout; its retry button calls refreshHistory through onClick, which
        // hides the layout again.
        requireBinding.layoutErrorState.errorContainer.visibility = View.VISIBLE
    }

    override fun onActionConfirmed(orderId: String, merchantId: String) {
        // Taps within two seconds of the last accepted one are dropped, and the lock is applied
        // even when offline.
        if (clickLocked) {
            return
        }
        if (checkInternet()) {
            baseActivity.startActivity(
                ShopOrderDetailsActivity.createIntent(baseActivity, orderId, merchantId)
            )
        }
        debounceClicks()
    }

    override fun onClick(view: View) {
        when (view.id) {
            requireBinding.tvRequestNew.id -> {
                if (clickLocked) {
                    return
                }
                // isLoggedIn reads the shop service flag; when that flag is off, a
                // service-unavailable dialog opens instead of the shop home.
                if (isLoggedIn()) {
                    baseActivity.openShopHome()
                } else {
                    UnavailableDialogHelper.showServiceUnavailable(baseActivity)
                }
                debounceClicks()
            }
            requireBinding.layoutErrorState.btnRetry.id -> refreshHistory()
        }
    }

    override fun onResume() {
        super.onResume()
        if (consumeActivityFlag("shop_order_cancelled")) {
            refreshHistory()
        }
    }

    private fun setupPagination() {
        requireBinding.rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    totalItemCount = layoutManager.itemCount
                    visibleItemCount = layoutManager.childCount
                    // This fires when the last row is on screen: a first visible position of 15
                    // with 6 visible rows and 21 rows in total gives 21 >= 21.
                    if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // hasMore is cleared before the request so that further scroll events do
                        // not ask for the same page twice; bindAddress sets it again.
                        hasMore = false
                        page++
                        if (checkInternet()) {
                            presenter?.onSelection(page, cancelledMode)
                        } else {
                            // When offline, the counter and flag are rolled back so the next
                            // downward scroll retries the same page.
                            page--
                            hasMore = true
                            requireBinding.srHistory.isRefreshing = false
                        }
                    }
                }
            }
        })
    }
}
