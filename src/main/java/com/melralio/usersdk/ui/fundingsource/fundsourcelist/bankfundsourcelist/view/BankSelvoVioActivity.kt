/*
 * Shows a user's bank funding sources split across success, pending and failed tabs, and lets the
 * user add, reconnect or remove a source. On each resume the screen is reset and the presenter is
 * asked to fetch; the presenter answers through showSources, which copies the three lists,
 * rebuilds the tabs and picks one from currentStatus. Selecting a tab copies that tab's list into
 * displayedSources, which the adapter shows and whose positions the remove and reconnect callbacks
 * use. Removal goes through a confirm dialog to the presenter, whose onSourceRemoved reply trims
 * both the tab's list and displayedSources at the same position.
 */
package com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import res.Colors
import res.Drawables
import res.Layouts
import res.Strings
import res.Styles
import res.ViewIds

import model.FundingSourceEntity

import com.google.android.material.tabs.TabLayout
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home.TalriTroSourceHomeActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

import entity.EmptyPending
import entity.EmptySourceEntity
import entity.FundingSource

import contract.FundSourceListPresenter
import contract.FundSourceListView

import di.FundSourceDI

import utils.DialogUtils
import utils.ResultCallback
import utils.UiUtils
import utils.addDivider
import utils.getDrawableCompat
import utils.hideVisibility
import utils.registerForResult
import utils.showVisibility

import adapters.FundSourceAdapter

import java.util.ArrayList

