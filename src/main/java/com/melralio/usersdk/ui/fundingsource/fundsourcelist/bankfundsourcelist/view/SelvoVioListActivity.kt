/*
 * Lists the user's funding sources under Active, Pending and, when there are any, Failed tabs, and
 * lets the user add, verify or remove a source. onResume resets the views and asks the presenter
 * to reload. The presenter answers through showItems, which copies the three lists into fields and
 * rebuilds the tabs. Selecting a tab runs applyTabContent, which copies that tab's list into
 * displayedSources and gives it to SourceAdapter. Row clicks open a confirmation that passes the
 * source id to the presenter, and showCount then drops that position from both lists. Connect
 * flows go through activityResultLauncher, which reloads and picks a tab on RESULT_OK.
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
import app.code.CodeBase
import app.code.FiveCode
import app.code.FourCode
import app.extensions.ActivityResultListener
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.extensions.addDividerDecoration
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.registerActivityResult
import app.extensions.show
import app.feedback.FeedbackView
import app.feedback.FeedbackPresenterView
import app.pay.status.FundingSourceEntity
import app.presenter.PresenterProvider
import bank.verify.sheet.SyvoTraSheet
import com.google.android.material.tabs.TabLayout
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home.TalriTroSourceHomeActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment.source.ui.SourceAdapter

/**
 * Shows all connected fund sources (active / pending / failed tabs),
 * lets the user add a bank source, or remove a bank account after confirmation.
 */
