/*
 * Drives a courier home screen with an order button, two expandable info sections, outside links
 * and an ongoing-orders widget. A ListPresenter is attached in onCreate, detached in onDestroy and
 * retried on every resume. Its showLoading, hideLoading and showItems callbacks only change the
 * ongoing widget. Info sections work as an accordion: selectedIndex holds the open section or -1,
 * and opening one closes the other. Each tap is logged to tracker before its action runs.
 */
package com.ixdenix.user.ui.zenlevik.home.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import app.ongoing.item.OngoingItem
import app.presentation.ListPresenter
import app.presentation.ListView2
import databinding.ActivityCourierIntercityHomeBinding
import app.ui.util.boldText
import app.ui.util.colorText
import app.ui.util.openZenleVikOrder
import app.ui.util.openZenleVikRequestDetails
import app.util2.AppUtils
import app.util2.DebouncedClickListener
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.zenlevik.uicomponent.ZenleVikOngoingWidget
import di.createPaymentProvider

class ZenleVikHomeActivity : BaseActivity(), ListView2, View.OnClickListener {

    companion object {
        /**
         * The "data" flag is read back by readDataExtra; when it is false, the default, the action
         * bar's up icon is replaced.
         */
        fun createIntent(
            context: Context, data: Boolean = false
        ): Intent {
            return Intent(context, ZenleVikHomeActivity::class.java).apply {
                putExtra("data", data)
            }
        }
    }