class BankSelvoVioActivity : BaseActivity(), FundSourceListView,
    FundSourceAdapter.FundSourceAdapterListener {

    private lateinit var mPresenter: FundSourceListPresenter
    private lateinit var tabLayout: TabLayout
    private lateinit var rvSelvoVio: RecyclerView
    private lateinit var addFundBtn: LoadingButtonPay
    private lateinit var mainContainerRl: RelativeLayout
    private lateinit var rlEmptyFundSource: RelativeLayout
    private lateinit var containerLayout: RelativeLayout
    private lateinit var shimmerLayout: LinearLayout
    /**
     * Set to true on the first add-source result and never cleared here; every later request
     * passes it to the presenter.
     */
    private var hasAddedSource: Boolean = false
    private var adapter: FundSourceAdapter? = null

    /**
     * Copies of the lists from the last showSources call; the tab listener and onSourceRemoved
     * keep them in step with displayedSources.
     */
    private val activeSources: ArrayList<FundingSource> = arrayListOf()
    private val pendingSources: ArrayList<FundingSource> = arrayListOf()
    private val failedSources: ArrayList<FundingSource> = arrayListOf()
    /**
     * Label string of the selected tab, compared in onSourceRemoved to tell which tab emptied; it
     * stays null until a tab is first selected.
     */
    private var fundSourceName: String? = null

    /**
     * The list of the selected tab, handed to the adapter; positions from adapter callbacks index
     * into it and into the matching tab list.
     */
    private val displayedSources: ArrayList<FundingSource> = arrayListOf()

    /**
     * Drives which tab setupTabs selects after a refresh; it starts from the intent extra and then
     * follows every tab selection.
     */
    private var currentStatus: String = RECORD_STATUS_SUCCESS

    /**
     * The result is read whatever the result code is. Activity results arrive before onResume, so
     * the tab picked here sets currentStatus, which setupTabs reads again once the refetch in
     * onResume reaches showSources.
     */
    private val resultLauncher = registerForResult(object : ResultCallback {
        override fun onResult(resultCode: Int, data: Intent?) {
            if (data == null) return
            // A missing extra gives -1 and, like any other unknown value, falls to the first tab.
            when (data.getIntExtra(KEY_FUND_SOURCE_NAVIGATION, -1)) {
                FUND_SOURCE_FAILED -> {
                    tabLayout.getTabAt(2)?.select()
                }

                FUND_SOURCE_PENDING -> {
                    tabLayout.getTabAt(1)?.select()
                }

                else -> tabLayout.getTabAt(0)?.select()
            }
        }
    })

    companion object {
        private const val KEY_SOURCE = "keySource"
        private const val KEY_FUND_SOURCE_NAVIGATION = "key_fund_source_navigation"

        // Navigation results that open a specific tab after returning
        private const val FUND_SOURCE_PENDING = 2
        private const val FUND_SOURCE_FAILED = 3

        // Status strings held in currentStatus; rejected and rejected_by_bank are treated as
        // failed everywhere in this class.
        private const val RECORD_STATUS_SUCCESS = "success"
        private const val RECORD_STATUS_PENDING = "pending"
        private const val RECORD_STATUS_FAILED = "failed"
        private const val RECORD_STATUS_REJECTED = "rejected"
        private const val RECORD_STATUS_REJECTED_BY_BANK = "rejected_by_bank"

        // Must match the order in which setupTabs adds the tabs.
        private const val RECORD_STATUS_SUCCESS_POSITION = 0
        private const val RECORD_STATUS_PENDING_POSITION = 1
        private const val RECORD_STATUS_FAILED_POSITION = 2

        // Placeholder item types shown when a list has no real sources
        private const val source_type_empty = 4
        private const val pending_empty = 5

        // The default source string is read back in initPresenter as the starting currentStatus,
        // so passing "pending" opens the pending tab first.
        fun createIntent(
            activity: Activity,
            defaultSource: String,
        ): Intent {
            return Intent(
                activity,
                BankSelvoVioActivity::class.java
            ).apply {
                putExtra(KEY_SOURCE, defaultSource)
            }
        }
    }

    /**
     * initPresenter runs first so currentStatus is set from the intent, and views are bound here
     * before onResume's resetViews touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_bank_fund_source_list)
        initPresenter()
        bindViews()
        setToolbarTitle(getString(Strings.source_title))
        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Runs on every return to the screen, so the lists are refetched after adding, reconnecting or
     * coming back from elsewhere.
     */
    override fun onResume() {
        super.onResume()
        resetViews()
        mPresenter.fetchSelvoVio()
    }

    override fun showShimmer() {
        showVisibility(shimmerLayout)
        hideVisibility(mainContainerRl)
    }

    override fun hideShimmer() {
        hideVisibility(shimmerLayout)
        showVisibility(mainContainerRl)
    }

    /**
     * Reads the first item of the active and pending lists without a check, so both must hold at
     * least one item, a placeholder when there are no real sources.
     */
    override fun showSources(
        activeSources: ArrayList<FundingSource>,
        pendingSources: ArrayList<FundingSource>,
        failedSources: ArrayList<FundingSource>,
    ) {
        // The empty state needs placeholder heads on both active and pending and no failed sources
        // at all; one failed source is enough to show the tabs.
        if ((activeSources[0].viewType == source_type_empty && pendingSources[0].viewType == pending_empty) && failedSources.isEmpty()) {
            showEmptyState()
        } else {
            onContentLoaded()
            hideVisibility(rlEmptyFundSource)
            containerLayout.background = getDrawableCompat(Drawables.bg_white_top_rounded)

            // Copies are taken so removals in onSourceRemoved change this screen's lists and not
            // the caller's.
            this.activeSources.clear()
            this.activeSources.addAll(activeSources)
            this.pendingSources.clear()
            this.pendingSources.addAll(pendingSources)
            this.failedSources.clear()
            this.failedSources.addAll(failedSources)

            setupTabs()
            showVisibility(mainContainerRl)
        }
    }

    /**
     * Tabs are added unselected, so the selection at the end is what fires the listener that fills
     * the list.
     */
    private fun setupTabs() {

        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
        }
        // A failed tab is only added when failed sources exist, so tab index 2 may be missing.
        tabLayout.addTab(
            tabLayout.newTab()
                .setCustomView(
                    UiUtils.createTabView(getString(Strings.success), layoutInflater),
                ),
            false
        )

        tabLayout.addTab(
            tabLayout.newTab()
                .setCustomView(
                    UiUtils.createTabView(getString(Strings.pending), layoutInflater),
                ), false
        )

        if (this.failedSources.size > 0) {
            tabLayout.addTab(
                tabLayout.newTab()
                    .setCustomView(
                        UiUtils.createTabView(getString(Strings.failed), layoutInflater),
                    ),
                false
            )
        }

        when (currentStatus) {
            RECORD_STATUS_PENDING -> {
                tabLayout.getTabAt(1)?.select()
            }

            // Example: status "rejected_by_bank" with no failed sources gives only two tabs,
            // getTabAt(2) is null, and the success tab is selected instead.
            RECORD_STATUS_FAILED, RECORD_STATUS_REJECTED, RECORD_STATUS_REJECTED_BY_BANK -> {
                (tabLayout.getTabAt(2) ?: tabLayout.getTabAt(0))?.select()
            }

            else -> {
                tabLayout.getTabAt(0)?.select()
            }
        }
    }

    /**
     * Hides the tab content and shows the empty layout with the add button on a grey background.
     */
    private fun showEmptyState() {
        hideVisibility(mainContainerRl)
        onContentCleared()
        showVisibility(rlEmptyFundSource)
        showVisibility(addFundBtn)
        containerLayout.background = getDrawableCompat(Drawables.bg_eee)
    }

    /**
     * Binds the adapter once; later tab changes only feed it new data through updateSources.
     */
    private fun setupRecyclerView() {
        rvSelvoVio.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = FundSourceAdapter(this)
        rvSelvoVio.adapter = adapter
        rvSelvoVio.addDivider(getDrawableCompat(Colors.color_eceff1))
    }

    private fun bindViews() {
        tabLayout = findViewById(ViewIds.tabLayout)
        rvSelvoVio = findViewById(ViewIds.fundSourceRecyclerView)
        mainContainerRl = findViewById(ViewIds.mainContainer)
        rlEmptyFundSource = findViewById(ViewIds.emptyStateLayout)
        containerLayout = findViewById(ViewIds.containerLayout)
        addFundBtn = findViewById(ViewIds.btnFundAdd)
        shimmerLayout = findViewById(ViewIds.shimmer_container)

        // Both the button and the adapter callback go through requestAddSource, so the presenter
        // decides in each case.
        addFundBtn.setOnClickListener {
            requestAddSource()
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                //no-op
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val nonSelectedTab = tab.customView as TextView
                TextViewCompat.setTextAppearance(nonSelectedTab, Styles.tab_text_unselected)
            }

            // Also fires from setupTabs, from the result callback and from onSourceRemoved, so
            // every list refresh and change of currentStatus runs through here.
            override fun onTabSelected(tab: TabLayout.Tab) {

                val selectedTab = tab.customView as TextView
                TextViewCompat.setTextAppearance(selectedTab, Styles.tab_text_selected)

                // The shared list is emptied and the adapter told before refilling, then the same
                // list is passed to updateSources.
                displayedSources.clear()
                rvSelvoVio.adapter?.notifyDataSetChanged()
                when (tab.position) {
                    RECORD_STATUS_SUCCESS_POSITION -> {
                        currentStatus = RECORD_STATUS_SUCCESS
                        displayedSources.addAll(activeSources)
                        // The label set here is what onSourceRemoved compares against the pending
                        // and failed strings.
                        fundSourceName = getString(Strings.bank)
                        // The add button shows only on the success tab and only when its single
                        // item is the empty placeholder.
                        if (activeSources.size == 1 && activeSources[0].viewType == source_type_empty) {
                            showVisibility(addFundBtn)
                        } else {
                            hideVisibility(addFundBtn)
                        }
                    }

                    RECORD_STATUS_PENDING_POSITION -> {
                        currentStatus = RECORD_STATUS_PENDING
                        displayedSources.addAll(pendingSources)
                        fundSourceName = getString(Strings.pending_bank)
                        hideVisibility(addFundBtn)
                    }

                    RECORD_STATUS_FAILED_POSITION -> {
                        currentStatus = RECORD_STATUS_FAILED
                        displayedSources.addAll(failedSources)
                        fundSourceName = getString(Strings.failed_bank)
                        hideVisibility(addFundBtn)
                    }
                }
                adapter?.updateSources(
                    displayedSources,
                    currentStatus
                )
                rvSelvoVio.x1(0)
                showVisibility(mainContainerRl)
            }
        })
    }

    /**
     * The presenter is attached here and detached in onDestroy.
     */
    private fun initPresenter() {
        mPresenter = FundSourceDI.supplySourceListPresenter().provideFundSourceListPresenter()
        mPresenter.attachView(this)
        currentStatus = intent.extras?.getString(KEY_SOURCE) ?: RECORD_STATUS_SUCCESS
    }

    /**
     * A false result only shows an info dialog whose confirm does nothing; a true result opens the
     * add flow, whose navigation result picks the tab.
     */
    override fun onAddSourceResult(res: Boolean) {
        hasAddedSource = true
        if (!res) {
            UiUtils.showInfoDialog(this, supportFragmentManager, DialogDismissListener())
        } else {
            resultLauncher.launch(
                TalriTroSourceHomeActivity.createHomeIntent(true, this)
            )
        }
    }

    override fun requestAddSource() {
        mPresenter.checkAddSource(hasAddedSource)
    }

    /**
     * Position must point at a real source, since the item is cast to FundingSourceEntity.
     */
    override fun onRemoveClicked(position: Int, showConfirm: Boolean) {

        val source = displayedSources[position] as FundingSourceEntity

        // With confirmation the action sheet offers remove or reconnect; without it the remove
        // dialog opens straight away.
        if (showConfirm) {
            FundSourceActionSheet.newInstance(
                source.bankName,
                object : FundSourceActionSheet.ActionListener {
                    override fun onRemoveSelected() {
                        confirmRemoveSource(
                            position,
                            showConfirm
                        )
                    }

                    override fun onReconnectSelected() {
                        openSourceAt(position)
                    }
                }
            ).show(supportFragmentManager, null)
        } else {
            confirmRemoveSource(position, false)
        }
    }

    /**
     * Called after the presenter removes a source; it relies on displayedSources being the list of
     * the tab named by currentStatus, so one position fits both.
     */
    override fun onSourceRemoved(position: Int) {
        when (currentStatus) {
            RECORD_STATUS_PENDING -> pendingSources.removeAt(position)
            RECORD_STATUS_FAILED, RECORD_STATUS_REJECTED, RECORD_STATUS_REJECTED_BY_BANK -> failedSources.removeAt(
                position
            )
            else -> activeSources.removeAt(position)
        }
        displayedSources.removeAt(position)
        val size = displayedSources.size

        // A lone item of type 3 means no active source is left, so the empty placeholder is shown
        if (size == 1 && displayedSources[0].viewType == 3) {
            activeSources.removeAt(0)
            displayedSources.removeAt(0)
            displayedSources.add(EmptySourceEntity())
            activeSources.add(EmptySourceEntity())
            showVisibility(addFundBtn)
        } else if (displayedSources.size == 0 && fundSourceName == getString(Strings.pending_bank)) {
            displayedSources.add(EmptyPending())
            pendingSources.add(EmptyPending())
        } else if (displayedSources.size == 0 && fundSourceName == getString(Strings.failed_bank)) {
            // Removing the failed tab and selecting the first tab runs the selection listener,
            // which refills displayedSources from activeSources and sets currentStatus to success
            // before the update below.
            tabLayout.getTabAt(2)?.let {
                tabLayout.removeTab(it)
            }
            tabLayout.getTabAt(0)?.select()
        }

        adapter?.updateSources(
            displayedSources,
            currentStatus
        )
    }

    /**
     * The source and position are captured now and used when the user confirms.
     */
    private fun confirmRemoveSource(position: Int, showConfirm: Boolean) {
        val source = displayedSources[position] as FundingSourceEntity
        val title = if (showConfirm) {
            getString(Strings.terminate_alert_subtext)
        } else {
            getString(Strings.terminate_active_source)
        }

        // Without confirmation the text names the selected tab's label, falling back to the bank
        // string when no tab has been selected.
        val desc = if (showConfirm) getString(Strings.terminate_alert_title) else getString(
            Strings.terminate_desc, fundSourceName ?: getString(Strings.bank)
        )

        DialogUtils.showConfirmDialog(
            this,
            title,
            desc,
            object : DialogUtils.OnConfirmListener {
                override fun onConfirm() {
                    // When isConnected() is false nothing is removed and the presenter is not
                    // called.
                    if (isConnected()) {
                        mPresenter.removeFundingSource(
                            source.sourceId,
                            position,
                        )
                    }
                }
            }
        )
    }

    /**
     * Reconnect goes through the same launcher, so its navigation result selects a tab as well.
     */
    private fun openSourceAt(position: Int) {
        val source = displayedSources[position] as FundingSourceEntity
        resultLauncher.launch(
            TalriTroSourceHomeActivity.createReconnectIntent(true, source, this)
        )
    }

    /**
     * Hides content, empty state and add button before each fetch, so only the presenter's reply
     * decides what is shown.
     */
    private fun resetViews() {
        containerLayout.background = getDrawableCompat(Drawables.bg_eee)
        hideVisibility(mainContainerRl)
        hideVisibility(rlEmptyFundSource)
        hideVisibility(addFundBtn)
        onContentCleared()
    }

    /**
     * Given to the info dialog in onAddSourceResult; confirming it leaves the screen unchanged.
     */
    class DialogDismissListener : DialogUtils.OnConfirmListener {
        override fun onConfirm() {
            // no-op
        }
    }
}
