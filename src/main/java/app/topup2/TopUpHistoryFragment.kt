/*
 * Shows top-up history entries in a RecyclerView inside a swipe-to-refresh layout, with loading,
 * error and footer states. onCreate reads the arguments and builds the presenter, restoring its
 * saved bundle if there is one. onViewCreated then sets up the adapter and requests the first
 * list, and the presenter answers through the TopUpHistoryView callbacks, which feed the adapter.
 * Each request carries one of two status lists, chosen by the adapter's switch state. Rows open
 * other screens with request codes 123 and 124, and a successful result from either clears and
 * reloads the list.
 */
package app.topup2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwipeListBinding
import app.topup.model.RequestError
import app.topup.util.SpacingItemDecoration
import app.topup.util.applyExitTransition
import app.topup.util.reportUnauthorized
import app.topup.util.showErrorMessage
import app.topup.util.showOfflineError
import app.topup.util.showUnavailableDialog
import base.ui.BaseViewModelFragment
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.history.TopUpHistoryDetailsActivity
import com.ixdenix.sdk.topup.view.TopUpMainActivity
import com.ixdenix.sdk.topup.view.historylist.HistoryListPresenterImpl
import zc.ColorRes
import zc.R2
import zc.StyleRes

open class TopUpHistoryFragment : BaseViewModelFragment(), TopUpHistoryView {
    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter below throws
     * outside that window.
     */
    private var _binding: SwipeListBinding? = null

    /**
     * Assigned in onCreate, so it must not be used before that point in the lifecycle.
     */
    private lateinit var presenter: TopUpListView

    private var adapter: TopUpHistoryAdapter? = null

    /**
     * Read from the "service_available" argument. When it is false, row clicks and load-more show
     * the unavailable dialog instead of navigating.
     */
    private var serviceAvailable = true

    private val binding get() = _binding!!

    /**
     * Reloads only when the result is OK, the request code is 123 or 124, and the returned extra
     * is true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list after a successful top-up
        if (resultCode == Activity.RESULT_OK && (requestCode == 123 || requestCode == 124)) {
            if (data?.getBooleanExtra("IS_SUCCESSFUL_TOP_UP", false) == true) {
                // Clears first, so the reloaded entries replace the old ones instead of being
                // added after them.
                adapter?.clearHistory()
                presenter.appendHistoryList(statusesFor(adapter?.isSwitchCheckedState() ?: false))
            }
        }
    }

    /**
     * Pull-to-refresh handler: empties the list, hides any error row and requests again with the
     * current switch state.
     */
    private fun refreshHistory() {
        adapter?.clearHistory()
        adapter?.setErrorVisible(false)
        presenter.appendHistoryList(statusesFor(adapter?.isSwitchCheckedState() ?: false))
    }

