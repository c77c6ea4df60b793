/*
 * Shows the orders tab of home as a row of tabs over a pager. onViewCreated takes the presenter
 * from the application component, attaches this fragment as its view and calls hideLoading. The
 * presenter answers through setLoading and showItems, and showItems builds the pager and one
 * custom tab per HistoryTabEntity. Binding and presenter exist only from view creation until
 * onDestroyView, so callbacks that arrive later find null and do nothing.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.callback.BaseFragment
import app.model5.HistoryTabEntity
import app.ui.binding.CustomHistoryTabBinding
import app.ui.binding.HistoryFragmentBinding
import app.ui.ongoing.OngoingOrdersListView
import app.ui.ongoing.OngoingOrdersView
import di.createApplicationComponent

/**
 * The orders tab of home: the history tabs that the server lists (the ongoing-orders page first,
 * see OngoingOrderPresenter), each over its page (HistoryPagerAdapter).
 */
class HistoryFragment : BaseFragment(), OngoingOrdersListView {

    companion object {
        fun newInstance(): HistoryFragment = HistoryFragment()
    }

    private var binding: HistoryFragmentBinding? = null
    private var presenter: OngoingOrdersView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val historyBinding = HistoryFragmentBinding.inflate(inflater, container, false)
        binding = historyBinding
        return historyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createApplicationComponent().getFeatureApi()
        presenter?.attachView(this)
        // The presenter's hideLoading requests the tabs.
        presenter?.hideLoading()
    }

    override fun onDestroyView() {
        // Detaching before the fields are cleared stops the presenter from calling back into a
        // view whose binding is already gone.
        presenter?.detachView()
        presenter = null
        binding = null
        super.onDestroyView()
    }

    /** While the tabs load, the shimmers stand in for the tab row and the page. */
    override fun setLoading(show: Boolean) {
        val historyBinding = binding ?: return
        val shimmer = if (show) View.VISIBLE else View.GONE
        val content = if (show) View.GONE else View.VISIBLE
        historyBinding.tabShimmer.visibility = shimmer
        historyBinding.listShimmer.visibility = shimmer
        historyBinding.historyTabs.visibility = content
        historyBinding.historyPager.visibility = content
    }

    override fun showItems(items: ArrayList<HistoryTabEntity>) {
        val historyBinding = binding ?: return
        historyBinding.historyPager.adapter = HistoryPagerAdapter(requireContext(), childFragmentManager, items)
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // placed after this call; getTabAt returns null when there are fewer tabs than items, and
        // the ?. then skips that tab.
        historyBinding.historyTabs.setupWithViewPager(historyBinding.historyPager)
        for (i in items.indices) {
            val tabBinding = CustomHistoryTabBinding.inflate(layoutInflater)
            tabBinding.tvTitle.text = items[i].getName()
            historyBinding.historyTabs.getTabAt(i)?.customView = tabBinding.root
        }
    }
}