    private lateinit var binding: ActivityCourierIntercityHomeBinding
    private lateinit var presenter: ListPresenter
    /**
     * The two section indexes are only keys for getSectionViews; selectedIndex of -1 means no
     * section is expanded.
     */
    private val whatCourierIndex = 0
    private val processIndex = 1
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourierIntercityHomeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Called after setContentView so every binding view exists before listeners and the
        // presenter are set up.
        init()
    }

    private fun init() {
        initViews()
        // Views are wired before the presenter receives this view, so any view callback finds the
        // ongoing widget ready.
        attachPresenter()
    }

    private fun attachPresenter() {
        val appComponent = createPaymentProvider()
        presenter = appComponent.getPaymentTokenApi()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, pairing the attachView call made in onCreate.
        presenter.detachView()
        super.onDestroy()
    }


    private fun initViews() {
        setupActionBar()
        binding.btnCreateOrder
            .setOnClickListener(DebouncedClickListener { createOrderClick() })
        binding.clWhatIsIxdenixCourierContainer.setOnClickListener(this)
        binding.clHowItWorks.setOnClickListener(this)
        binding.clMerchantRegister.setOnClickListener(this)
        binding.clFAQ.setOnClickListener(this)
        // A tap on an item logs its status and opens that order by id and status; onClick leaves
        // for the platform ongoing-orders list.
        binding.ongoingWidget.callback = object : ZenleVikOngoingWidget.Callback {
            override fun onItemClick(item: OngoingItem) {
                tracker.logEvent(
                    "C2C_OngoingOrderClicked", Bundle().apply {
                        putString("Order Status", item.orderStatus)
                    })
                openZenleVikOrder(item.orderId, item.orderStatus)
            }

            override fun onClick() {
                openPlatformOngoingOrders()
            }
        }
        setupTermsText()
    }


    private fun openPlatformOngoingOrders() {
        val intent = PlatformActivity.createIntent(this)
        intent.putExtra("key_route", "ongoing_order")
        // CLEAR_TOP drops activities above an existing PlatformActivity in the task; this screen
        // then finishes, and the slide transition is applied after finish.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
        AppUtils.applySlideInRightTransition(this)
    }

    private fun setupTermsText() {
        // The full terms string first gets the terms phrase made bold, and that result then has
        // the same phrase colored; a tap on tvTerms goes through onClick.
        binding.tvTerms
            .text = getString(R.string.txt_courier_intercity_home_terms)
            .let {
                SpannableString(it).boldText(getString(R.string.txt_terms_condition))
            }.let {
                it.colorText(this, getString(R.string.txt_terms_condition), R.color.sub_text_color)
            }
        binding.tvTerms.setOnClickListener(this)
    }

    private fun setupActionBar() {
        setupToolbar()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            // With no "data" extra, or with it false, the up arrow shows the rides platform icon
            // instead.
            if (!readDataExtra()) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_rides_platform)
            }
        }
    }

    /**
     * While loading, the widget stays visible in its empty state; hideLoading removes it from the
     * layout completely.
     */
    override fun showLoading() {
        binding.ongoingWidget.visibility = View.VISIBLE
        binding.ongoingWidget.showEmptyState()
    }

    override fun hideLoading() {
        binding.ongoingWidget.visibility = View.GONE
        binding.ongoingWidget.hideOngoingItem()
    }

    override fun showItems(items: List<OngoingItem>, requestNextPage: Boolean) {
        binding.ongoingWidget.visibility = View.VISIBLE
        binding.ongoingWidget.showOngoingItems(items, requestNextPage)
    }

    /**
     * Section headers toggle the accordion; the other ids open outside pages. Clicks from views
     * not listed here are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clWhatIsIxdenixCourierContainer -> {
                tracker.logEvent("C2C_WhatCourier")
                toggleSection(whatCourierIndex)
            }

            R.id.clHowItWorks -> {
                tracker.logEvent("C2C_Process")
                toggleSection(processIndex)
            }

            R.id.clFAQ -> {
                tracker.logEvent("C2C_FAQ")
                AppUtils.openBrowser(
                    this, null, "https://help.company.example/courier-c2c-faq/"
                )
            }

            R.id.clMerchantRegister -> {
                tracker.logEvent("C2C_RegisterMerchant", Bundle().apply {
                    putString("Source", "App")
                })
                AppUtils.openUriIfResolvable(
                    this, "https://merchant.company.example/register"
                )
            }

            R.id.tvTerms -> {
                AppUtils.openUriIfResolvable(
                    this, "https://company.example/terms-of-service-courier-customer-to-customer/"
                )
            }
        }
    }

    private fun createOrderClick() {
        tracker.logEvent("C2C_CreateOrder")
        openZenleVikRequestDetails()
    }

    /**
     * Starting from -1, tapping process shows it (selected 1); tapping the first section hides
     * process and shows it (selected 0); tapping it again hides it (selected -1).
     */
    private fun toggleSection(index: Int) {
        if (index == selectedIndex) {
            selectedIndex = -1
            hideSection(getSectionViews(index))
        } else {
            if (selectedIndex == -1) {
                showSection(getSectionViews(index))
                selectedIndex = index
            } else {
                // The old section must be read before selectedIndex is overwritten, otherwise the
                // new section would be hidden instead.
                hideSection(getSectionViews(selectedIndex))
                selectedIndex = index
                showSection(getSectionViews(index))
            }
        }
    }

    private fun getSectionViews(index: Int): Pair<Group, ImageView> {
        return when (index) {
            whatCourierIndex -> Pair(binding.groupWhatIsCourier, binding.ivWhatIsCourierArrow)
            processIndex -> Pair(binding.groupHowItWorks, binding.ivHowItWorksArrow)
            else -> Pair(binding.groupWhatIsCourier, binding.ivWhatIsCourierArrow)
        }
    }


    private fun showSection(viewsPair: Pair<Group, ImageView>) {
        viewsPair.first.visibility = View.VISIBLE
        // The arrow points up (180) while expanded and back to 0 when collapsed.
        viewsPair.second.rotation = 180f
    }

    private fun hideSection(viewsPair: Pair<Group, ImageView>) {
        viewsPair.first.visibility = View.GONE
        viewsPair.second.rotation = 0f
    }

    override fun onPause() {
        // Clears mitaZoManager state before super.onPause; onResume sets it again for this screen.
        mitaZoManager.resetState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mitaZoManager.trackScreenState("courier_intercity", "home")
        // Runs on every resume, including the first one right after onCreate.
        presenter.retry()
    }

    private fun readDataExtra(): Boolean {
        val extras = intent.extras
        // A missing extras bundle or a missing key both give false.
        return extras?.getBoolean("data", false) ?: false
    }
}
