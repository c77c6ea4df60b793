/*
 * Shows incoming requests at index 0 and outgoing requests at index 1 in a ViewPager2 that ignores
 * swipes. Pages change only through a TabLayout whose tab positions match those indices.
 * onViewCreated builds the pager before the tabs. Selecting the first tab then switches the page
 * and applies the selected text style in one step.
 */
package app.incoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.extensions.PayUtils
import app.extensions.switchToPage
import app.mvp.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import pendingtransactions.TransactionPagerAdapter
import resources.R

/**
 * Shows the incoming and outgoing payment request lists in two tabs.
 */
class PaymentRequestsTabsFragment : BaseFragment() {

  private lateinit var tabLayout: TabLayout
  private lateinit var pager: ViewPager2
  /**
   * Cleared on each pager setup, so a recreated view does not add the two pages twice.
   */
  private val fragments = ArrayList<Fragment>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    pager = view.findViewById(R.id.paymentRequestViewPager)
    tabLayout = view.findViewById(R.id.tabLayout)
    initialize()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(
    R.layout.fragment_payment_requests_tabs,
    container, false
  )

  private fun initialize() {
    setupPager()
    // Order matters: selecting the first tab at the end of setupTabs calls switchToPage, which
    // needs the adapter that setupPager sets.
    setupTabs()
  }

  private fun onTabSelected(tab: TabLayout.Tab) {
    // The custom view comes from PayUtils.createTitleView. It must be a TextView or this cast
    // throws.
    val textView = tab.customView as TextView
    TextViewCompat.setTextAppearance(
      textView, R.style.tabTextSelected
    )
    // Tab positions map to the page with the same index. Any other position leaves the page
    // unchanged.
    when (tab.position) {
      0 -> {
        pager.switchToPage(0)
      }
      1 -> {
        pager.switchToPage(1)
      }
    }
  }

  private fun setupTabs() {
    // Added unselected, so no tab becomes selected before the listener below exists.
    tabLayout.addTab(
      tabLayout.newTab().setCustomView(
        PayUtils.createTitleView(
          getString(R.string.incoming_pay),
          layoutInflater
        )
      ), false
    )
    tabLayout.addTab(
      tabLayout.newTab().setCustomView(
        PayUtils.createTitleView(
          getString(R.string.outgoing_pay),
          layoutInflater
        )
      ), false
    )
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        this@PaymentRequestsTabsFragment.onTabSelected(tab)
      }

      override fun onTabReselected(tab: TabLayout.Tab) {}

      override fun onTabUnselected(tab: TabLayout.Tab) {
        val v = tab.customView as TextView
        TextViewCompat
          .setTextAppearance(
            v,
            R.style.tabTextUnselected
          )
      }
    })
    // Selecting after the listener is attached gives the first tab its selected style and shows
    // page 0.
    tabLayout.getTabAt(0)
      ?.select()
  }

  private fun setupPager() {
    fragments.clear()
    fragments.add(IncomingRequestsFragment.newInstance())
    fragments.add(OutgoingRequestsFragment.create())
    pager.adapter = TransactionPagerAdapter(requireActivity(), fragments)
    // Swiping between pages is off, so the pager and the selected tab cannot drift apart.
    pager.isUserInputEnabled = false
  }

  companion object {
    fun getFragmentTag(): String {
      return "PaymentRequestListFragment"
    }

    fun create(): PaymentRequestsTabsFragment {
      return PaymentRequestsTabsFragment()
    }
  }
}
