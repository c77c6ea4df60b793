/*
 * Shows one tab's transactions in a RecyclerView with pull-to-refresh and load-more paging, driven
 * by a presenter that calls back through the ItemListView methods. onCreateView creates and
 * attaches the presenter and reads the type flag from the arguments. onViewCreated binds the
 * views, installs the adapter and scroll listener, sets isReady and starts the first refresh. A
 * refresh empties the shared transactions list, shows the shimmer, and after a short delay asks
 * the presenter for data. showItems then appends each page to that same list, which the adapter
 * reads directly, and the presenter is detached when the view is destroyed.
 */
package app.transaction.ui2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import app.mvp.base.BaseFragment
import app.model6.PendingTransactionData
import app.settings.view.ItemListView
import app.settings.view.ProgressView
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.LayoutRes
import az.StringRes
import componentfactory.ApiComponent
import pendingtransactions.PendingTransactionAdapter

class TransactionListFragment : BaseFragment(), ItemListView {

    private lateinit var shimmerLayout: LinearLayout
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var presenter: ProgressView
    /**
     * Read from the arguments in onCreateView and passed to the presenter on every fetch and
     * load-more request.
     */
    private var isPendingType = false
    /**
     * Stays false until the views are bound in onViewCreated, so refresh calls made before then do
     * nothing.
     */
    private var isReady = false
    /**
     * Backing list handed to the adapter by reference: showItems appends to it and refresh clears
     * it, so each change must be followed by an adapter notification.
     */
    private val transactions = arrayListOf<PendingTransactionData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initPresenter()
        isPendingType = arguments?.getBoolean("is_pending_type") ?: false
        return inflater.inflate(LayoutRes.fragment_transaction_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupRecyclerView()
        setupScrollListener()
        isReady = true
        refresh()
    }

    private fun setupScrollListener() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager, this))
    }

    private fun initPresenter() {
        presenter = ApiComponent.buildComponent().createAnalyticsApi()
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        shimmerLayout = view.findViewById(IdRes.llShimmerState)
        swipeRefresh = view.findViewById(IdRes.srTransaction)
        recyclerView = view.findViewById(IdRes.rvTransaction)
        emptyStateLayout = view.findViewById(IdRes.llEmptyState)

        swipeRefresh.setColorSchemeColors(getColorCompat(requireContext(), ColorRes.refresh_indicator))
        swipeRefresh.setOnRefreshListener(this::onRefresh)
    }

    private fun onRefresh() {
        // Swipe stays disabled until the presenter answers through showItems or showEmptyState,
        // which turn it back on; the spinner is dismissed at once because the shimmer shows
        // loading instead.
        swipeRefresh.isEnabled = false
        swipeRefresh.isRefreshing = false
        refresh()
    }

     fun refresh() {
        if (!isReady) return

        transactions.clear()
        recyclerView.adapter?.notifyDataSetChanged()

        hide(recyclerView)
        show(shimmerLayout)
        hide(emptyStateLayout)
        // The fetch runs 300 ms later on the main thread, after the cleared list and the shimmer
        // are on screen.
        Handler(Looper.getMainLooper()).postDelayed({
           fetchTransactions()
        }, 300)
    }

    private fun fetchTransactions() {
        presenter.setEmptyState(isPendingType)
    }

    override fun showItems(transactions: List<PendingTransactionData>) {
        swipeRefresh.isEnabled = true
        // An empty page while nothing is loaded yet means there is no data at all, so the empty
        // state replaces the list.
        if (this.transactions.isEmpty() && transactions.isEmpty()) {
            show(emptyStateLayout)
            hide(recyclerView)
            return
        }
        // An empty page after earlier pages means paging has reached the end, so the loaded rows
        // stay and a message is shown instead.
        if (this.transactions.size > 0 && transactions.isEmpty()) {
            val error = getString(StringRes.no_more_data_pay)
            showError(error)
            return
        }
        show(recyclerView)
        // Example: with 10 rows held and a page of 5 arriving, start is 10 and rows 10 to 14 are
        // announced as inserted.
        val start = this.transactions.size
        this.transactions.addAll(transactions)

        recyclerView.adapter?.notifyItemRangeInserted(start, transactions.size)
    }

    private fun setupRecyclerView() {
        val adapter = PendingTransactionAdapter(transactions)
        recyclerView.adapter = adapter
        val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
            setDrawable(getDrawableCompat(requireContext(), DrawableRes.divider)!!)
        }
        recyclerView.addItemDecoration(divider)
    }

    override fun hideLoading() {
        hide(recyclerView)
        show(shimmerLayout)
    }

    override fun showEmptyState() {
        swipeRefresh.isEnabled = true
    }

    override fun showError() {
        hide(shimmerLayout)
    }

    companion object {
        /**
         * Keeps the type flag in the arguments bundle so it survives fragment re-creation and is
         * read back in onCreateView.
         */
        fun newInstance(isPendingType: Boolean): TransactionListFragment {
            return TransactionListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_pending_type", isPendingType)
                }
            }
        }
    }

    // Asks the presenter for the next page once a downward scroll reaches the end of the list.
    class LoadMoreScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: TransactionListFragment
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val pastVisibleItems = manager.findFirstVisibleItemPosition()

                // Fires when the last row is visible, for example 5 visible rows starting at
                // position 15 of 20 gives 20 >= 20; it fires on each downward scroll event while
                // this holds.
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    fragment.presenter.setLoading(fragment.isPendingType)
                }
            }
        }
    }
}