class SelvoVioListActivity : BaseActivity(),
    FeedbackView,
    SourceAdapter.SourceListener {

    // ── UI references ──────────────────────────────────────────────────────────
    private lateinit var tabLayout: TabLayout
    private lateinit var rvSelvoVio: RecyclerView
    private lateinit var addFundBtn: LoadingButtonPay
    private lateinit var mainContainerRl: RelativeLayout
    private lateinit var rlEmptyFundSource: RelativeLayout
    private lateinit var containerLayout: RelativeLayout
    private lateinit var shimmerLayout: LinearLayout

    // ── State ──────────────────────────────────────────────────────────────────
    private lateinit var presenter: FeedbackPresenterView
    /**
     * Created in setupRecyclerView; it is nullable, so calls made before then are skipped through
     * ?.
     */
    private var sourceAdapter: SourceAdapter? = null

    /** Full lists populated by [showItems]. */
    private val activeSourceList = ArrayList<CodeBase>()
    private val pendingSourceList = ArrayList<CodeBase>()
    private val failedSourceList = ArrayList<CodeBase>()

    /** The currently visible subset of items (follows the selected tab). */
    private val displayedSources = ArrayList<CodeBase>()

    /** Tab title shown in the remove-confirmation dialog. */
    private var currentTitle: String? = null

    /** Key of the selected tab; initially taken from the launch intent. */
    private var sourceKey: String = "success"

    /**
     * Launcher for the connect flows. On success it refreshes the list
     * and selects the tab indicated by the result extras.
     */
    private val activityResultLauncher =
        registerActivityResult(object : ActivityResultListener {
            // Runs when a connect or verify flow launched from this screen returns.
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    resetViews()
                    presenter.onRetry()
                    // Pick the tab to select from the result extras
                    val tabIndex = when {
                        data?.hasExtra("bank_verification_failed") == true -> 2
                        data?.getBooleanExtra("should_show_pending_tab", false)
                            ?: false -> 1

                        else -> 0
                    }
                    // Selecting runs applyTabContent, which stores that tab's key in sourceKey, so
                    // the next setupTabs rebuild selects the same tab again.
                    tabLayout.getTabAt(tabIndex)?.select()
                }
            }
        })

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_funding_source)
        // init comes first because the presenter and sourceKey must be set before any view
        // callback can use them.
        init()
        bindViews()
        setToolbarTitle(getString(R.string.bank_account_pay))
        // Needs rvSelvoVio, so it must come after bindViews.
        setupRecyclerView()
    }

    /** Re-fetch the list every time the screen comes back into focus. */
    override fun onResume() {
        super.onResume()
        // onResume also runs after onCreate, so the first data load starts here as well as every
        // reload.
        resetViews()
        presenter.onRetry()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init, so the presenter stops calling back into a destroyed
        // activity.
        presenter.detachView()
    }

    // ── Initialisation ─────────────────────────────────────────────────────────

    private fun init() {
        presenter = PresenterProvider.FACTORY.orderPresenter
        presenter.attachView(this)
        // When the extra is missing, the screen opens on the Active tab.
        sourceKey = intent.extras?.getString("keySource")
            ?: "success"
    }

    private fun bindViews() {
        tabLayout = findViewById(R.id.tabLayout)
        rvSelvoVio = findViewById(R.id.rvSelvoVio)
        mainContainerRl = findViewById(R.id.mainContainerRl)
        rlEmptyFundSource = findViewById(R.id.rlEmptyFundSource)
        containerLayout = findViewById(R.id.containerLayout)
        addFundBtn = findViewById(R.id.addFundBtn)
        shimmerLayout = findViewById(R.id.shimmerLayout)

        addFundBtn.setOnClickListener { onAddClick() }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyTabContent(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Resets the old tab to the header style, while applyTabContent gives the new tab
                // the body style; the cast throws if the custom view is not a TextView.
                TextViewCompat.setTextAppearance(tab.customView as TextView,
                    R.style.OrderTabTextHeader)
            }

            // Reselecting does nothing, so tapping the current tab does not reload its list.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupRecyclerView() {
        rvSelvoVio.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        sourceAdapter = SourceAdapter(this)
        rvSelvoVio.adapter = sourceAdapter
        rvSelvoVio.addDividerDecoration(getDrawableCompat(R.drawable.rv_divider))
    }

    private fun setupTabs() {
        // showItems calls this after every load, so old tabs are removed first to avoid
        // duplicates.
        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
        }
        // Passing false adds the tab without selecting it, so applyTabContent does not run before
        // all tabs exist; the selection happens in the when below.
        tabLayout.addTab(
            tabLayout.newTab().setCustomView(
                PayUtils.createTitleView(getString(R.string.active_pay), layoutInflater)
            ),
            false
        )
        tabLayout.addTab(
            tabLayout.newTab().setCustomView(
                PayUtils.createTitleView(getString(R.string.pending_pay), layoutInflater)
            ),
            false
        )
        // Reads failedSourceList, so the lists must be filled before this runs, as showItems does.
        if (failedSourceList.size > 0) {
            tabLayout.addTab(
                tabLayout.newTab().setCustomView(
                    PayUtils.createTitleView(getString(R.string.failed_pay), layoutInflater)
                ),
                false
            )
        }
        // For "rejected" with an empty failed list there is no tab 2, so getTabAt(2) is null and
        // tab 0 is selected.
        when (sourceKey) {
            "failed",
            "rejected",
            "rejected_by_bank" -> (tabLayout.getTabAt(2) ?: tabLayout.getTabAt(0))?.select()

            "pending" -> tabLayout.getTabAt(1)?.select()
            else -> tabLayout.getTabAt(0)?.select()
        }
    }

    // ── FeedbackView implementation ────────────────────────────────────────────

    override fun showItems(
        activeSources: ArrayList<CodeBase>,
        pendingSources: ArrayList<CodeBase>,
        failedSources: ArrayList<CodeBase>,
    ) {
        // Indexes the first entry of the active and pending lists, so both must hold at least one
        // entry. The empty state is used only when the active list starts with code 4, the pending
        // list starts with code 5, and the failed list is empty.
        val isEmpty = activeSources[0].code == 4
                && pendingSources[0].code == 5
                && failedSources.isEmpty()

        if (isEmpty) {
            showEmptyState()
            return
        }

        hideDivider()
        hide(rlEmptyFundSource)
        containerLayout.background = getDrawableCompat(R.color.background)

        // Copies into the activity's own lists, so later removals in showCount leave the caller's
        // lists untouched.
        activeSourceList.clear(); activeSourceList.addAll(activeSources)
        pendingSourceList.clear(); pendingSourceList.addAll(pendingSources)
        failedSourceList.clear(); failedSourceList.addAll(failedSources)

        // Runs after the lists are filled, so the Failed tab check and the tab selection see the
        // new data.
        setupTabs()
        show(mainContainerRl)
    }

    override fun showLoading() {
        hide(shimmerLayout)
        show(mainContainerRl)
    }

    override fun hideLoading() {
        show(shimmerLayout)
        hide(mainContainerRl)
    }

    /**
     * Removes the item at [count] from the lists, puts placeholders back
     * where a list becomes empty, and refreshes the adapter.
     */
    override fun showCount(count: Int) {
        // Remove from the correct source list based on the active tab
        when (sourceKey) {
            "failed",
            "rejected",
            "rejected_by_bank" -> failedSourceList.removeAt(count)

            "pending" -> pendingSourceList.removeAt(count)
            else -> activeSourceList.removeAt(count)
        }
        // count indexes both the tab's backing list and displayedSources; they match because
        // applyTabContent copied one into the other in the same order.
        displayedSources.removeAt(count)

        when {
            // Only an item of type 3 is left in the active list — replace it
            displayedSources.size == 1
                    && displayedSources[0].code == 3 -> {
                // For example, if the list was [code 3, A] and A was removed, the remaining code-3
                // entry is taken out of both lists and replaced with a FourCode. The add button is
                // then shown.
                activeSourceList.removeAt(0)
                displayedSources.removeAt(0)
                // Put back the add placeholder
                displayedSources.add(FourCode())
                activeSourceList.add(FourCode())
                show(addFundBtn)
            }
            // Pending tab is now empty — restore the placeholder
            displayedSources.size == 0
                    && currentTitle == getString(R.string.pending) -> {
                displayedSources.add(FiveCode())
                pendingSourceList.add(FiveCode())
            }
            // Failed tab is now empty — remove the tab and go back to Active
            displayedSources.size == 0
                    && currentTitle == getString(R.string.failed) -> {
                // Drops the now-empty Failed tab; selecting tab 0 runs applyTabContent and reloads
                // the Active list.
                tabLayout.getTabAt(2)?.let { tabLayout.removeTab(it) }
                tabLayout.getTabAt(0)?.select()
            }
        }
        // Passes the tab key so the adapter renders the rows for the current tab.
        sourceAdapter?.updateSources(displayedSources, sourceKey)
    }

    // ── SourceAdapter.SourceListener ───────────────────────────────────────────

    override fun onSourceClicked(position: Int, isActionable: Boolean) {
        // The cast throws unless the clicked row is a FundingSourceEntity.
        val source = displayedSources[position] as FundingSourceEntity
        // The actionable path opens a sheet offering verify or remove. Removal from the sheet uses
        // isPending = true, so the dialog shows the cancel-verification wording.
        if (isActionable) {
            // Pending source — let the user verify or remove
            SyvoTraSheet.newInstance(
                source.bankName,
                object : SyvoTraSheet.Callback {
                    override fun onVerifyAccount() {
                        openTalriTro(position)
                    }

                    override fun onRemoveAccount() {
                        confirmRemove(position, isActionable)
                    }
                }
            ).show(supportFragmentManager, null)
        } else {
            confirmRemove(position, false)
        }
    }

    // ── Navigation / launcher helpers ──────────────────────────────────────────

    private fun openTalriTro(position: Int) {
        // Goes through activityResultLauncher, so a RESULT_OK return reloads the list and picks a
        // tab.
        activityResultLauncher.launch(
            TalriTroSourceHomeActivity.createIntentWithFundSource(
                true,
                false,
                displayedSources[position] as FundingSourceEntity,
                this
            )
        )
    }

    // ── Empty / confirm-remove states ──────────────────────────────────────────

    private fun showEmptyState() {
        // Shows the empty layout and the add button with a white background, the reverse of the
        // list layout set in showItems.
        hide(mainContainerRl)
        showDivider()
        show(rlEmptyFundSource)
        show(addFundBtn)
        containerLayout.background = getDrawableCompat(R.color.white)
    }

    /**
     * Shows a confirmation dialog before asking [presenter] to remove the source.
     * [isPending] uses a different title/message to suit pending-state removal.
     */
    private fun confirmRemove(position: Int, isPending: Boolean) {
        // The entry is read when the dialog opens, so the click handler sends this entry's
        // sourceId.
        val source = displayedSources[position] as FundingSourceEntity
        PaymentDialogs.showRemoveDialog(
            this,
            getString(if (isPending) R.string.cancel_verification else R.string.remove_funding_source_pay),
            if (isPending) {
                getString(R.string.cancel_verification_subtitle)
            } else {
                // Before any tab has been selected, currentTitle is null and the connected label
                // is used instead.
                getString(R.string.remove_subtitle, currentTitle ?: getString(R.string.connected_pay))
            },
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    // No removal request is sent when ensureInternet returns false.
                    if (ensureInternet()) {
                        presenter.showError(source.sourceId, position)
                    }
                }
            }
        )
    }

    /** Update the visible list to match the newly selected tab. */
    private fun applyTabContent(tab: TabLayout.Tab) {
        TextViewCompat.setTextAppearance(tab.customView as TextView, R.style.OrderTabTextBody)
        displayedSources.clear()
        // Clears the list and notifies the adapter before refilling, so the old tab's rows are not
        // drawn in the meantime.
        rvSelvoVio.adapter?.notifyDataSetChanged()

        // Tab 0 maps to key "success", tab 1 to "pending" and tab 2 to "failed"; showCount uses
        // these keys to pick which backing list to edit.
        when (tab.position) {
            0 -> { // Active
                sourceKey = "success"
                displayedSources.addAll(activeSourceList)
                currentTitle = getString(R.string.connected_pay)
                // The add button shows only when the Active list holds exactly one entry and that
                // entry has code 4.
                if (activeSourceList.size == 1 && activeSourceList[0].code == 4)
                    show(addFundBtn) else hide(addFundBtn)
            }

            1 -> { // Pending
                sourceKey = "pending"
                displayedSources.addAll(pendingSourceList)
                currentTitle = getString(R.string.pending)
                hide(addFundBtn)
            }

            2 -> { // Failed
                sourceKey = "failed"
                displayedSources.addAll(failedSourceList)
                currentTitle = getString(R.string.failed)
                hide(addFundBtn)
            }
        }

        sourceAdapter?.updateSources(displayedSources, sourceKey)
        // Scrolls back to the top so the new tab's list does not keep the old tab's scroll
        // position.
        rvSelvoVio.scrollToPosition(0)
        show(mainContainerRl)
    }

    /** Reset all views to their default hidden state before a fresh data load. */
    private fun resetViews() {
        // Also runs before each reload from onResume and from activity results, so stale content
        // stays hidden until showItems or showEmptyState runs.
        containerLayout.background = getDrawableCompat(R.color.white)
        hide(mainContainerRl)
        hide(rlEmptyFundSource)
        hide(addFundBtn)
        showDivider()
    }

    // ── Add fund source ────────────────────────────────────────────────────────

    override fun onAddClick() {
        // The returning result goes through the same launcher callback, which reloads the list and
        // picks a tab.
        activityResultLauncher.launch(
            ConnectFundingSourceHomeActivity.createIntent(this, 2)
        )
    }

    // ── Companion ─────────────────────────────────────────────────────────────

    companion object SelvoVioListActivityCompanion {
        /**
         * defaultSource is read back in init as the key of the first tab. "pending" selects
         * Pending; "failed", "rejected" and "rejected_by_bank" select Failed when that tab exists;
         * any other value selects Active.
         */
        fun createIntent(activity: Activity, defaultSource: String): Intent =
            Intent(activity, SelvoVioListActivity::class.java).apply {
                putExtra("keySource", defaultSource)
            }
    }
}
