/*
 * Hosts a two-page ViewPager2 driven by a bottom navigation bar: the home fragment is page 0 and
 * the transaction host is page 1. Swiping is disabled, so only tab selection, deep links and
 * callbacks change the page, and each change also sets the status bar colour. A debounced floating
 * button and its tooltip open the QR scanner. Other methods use the shared fragments list by
 * index, casting index 0 to HomeFragment and index 1 to TransactionHostFragment, so the order in
 * which pages are added must stay the same. onCreate attaches the presenter and builds the views
 * and pages before it reads the stored token or the intent extras.
 */
package com.melralio.usersdk.ui.core.main.view

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import resources.ColorRes
import resources.IdRes
import resources.LayoutRes

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.homeqrscan.view.HomeQrScannerActivity

import app.extensions.DeepLinkNavigator
import app.extensions.PayUtils
import app.extensions.TooltipHelper
import app.ui.util.getColorCompat
import app.extensions.navigateTo
import app.extensions.onDebouncedClick
import app.home.HomeFragment
import app.home2.FragmentListPagerAdapter
import app.presenter.factory.PayMainComponentBuilder
import app.transaction.ui.TransactionHostFragment
import contract.verify.VerifyDetailsView
import contract.verify.VerifyNavigator
import pay.publicapi.PayManager

class PayMainActivity : BaseActivity(), VerifyNavigator {

    private lateinit var presenter: VerifyDetailsView
    private lateinit var viewPager: ViewPager2
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var fabScanner: FloatingActionButton

    /**
     * Filled in page order by setupViewPager, and cleared and refilled in onNewIntent; the casts
     * by index elsewhere depend on this order.
     */
    private val fragments = arrayListOf<Fragment>()

    private fun bindViews() {
        viewPager = findViewById(IdRes.viewPager)
        bottomNavigation = findViewById(IdRes.bottomNavigation)
        fabScanner = findViewById(IdRes.fabScanner)
        fabScanner.onDebouncedClick { openScanner(this) }
    }

    private fun setupViewPager() {
        val comingSoonFragment = TransactionHostFragment.newInstance()
        val homeFragment = HomeFragment.create(object : HomeFragment.HomeCallback {
            override fun onRetryClicked() {
                // The retry callback both selects the transactions tab and shows page 1, so the
                // bar and the pager agree.
                bottomNavigation.selectedItemId = IdRes.transactionsTab
                selectTransactionsTab(this@PayMainActivity)
            }
        })

        fragments.add(homeFragment)
        fragments.add(comingSoonFragment)
        // The adapter gets this same list, so a list index is also a pager position.
        viewPager.adapter = FragmentListPagerAdapter(this, fragments)
        viewPager.isUserInputEnabled = false

        bottomNavigation.setOnItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                IdRes.homeTab -> {
                    viewPager.currentItem = 0
                    window.statusBarColor = getColorCompat(ColorRes.homeStatusBar)
                }

                IdRes.transactionsTab -> {
                    showTransactionsTab()
                }
            }
            // Returning true lets the tapped item show as selected.
            true
        }
        // With only two pages, a limit of 1 keeps the page that is not on screen alive.
        viewPager.offscreenPageLimit = 1
    }

    private fun init() {
        val component = PayMainComponentBuilder
            .builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
        presenter = component.getPresenter()
        presenter.attachView(this)
    }

    /**
     * If the storage is empty, nothing is sent. A non-empty stored value is sent with the device
     * id. Otherwise the PayManager access token is saved first, so the next launch takes the
     * stored path, and is then sent. A null token sends nothing.
     */
    private fun loadUserData() {
        val pgs = PayUtils.getLocalStorage()
        if (pgs.isEmpty()) {
            return
        }
        val token = pgs.getStoredValue()
        if (token.isNotEmpty()) {
            presenter.showMessage(token, PayUtils.getDeviceId(this))
        } else {
            val oauthToken = PayManager.getInstance().accessToken
            oauthToken?.let {
                PayUtils.getLocalStorage().setStoredValue(it)
                presenter.showMessage(oauthToken, PayUtils.getDeviceId(this))
            }
        }
    }

    private fun openScanner(activity: PayMainActivity) {
        activity.launchScanner()
    }

    override fun navigateNext() {
        // This only records a pending flag in local storage and does not navigate.
        PayUtils.getLocalStorage().setNextPending(true)
    }

    private fun launchScanner() {
        navigateTo(this, HomeQrScannerActivity::class.java)
    }

    private fun handleDeeplink(){
        // The extra is removed after it is handled, so reading the same intent again does not
        // switch tabs again.
        if (intent.hasExtra("deeplink_navigate_to_transaction")) {
            bottomNavigation.selectedItemId = IdRes.transactionsTab
            selectTransactionsTab(this)
            intent.removeExtra("deeplink_navigate_to_transaction")
        }
    }

    private fun handleFundSourceSuccess() {
        if (intent.hasExtra("key_fund_source_card_success")) {
            // This cast throws ClassCastException if page 0 is not a HomeFragment.
            val homeFragment = fragments[0] as HomeFragment
            homeFragment.setPendingAuthCheck(true)
            intent.removeExtra("key_fund_source_card_success")
        }
    }

    private fun handleFromPayIntent(intent: Intent?) {
        // A null intent is ignored.
        intent ?: return
        if (intent.hasExtra("from_pay")) {
            val deepLinkValue = intent.getStringExtra("from_pay")
            // The extra is removed before navigating, so the deep link runs only once for this
            // intent.
            intent.removeExtra("from_pay")
            DeepLinkNavigator.navigateToDeepLink(this, deepLinkValue, object : DeepLinkNavigator.OnComplete {
                override fun onComplete() {
                    bottomNavigation.selectedItemId = IdRes.transactionsTab
                    selectTransactionsTab(this@PayMainActivity)
                }

            })
        }
    }

    /**
     * The tooltip is marked as shown as soon as it appears, not when it is dismissed; tapping it
     * opens the scanner.
     */
    fun showFabTooltip(onTooltipDismiss: () -> Unit) {
        TooltipHelper.showTooltipWithDismiss(
            fabScanner,
            { openScanner(this) },
            { onTooltipDismiss() }
        )
        PayUtils.getLocalStorage().setTooltipShown(true)
    }

    private fun selectTransactionsTab(activity: PayMainActivity) {
        activity.showTransactionsTab()
    }

    private fun showTransactionsTab() {
        viewPager.currentItem = 1
        window.statusBarColor = getColorCompat(ColorRes.transactionsStatusBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityPayMain)
        // The session is marked inactive before the presenter is created.
        PayUtils.getUserSession().setSessionActive(false)
        init()
        bindViews()
        setupViewPager()
        loadUserData()
        // The intent handlers run after setupViewPager because they use bottomNavigation and the
        // fragments list.
        handleFromPayIntent(intent)
        handleDeeplink()
        handleFundSourceSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // On the home tab, back works as usual. On the transactions tab, the host fragment may
        // consume the press; if it does not, the bar returns to the home tab.
        if (bottomNavigation.selectedItemId == IdRes.homeTab) {
            super.onBackPressed()
        } else {
            if (bottomNavigation.selectedItemId == IdRes.transactionsTab) {
                val transactionHostFragment = fragments[1] as TransactionHostFragment
                if (transactionHostFragment.handleBackPressed()) {
                    return
                }
            }
            bottomNavigation.selectedItemId = IdRes.homeTab
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Clearing the list first keeps it at two pages; without it, the list would grow to four
        // and the indexes would no longer match the pager.
        fragments.clear()
        setupViewPager()
        bottomNavigation.selectedItemId = IdRes.homeTab
    }
}
