package com.ixdenix.user.ui.core.platform.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.address7.DeepLinkRouter
import app.history.HistoryFragment
import app.home.pager.TabPagerAdapter
import app.ui.binding.CustomPlatformOrderTabBinding
import app.ui.binding.CustomPlatformTabBinding
import app.ui.binding.PlatformBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity

/**
 * The home screen: four tabs over a ViewPager2 (offers, services, wallet; see TabPagerAdapter; then
 * orders, the history). The services tab is the home tab and carries the ongoing-order badge.
 */
class PlatformActivity : BaseActivity() {

    companion object {
        /** Pager positions, in TabPagerAdapter's order. */
        private const val TAB_OFFERS = 0
        private const val TAB_HOME = 1
        private const val TAB_WALLET = 2
        /** The orders tab: the history pages, which send "order now" back to the home tab. */
        private const val TAB_ORDERS = 3

        /** Callers reach createIntent through the companion itself as well. */
        val navigator: Companion
            get() = this

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, PlatformActivity::class.java)
        }

        @JvmStatic
        fun intentFor(context: Context): Intent = createIntent(context)
    }

    private lateinit var binding: PlatformBinding
    private var orderTab: CustomPlatformOrderTabBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlatformBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTabs()
        handleRoute(intent)
        if (intent.data != null) {
            // Opened by a link (the route table's home, platform or history): this screen is the
            // link's target, so the link is used up here.
            deepLinkManager.reset()
        } else if ((intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && deepLinkManager.hasPendingUri()) {
            // A link that came with the start (push, dynamic link) is followed once home stands
            // beneath it: the start chain and the link entry open home in a new task, while a route
            // or a plain push opens it in place, where the link's screen already stands.
            DeepLinkRouter.openPendingDeepLink(this)
        }
    }

    /** Home is singleTop: a link to home while it is on top lands here and picks its tab. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRoute(intent)
    }

    private fun setupTabs() {
        binding.platformPager.adapter = PlatformPagerAdapter()
        // Swiping would fight the scrolling content of the tabs; tabs change by tapping only.
        binding.platformPager.isUserInputEnabled = false
        TabLayoutMediator(binding.platformTabs, binding.platformPager) { tab, position ->
            tab.customView = createTabView(position)
        }.attach()
        binding.platformPager.setCurrentItem(TAB_HOME, false)
    }

    private fun createTabView(position: Int): View {
        return when (position) {
            TAB_HOME -> {
                val tabBinding = CustomPlatformOrderTabBinding.inflate(layoutInflater)
                tabBinding.ivIcon.setImageResource(R.drawable.ic_platform_tab_services)
                tabBinding.tvTitle.setText(R.string.txt_platform_tab_services)
                orderTab = tabBinding
                showOrderCount(0)
                tabBinding.root
            }
            else -> {
                val tabBinding = CustomPlatformTabBinding.inflate(layoutInflater)
                if (position == TAB_WALLET) {
                    tabBinding.ivIcon.setImageResource(R.drawable.ic_platform_tab_wallet)
                    tabBinding.tvTitle.setText(R.string.txt_platform_tab_wallet)
                } else if (position == TAB_ORDERS) {
                    tabBinding.ivIcon.setImageResource(R.drawable.ic_platform_tab_orders)
                    tabBinding.tvTitle.setText(R.string.txt_platform_tab_orders)
                } else {
                    tabBinding.ivIcon.setImageResource(R.drawable.ic_platform_tab_offers)
                    tabBinding.tvTitle.setText(R.string.txt_platform_tab_offers)
                }
                tabBinding.root
            }
        }
    }

    /**
     * Routes named by the callers: "key_route" = "ongoing_order" (parcel and intercity homes) and
     * the link hosts "home" and "platform" land on the home tab, where the ongoing-order badge is;
     * the link host "history" lands on the orders tab.
     */
    private fun handleRoute(intent: Intent) {
        val host = intent.data?.authority
        if (host == "history") {
            selectTab(TAB_ORDERS)
        } else if (intent.getStringExtra("key_route") == "ongoing_order" ||
            host == "home" || host == "platform"
        ) {
            selectHomeTab()
        }
    }

    /** Called by the history pages ("order now", or a details screen closed for want of a location). */
    fun selectHomeTab() {
        selectTab(TAB_HOME)
    }

    private fun selectTab(position: Int) {
        val tab: TabLayout.Tab? = binding.platformTabs.getTabAt(position)
        if (tab != null && !tab.isSelected) {
            tab.select()
        }
    }

    /** The ongoing-order count on the home tab's badge; 0 hides the badge. */
    fun updateOrderCount(count: Int) {
        showOrderCount(count)
    }

    private fun showOrderCount(count: Int) {
        val tabBinding = orderTab ?: return
        if (count > 0) {
            tabBinding.tvOrderCount.text = count.toString()
            tabBinding.tvOrderCount.visibility = View.VISIBLE
            tabBinding.rlActiveIcon.visibility = View.VISIBLE
        } else {
            tabBinding.tvOrderCount.visibility = View.GONE
            tabBinding.rlActiveIcon.visibility = View.GONE
        }
    }

    /** TabPagerAdapter's three tabs, then the orders tab, which hosts the history. */
    private inner class PlatformPagerAdapter : FragmentStateAdapter(this) {
        private val tabs = TabPagerAdapter(this@PlatformActivity)

        override fun getItemCount(): Int = tabs.itemCount + 1

        override fun createFragment(position: Int): Fragment =
            if (position == TAB_ORDERS) HistoryFragment.newInstance() else tabs.createFragment(position)
    }

    /** Back on home leaves the app; BaseActivity would reopen home instead. */
    override fun goBack() {
        if (binding.platformPager.currentItem != TAB_HOME) {
            selectHomeTab()
        } else {
            finish()
        }
    }
}
