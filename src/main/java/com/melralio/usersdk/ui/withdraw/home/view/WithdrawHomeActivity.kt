/*
 * Shows a menu of three withdrawal methods (bank, ATM and MFS), each drawn as enabled or disabled
 * according to the service channels in a PayAppSetting that the presenter supplies. onCreate takes
 * the presenter from the dependency graph, attaches this activity as its ScreenView, binds the
 * views and then asks it to load. The presenter answers through the ScreenView methods:
 * showDetails updates the three options and reveals the container. Each option starts its own
 * activity through a separate result launcher, and RESULT_OK from any of them is passed on as this
 * activity's result before it finishes. The presenter is detached in onDestroy.
 */
package com.melralio.usersdk.ui.withdraw.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import app.pay.status.PayAppSetting
import app.withdraw.di.DependencyGraphInstance
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.withdraw.atm.atmbooths.view.AtmBoothListActivity
import com.melralio.usersdk.ui.withdraw.bank.home.view.BankWithdrawActivity
import com.melralio.usersdk.ui.withdraw.mfs.nagad.home.GarsaTroHomeActivity
import screen.ScreenContract
import screen.ScreenView

class WithdrawHomeActivity : BaseActivity(), ScreenView {

    companion object {
        fun newIntent(fromActivity: Activity): Intent {
            return Intent(fromActivity, WithdrawHomeActivity::class.java)
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity is started. Any result other than RESULT_OK, such as a cancel
     * from Back, leaves this menu open.
     */
    private val atmLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { if (it.resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK)
        finish()
    } }

    /**
     * Same handling as the ATM launcher, for the MFS flow.
     */
    private val mfsLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { if (it.resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK)
        finish()
    } }

