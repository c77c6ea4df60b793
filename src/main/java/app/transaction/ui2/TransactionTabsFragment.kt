/*
 * Hosts two transaction lists behind a tab bar, above a ViewPager2 whose swiping is turned off so
 * only tab selection changes the page. setupViews binds the views, sets the toolbar, builds the
 * pager and its two list fragments, adds two tabs with custom text views and then selects the
 * first tab. That selection runs the listener, which styles the tab and shows page 0. The
 * fragments list maps each tab position to the list fragment at the same index, and shouldRefresh
 * lets one tab switch trigger a refresh of the list it shows.
 */
package app.transaction.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.extensions.PayUtils
import app.extensions.setCurrentItem
import app.mvp.base.BaseFragment
import az.IdRes
import az.LayoutRes
import az.StringRes
import az.StyleRes
import com.google.android.material.tabs.TabLayout
import pendingtransactions.TransactionPagerAdapter

class TransactionTabsFragment : BaseFragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var pendingTransactionViewPager: ViewPager2
    /**
     * When true, the next tab selection refreshes the list it shows and then clears the flag, so
     * each setting yields a single refresh.
     */
    private var shouldRefresh = false
    /**
     * Index 0 holds the pending-type list and index 1 the other one; onTabSelected relies on these
     * indexes when it casts.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.fragment_pending_transaction, container, false)
    }

    private fun setupViews(view: View) {
        tabLayout = view.findViewById(IdRes.tabLayout)
        pendingTransactionViewPager = view.findViewById(IdRes.pendingTransactionViewPager)

        setToolbarTitleRes(StringRes.pending_transaction_title)
        setupActionBar()

        setupViewPager()

        val incomeTab = tabLayout.newTab()
        val incomeLabel = PayUtils.createTitleView(getString(StringRes.pending_pay), layoutInflater)
        // Both tabs are added unselected, so nothing is chosen until the explicit select at the
        // end, after the listener exists.
        tabLayout.addTab(incomeTab.setCustomView(incomeLabel), false)

        val expenseTab = tabLayout.newTab()
        val expenseLabel = PayUtils.createTitleView(getString(StringRes.failed_pay), layoutInflater)
        tabLayout.addTab(expenseTab.setCustomView(expenseLabel), false)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                this@TransactionTabsFragment.onTabSelected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Unselected tabs go back to the unselected text style; the cast requires the
                // custom view to be a TextView.
                val customView = tab.customView as TextView
                TextViewCompat.setTextAppearance(customView, StyleRes.tab_text_unselected)
            }
        })

        // Must come after addOnTabSelectedListener, or the first tab's styling and page switch
        // would not run.
        tabLayout.getTabAt(0)?.select()
    }

    private fun onTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView as TextView
        TextViewCompat.setTextAppearance(customView, StyleRes.tab_text_selected)
        when (tab.position) {
            0 -> {
                setCurrentItem(pendingTransactionViewPager, 0)
                if (shouldRefresh) {
                    (fragments[0] as TransactionListFragment).refresh()
                    shouldRefresh = false
                }
            }
            1 -> {
                setCurrentItem(pendingTransactionViewPager, 1)
                if (shouldRefresh) {
                    (fragments[1] as TransactionListFragment).refresh()
                    shouldRefresh = false
                }
            }
        }
    }

    private fun setupViewPager() {
        // Cleared first so a re-created view does not append a second pair of fragments.
        fragments.clear()
        fragments.add(TransactionListFragment.newInstance(true))
        fragments.add(TransactionListFragment.newInstance(false))

        pendingTransactionViewPager.adapter = TransactionPagerAdapter(requireActivity(), fragments)
        // Turns off swiping, so the page moves only through setCurrentItem when a tab is selected.
        pendingTransactionViewPager.isUserInputEnabled = false
    }

    companion object {
        fun getTag(): String = "tag_pending_transaction"

    }
}
