/*
 * Presents the bank, card and mfs options for adding money and enables each one from the
 * PayAppSetting that the presenter delivers through showData. onCreate attaches the presenter,
 * binds the views and then calls onContinue. Each enabled row launches its own flow through the
 * shared resultLauncher. When a flow returns RESULT_OK, the launcher either hands the outcome back
 * to the caller (fromSource 2) or opens SelvoVioListActivity, and then finishes. The two launch
 * flags read from the intent in initPresenter steer both that result handling and the arguments
 * passed to the child flows.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.extensions.ActivityResultListener
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.registerActivityResult
import app.extensions.show

import app.fundingsource.presenter.ScreenPresenter
import app.fundingsource.presenter.ScreenView

import app.pay.status.PayAppSetting

import app.presenter.PresenterProvider

import com.melralio.usersdk.R

import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home.TalriTroSourceHomeActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.home.ConnectCardHomeActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.mfslist.view.ConnectMfsListActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity

class ConnectFundingSourceHomeActivity : BaseActivity(), ScreenView {

    private lateinit var tvConnectAccount: TextView
    private lateinit var tvConnectCard: TextView
    private lateinit var rlConnectAccount: RelativeLayout
    private lateinit var rlConnectCard: RelativeLayout
    private lateinit var rlConnectMfs: RelativeLayout
    private lateinit var tvBankUnAvailable: TextView
    private lateinit var tvCardUnAvailable: TextView
    private lateinit var tvMfsUnAvailable: TextView
    private lateinit var ivTalriTroRightArrow: ImageView
    private lateinit var ivConnectCardRightArrow: ImageView
    private lateinit var ivConnectMfsRightArrow: ImageView
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var containerLayout: LinearLayout
    private lateinit var ivBank: ImageView
    private lateinit var ivCard: ImageView
    private lateinit var ivMfs: ImageView

    private lateinit var mPresenter: ScreenPresenter

    /**
     * Read from key_from_source in initPresenter. The value 2 means the caller wants a result
     * back, and any other value opens the source list after success. The bank and card flows
     * receive it as the boolean fromSource == 2.
     */
    private var fromSource = 1
    /**
     * Forwarded to the card and mfs flows only; the bank flow does not receive it.
     */
    private var shouldDeliverResultOnSuccess: Boolean = false

    /**
     * Shared by all three child flows, so their successful results are handled the same way.
     * Results other than RESULT_OK are ignored, and this screen stays open.
     */
    private val resultLauncher = registerActivityResult(
        object : ActivityResultListener {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent or a missing extra gives false, so the outcome is treated as
                    // success rather than pending.
                    val isViewSource = data?.getBooleanExtra("key_view_source", false) == true
                    // The caller expects the result back instead of opening the source list
                    if (fromSource == 2) {
                        setResult(RESULT_OK, Intent().putExtra("should_show_pending_tab", isViewSource))
                    } else {
                        // For example, isViewSource true opens the list with "pending", and false
                        // opens it with "success".
                        startActivity(SelvoVioListActivity.createIntent(this@ConnectFundingSourceHomeActivity, if (isViewSource) "pending" else "success"))
                    }
                    // Runs in both branches, so this chooser closes once any flow reports
                    // RESULT_OK.
                    finish()
                }
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ic_activity_connect_funds_source_home)
        setToolbarTitle(getString(R.string.add_funding_source_pay))
        initPresenter()
        findViews()
        // Called only after findViews, so the lateinit views are assigned before any presenter
        // callback this call leads to touches them.
        mPresenter.onContinue()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initPresenter.
        mPresenter.detachView()
    }

    /**
     * Dismisses the soft keyboard before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    private fun findViews() {
        tvConnectAccount = findViewById(R.id.tvConnectAccount)
        tvConnectCard = findViewById(R.id.tvConnectCard)
        rlConnectAccount = findViewById(R.id.rlConnectAccount)
        rlConnectCard = findViewById(R.id.rlConnectCard)
        tvBankUnAvailable = findViewById(R.id.tvBankUnAvailable)
        tvCardUnAvailable = findViewById(R.id.tvCardUnAvailable)
        ivTalriTroRightArrow = findViewById(R.id.ivTalriTroRightArrow)
        ivConnectCardRightArrow = findViewById(R.id.ivConnectCardRightArrow)
        containerLayout = findViewById(R.id.containerLayout)
        shimmerLayout = findViewById(R.id.shimmerLayout)
        ivBank = findViewById(R.id.ivBank)
        ivCard = findViewById(R.id.ivCard)
        rlConnectMfs = findViewById(R.id.rlConnectMfs)
        tvMfsUnAvailable = findViewById(R.id.tvMfsUnAvailable)
        ivConnectMfsRightArrow = findViewById(R.id.ivConnectMfsRightArrow)
        ivMfs = findViewById(R.id.ivMfs)
    }

    /**
     * Must run before onContinue. The keys of both launch flags read here must match those written
     * in createIntent.
     */
    private fun initPresenter() {
        mPresenter = PresenterProvider.FACTORY.corePresenter
        mPresenter.attachView(this)
        fromSource = intent.getIntExtra("key_from_source", 1)
        shouldDeliverResultOnSuccess = intent.getBooleanExtra("key_should_deliver_result_while_success", false)
    }

    /**
     * Reveals the options container and refreshes all three rows. Each row is enabled or disabled
     * independently from the same settings object.
     */
    override fun showData(payAppSetting: PayAppSetting) {
        show(containerLayout)
        val hasBeftn = payAppSetting.hasServiceChannel("add_money", "beftn")
        updateBankOption(hasBeftn)
        updateCardOption(payAppSetting)
        updateMfsOption(payAppSetting)
    }

    private fun updateMfsOption(payAppSetting: PayAppSetting) {
        val availableMfs = payAppSetting.findProviders("add_money", "mfs")
        val hasMfs = payAppSetting.hasServiceChannel("add_money", "mfs")

        // The row is offered only when the mfs channel is on and at least one provider is active.
        // For example, two providers that are both inactive give false, and a null or empty list
        // gives false too.
        val shouldShowMfs = hasMfs && !availableMfs.isNullOrEmpty() && availableMfs.any { it.active }
        ivMfs.setImageDrawable(this@ConnectFundingSourceHomeActivity.getDrawableCompat(if (shouldShowMfs) R.drawable.ic_price_payment_method_icon else R.drawable.ic_price_payment_method_icon_disabled))
        rlConnectMfs.background = this@ConnectFundingSourceHomeActivity.getDrawableCompat(if (shouldShowMfs) R.drawable.ic_background_with_ripple_effect else R.drawable.ic_background_with_stroke_only)

        if (shouldShowMfs) {
            hide(tvMfsUnAvailable)
            show(ivConnectMfsRightArrow)
            // The full provider list, inactive entries included, is handed to the mfs list screen.
            rlConnectMfs.setOnClickListener { openMfsList(availableMfs, this@ConnectFundingSourceHomeActivity, it) }
        } else {
            show(tvMfsUnAvailable)
            hide(ivConnectMfsRightArrow)
            // A disabled row gets no listener from this method; clickability is switched off
            // instead.
            rlConnectMfs.isClickable = false
        }
    }

    private fun openMfsList(availableMfs: ArrayList<PayServiceProvider>?, fundingSourceHomeActivity: ConnectFundingSourceHomeActivity, clickedView: View) {
        // Returns without launching when the list is null. The listener is only set when
        // shouldShowMfs is true, and that already requires a non-null list.
        availableMfs ?: return
        val launchIntent = ConnectMfsListActivity.createIntent(shouldDeliverResultOnSuccess, availableMfs, fundingSourceHomeActivity)
        resultLauncher.launch(launchIntent)
    }

    private fun updateCardOption(payAppSetting: PayAppSetting) {
        val availableProviders = payAppSetting.findProviders("add_money", "card")
        val hasCard = payAppSetting.hasServiceChannel("add_money", "card")

        // Unlike mfs, the card row needs only a non-null provider list. An empty list, or one with
        // no active provider, still enables the row and is passed to the card flow.
        val shouldShowCard = hasCard && availableProviders != null
        ivCard.setImageDrawable(getDrawableCompat(if (shouldShowCard) R.drawable.ic_operator_type_card_method_icon else R.drawable.ic_operator_type_card_method_icon_disabled))
        rlConnectCard.background = getDrawableCompat(if (shouldShowCard) R.drawable.ic_background_with_ripple_effect else R.drawable.ic_background_with_stroke_only)

        if (shouldShowCard) {
            hide(tvCardUnAvailable)
            show(ivConnectCardRightArrow)
            rlConnectCard.setOnClickListener { openCardFlow(availableProviders, this@ConnectFundingSourceHomeActivity, it) }
        } else {
            show(tvCardUnAvailable)
            hide(ivConnectCardRightArrow)
            rlConnectCard.isClickable = false
        }
    }

    /**
     * Bank availability depends only on the beftn channel of add_money; no provider list is
     * consulted.
     */
    private fun updateBankOption(hasBeftn: Boolean) {
        ivBank.setImageDrawable(getDrawableCompat(if (hasBeftn) R.drawable.ic_bill_type_bank_method_icon else R.drawable.ic_bill_type_bank_method_icon_disabled))
        rlConnectAccount.background = getDrawableCompat(if (hasBeftn) R.drawable.ic_background_with_ripple_effect else R.drawable.ic_background_with_stroke_only)
        if (hasBeftn) {
            hide(tvBankUnAvailable)
            show(ivTalriTroRightArrow)
            rlConnectAccount.setOnClickListener {
                openBankFlow(this, it)
            }
        } else {
            show(tvBankUnAvailable)
            hide(ivTalriTroRightArrow)
            rlConnectAccount.isClickable = false
        }
    }

    /**
     * Passes only whether the caller wants a result; shouldDeliverResultOnSuccess is not forwarded
     * here.
     */
    private fun openBankFlow(fundingSourceHomeActivity: ConnectFundingSourceHomeActivity, clickedView: View) {
        resultLauncher.launch(
            TalriTroSourceHomeActivity.createIntent(fromSource == 2, fundingSourceHomeActivity)
        )
    }

    /**
     * Receives the card provider list under the name context. It launches the card flow with both
     * launch flags and the list.
     */
    private fun launchCardFlow(context: ArrayList<PayServiceProvider>) {
        resultLauncher.launch(ConnectCardHomeActivity.createIntent(fromSource == 2, shouldDeliverResultOnSuccess, context, this@ConnectFundingSourceHomeActivity))
    }

    /**
     * Returns without launching when the list is null; otherwise it delegates to launchCardFlow on
     * the given activity.
     */
    private fun openCardFlow(serviceProviders: ArrayList<PayServiceProvider>?, fundingSourceHomeActivity: ConnectFundingSourceHomeActivity, clickedView: View) {
        serviceProviders ?: return
        fundingSourceHomeActivity.launchCardFlow(serviceProviders)
    }

    /**
     * onLoading hides shimmerLayout and onError shows it. Neither changes containerLayout, which
     * only showData reveals.
     */
    override fun onLoading() {
        hide(shimmerLayout)
    }

    override fun onError() {
        show(shimmerLayout)
    }

    /**
     * The defaults of 1 and false match the fallbacks used in initPresenter, so omitting an
     * argument behaves the same as omitting the extra.
     */
    companion object Launcher {
        fun createIntent(activity: Activity, fromSource: Int = 1, shouldDeliverResultOnSuccess: Boolean = false): Intent {
            return Intent(activity, ConnectFundingSourceHomeActivity::class.java).apply {
                putExtra("key_from_source", fromSource)
                putExtra("key_should_deliver_result_while_success", shouldDeliverResultOnSuccess)
            }
        }
    }
}