    /**
     * BankWithdrawActivity returns RESULT_OK only from its success dialog's primary button.
     */
    private val bankLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { if (it.resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK)
        finish()
    } }

    /**
     * These views are assigned in bindViews. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerLayout: LinearLayout
    private lateinit var rlBankWithdraw: RelativeLayout
    private lateinit var rlObteNo: RelativeLayout
    private lateinit var rlMfsWithdraw: RelativeLayout
    private lateinit var ivMfsWithdraw: ImageView
    private lateinit var ivObteNo: ImageView
    private lateinit var tvAtmUnAvailable: TextView
    private lateinit var tvMfsUnAvailable: TextView
    private lateinit var ivObteNoRightArrow: ImageView
    private lateinit var ivBankWithdrawRightArrow: ImageView
    private lateinit var ivMfsWithdrawRightArrow: ImageView
    private lateinit var ivBankWithdraw: ImageView
    private lateinit var tvBankUnAvailable: TextView
    private lateinit var shimmerLayout: LinearLayout

    /**
     * One flag drives the background, the icon, whether the arrow or the unavailable text is
     * visible, and the enabled state. The click listener is attached in both cases; isEnabled =
     * false is what keeps taps from launching the bank flow.
     */
    private fun updateBankOption(hasBankWithdrawService: Boolean) {
        rlBankWithdraw.background = getDrawableCompat(this,
                if (hasBankWithdrawService) R.drawable.bg_withdraw_enabled else R.drawable.bg_withdraw_disabled)
        ivBankWithdraw.setImageResource(
                if (hasBankWithdrawService) R.drawable.ic_bank_withdraw_enabled else R.drawable.ic_bank_withdraw_disabled
        )
        ivBankWithdrawRightArrow.visibility = if (hasBankWithdrawService) View.VISIBLE else View.GONE
        tvBankUnAvailable.visibility = if (hasBankWithdrawService) View.GONE else View.VISIBLE
        rlBankWithdraw.setOnClickListener { bankLaunch.launch(BankWithdrawActivity.newIntent(this)) }
        rlBankWithdraw.isEnabled = hasBankWithdrawService
    }

    /**
     * Mirrors updateBankOption for the MFS row, which launches GarsaTroHomeActivity.
     */
    private fun updateMfsOption(hasMFSWithdrawService: Boolean) {
        rlMfsWithdraw.background = getDrawableCompat(this,
                if (hasMFSWithdrawService) R.drawable.bg_withdraw_enabled else R.drawable.bg_withdraw_disabled)
        ivMfsWithdraw.setImageResource(
                if (hasMFSWithdrawService) R.drawable.ic_mfs_withdraw_enabled else R.drawable.ic_mfs_withdraw_disabled
        )
        ivMfsWithdrawRightArrow.visibility = if (hasMFSWithdrawService) View.VISIBLE else View.GONE
        tvMfsUnAvailable.visibility = if (hasMFSWithdrawService) View.GONE else View.VISIBLE
        rlMfsWithdraw.setOnClickListener { mfsLaunch.launch(GarsaTroHomeActivity.createIntent(this)) }
        rlMfsWithdraw.isEnabled = hasMFSWithdrawService
    }

    /**
     * Mirrors updateBankOption for the ATM row, which uses the rlObteNo views and launches
     * AtmBoothListActivity.
     */
    private fun updateAtmOption(hasObteNoService: Boolean) {
        rlObteNo.background = getDrawableCompat(this,
                if (hasObteNoService) R.drawable.bg_withdraw_enabled else R.drawable.bg_withdraw_disabled)
        ivObteNo.setImageResource(
                if (hasObteNoService) R.drawable.ic_atm_withdraw_enabled else R.drawable.ic_atm_withdraw_disabled
        )
        ivObteNoRightArrow.visibility = if (hasObteNoService) View.VISIBLE else View.GONE
        tvAtmUnAvailable.visibility = if (hasObteNoService) View.GONE else View.VISIBLE
        rlObteNo.setOnClickListener {
            atmLaunch.launch(
                AtmBoothListActivity.createIntent(this)
            )
        }
        rlObteNo.isEnabled = hasObteNoService
    }

    /**
     * Assigned in init, which onCreate runs before anything calls the presenter.
     */
    private lateinit var mPresenter: ScreenContract

    /**
     * Order matters: init must set mPresenter before load is called, and bindViews must run before
     * load so that presenter callbacks touching the views find them assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_home)
        init()
        setToolbarTitle(getString(R.string.withdraw_money_title_pay))
        bindViews()
        mPresenter.load()
    }

    private fun bindViews() {
        containerLayout = findViewById(R.id.containerLayout)
        rlBankWithdraw = findViewById(R.id.rlBankWithdraw)
        rlObteNo = findViewById(R.id.rlObteNo)
        ivObteNo = findViewById(R.id.ivObteNo)
        ivBankWithdraw = findViewById(R.id.ivBankWithdraw)
        tvAtmUnAvailable = findViewById(R.id.tvAtmUnAvailable)
        tvBankUnAvailable = findViewById(R.id.tvBankUnAvailable)
        ivObteNoRightArrow = findViewById(R.id.ivObteNoRightArrow)
        ivBankWithdrawRightArrow = findViewById(R.id.ivBankWithdrawRightArrow)
        shimmerLayout = findViewById(R.id.shimmerLayout)
        rlMfsWithdraw = findViewById(R.id.rlMfsWithdraw)
        ivMfsWithdraw = findViewById(R.id.ivMfsWithdraw)
        tvMfsUnAvailable = findViewById(R.id.tvMfsUnAvailable)
        ivMfsWithdrawRightArrow = findViewById(R.id.ivMfsWithdrawRightArrow)
    }

    private fun init() {
        mPresenter = DependencyGraphInstance.component.withdrawPresenter
        // Attaching the view lets the presenter call showDetails and the loading methods on this
        // activity.
        mPresenter.attachView(this)
    }

    override fun showLoading() {
        shimmerLayout.hide()
    }

    override fun hideLoading() {
        shimmerLayout.show()
    }

    /**
     * Each option is decided by one channel key under "withdraw_money": "beftn" for bank, "atm"
     * for ATM and "mfs" for MFS. For example, a setting with only the "atm" channel enables the
     * ATM row and shows the unavailable text on the other two. A repeated call simply reapplies
     * the state.
     */
    override fun showDetails(payAppSetting: PayAppSetting) {
        updateBankOption(payAppSetting.hasServiceChannel(
                "withdraw_money", "beftn"))
        updateAtmOption(payAppSetting.hasServiceChannel(
                "withdraw_money", "atm"))
        updateMfsOption(payAppSetting.hasServiceChannel(
                "withdraw_money", "mfs"))
        containerLayout.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed activity.
        mPresenter.detachView()
    }

    /**
     * The keyboard is hidden before the default back handling runs.
     */
    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }
}