    private fun setupRecyclerView(context: Context) {
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setLayoutManager(manager)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(context, R2.itemSpacing, RecyclerView.VERTICAL))
        val showFailedSwitch = arguments?.getBoolean("show_failed_switch", true) ?: true
        // The second flag is true whenever the user's type is not "user", and that includes the
        // case where getUser() returns null.
        adapter = TopUpHistoryAdapter(showFailedSwitch, viewState.getUser()?.type != "user")
        adapter?.setListener(object : TopUpHistoryAdapter.Listener {
            override fun onSwitchChanged(isChecked: Boolean) {
                presenter.showHistoryList(statusesFor(isChecked))
            }

            override fun onItemActionClicked(position: Int, item: TopUpHistoryEntity) {
                // The details screen opens even when the service is unavailable, and the
                // availability flag is passed along to it.
                val intent = TopUpHistoryDetailsActivity.newIntent(context, serviceAvailable, item.id)
                startActivityForResult(intent, 124)
                applyExitTransition(activity)
                val bundle = Bundle()
                bundle.putLong("Order ID", item.id)
                viewState.dispatchEvent("Topup Details Clicked", bundle)
            }

            override fun onItemClicked(position: Int, item: TopUpHistoryEntity) {
                if (!serviceAvailable) {
                    activity?.let { showUnavailableDialog(it) }
                    return
                }
                val intent = TopUpMainActivity.newIntent(context, item)
                startActivityForResult(intent, 123)
                applyExitTransition(activity)
                val bundle = Bundle()
                bundle.putLong("Order ID", item.id)
                viewState.dispatchEvent("Topup Again List Clicked", bundle)
            }

            override fun onSwitchClicked(isChecked: Boolean) {
                presenter.showHistoryList(statusesFor(isChecked))
            }

            override fun onLoadMoreClicked() {
                if (!serviceAvailable) {
                    activity?.let { showUnavailableDialog(it) }
                    return
                }
                viewState.launchTopUp(requireContext())
            }
        })
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only on downward scrolls that come within two rows of the end. For
                // example, with 5 visible children, first visible position 3 and 10 items, 5 + 3 +
                // 2 = 10 >= 10, so it fires.
                if (dy > 0 && manager.childCount + manager.findFirstVisibleItemPosition() + 2 >= manager.itemCount) {
                    presenter.showEmptyState()
                }
            }
        })
    }

    override fun showError() {
        adapter?.setErrorVisible(true)
    }

    override fun showTopUpHistory(histories: List<TopUpHistoryEntity>) {
        adapter?.addHistory(histories)
    }

    override fun showLoading() {
        // The footer spacing is hidden unless the "show_bottom_space" argument was set to true.
        val showFooterSpacing = arguments?.getBoolean("show_bottom_space", false) ?: false
        adapter?.setFooterVisible(showFooterSpacing)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serviceAvailable = arguments?.getBoolean("service_available") ?: true
        // The fragment is passed to the presenter both as a constructor argument and as an
        // observer.
        presenter = HistoryListPresenterImpl(viewState.getConfig(), this).apply {
            addObserver(this@TopUpHistoryFragment)
        }
        if (savedInstanceState != null) {
            savedInstanceState.getBundle("history_list_saved_data")?.let {
                presenter.restoreState(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads, so the presenter state survives
        // recreation.
        outState.putBundle("history_list_saved_data", presenter.argumentsBundle)
    }

    /**
     * Reads binding, so it must only run while the view exists. It always stops a running
     * pull-to-refresh spinner first.
     */
    override fun showState(loadingState: LoadingState) {
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.setRefreshing(false)
        }
        if (binding.container.childCount == 0) {
            // With no header view, loading is shown by the swipe spinner once entries exist.
            // Before that, the adapter shows the state itself.
            if (adapter?.hasHistory() == true) {
                binding.swipeRefresh.setRefreshing(loadingState == LoadingState.LOADING)
            } else {
                adapter?.setState(loadingState)
            }
        } else {
            // When a header is present, the container and its header are visible only while the
            // state is LOADING.
            binding.container.visibility = if (loadingState == LoadingState.LOADING) View.VISIBLE else View.GONE
            binding.container.getChildAt(0).visibility = if (loadingState == LoadingState.LOADING) View.VISIBLE else View.GONE
        }
    }

    override fun showEmptyMessage() {
        reportUnauthorized()
    }

    override fun setRefreshing(refreshing: Boolean) {
        adapter?.setLoadingVisible(refreshing)
    }

    override fun hideLoading() {
        view?.let { showOfflineError(it) }
    }

    override fun showTopUpDetails(message: RequestError) {
        view?.let { showErrorMessage(it, message) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned with the top-up theme, so the layout is styled by that theme
        // rather than the host activity's theme.
        _binding = SwipeListBinding.inflate(inflater.cloneInContext(ContextThemeWrapper(activity, StyleRes.topUpTheme)), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null header replaces any existing children of the container. This decides which
        // branch showState takes.
        getHeaderView()?.let {
            binding.container.removeAllViews()
            binding.container.addView(it)
        }
        binding.swipeRefresh.setColorSchemeResources(ColorRes.refreshIndicator)
        setupRecyclerView(view.context)
        // The initial load uses whatever switch state the freshly built adapter reports.
        presenter.showHistoryList(statusesFor(adapter?.isSwitchCheckedState() ?: false))
        binding.swipeRefresh.setOnRefreshListener { refreshHistory() }
    }

    /**
     * Override point for subclasses. The default null leaves the container empty.
     */
    protected open fun getHeaderView(): View? = null

    companion object {
        /**
         * Stores the three flags under the keys that onCreate, setupRecyclerView and showLoading
         * read.
         */
        fun newInstance(serviceAvailable: Boolean, failedSwitchVisible: Boolean, bottomSpacingVisible: Boolean): TopUpHistoryFragment {
            val bundle = Bundle()
            bundle.putBoolean("service_available", serviceAvailable)
            bundle.putBoolean("show_failed_switch", failedSwitchVisible)
            bundle.putBoolean("show_bottom_space", bottomSpacingVisible)
            val fragment = TopUpHistoryFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Returns ["pending", "failed"] when the flag is true, and ["success", "processing"]
     * otherwise.
     */
    private fun statusesFor(pending: Boolean): List<String> {
        return if (pending) listOf("pending", "failed") else listOf("success", "processing")
    }

}
