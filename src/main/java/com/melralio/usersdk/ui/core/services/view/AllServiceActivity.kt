/*
 * Lists the pay services and sends each tapped service to its screen, gated on the user's pay
 * settings. A presenter is attached in onCreate and detached in onDestroy, and it calls back into
 * this activity: showUnreadCount delivers the settings and builds the list, while
 * showNotifications delivers ongoing ATM withdrawals. The settings and the first ongoing
 * withdrawal are cached in fields that the selection handler and withdraw flow read later. After
 * the withdraw screen returns OK, a flag makes the next withdraw tap refresh the presenter instead
 * of opening the screen again.
 */
package com.melralio.usersdk.ui.core.services.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.extensions.navigateTo
import app.notification.list.NotificationsPresenter
import app.notification.list.NotificationsView
import app.pay.status.AtmWithdrawalEntity
import app.pay.status.PayAppSetting
import app.pay.status.PayService
import app.services.ui.ServiceAdapter
import res.R
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.makepayment.home.view.MakePaymentHomeActivity
import com.melralio.usersdk.ui.requestmoney.home.RequestMoneyHomeActivity
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivity
import componentfactory.ApiComponent

class AllServiceActivity : BaseActivity(), NotificationsView {

    private lateinit var mPresenter: NotificationsPresenter
    private lateinit var llServiceShimmer: LinearLayout
    private lateinit var rvServices: RecyclerView

    /**
     * Set only by showNotifications; while it is non-null, tapping withdraw shows the ATM request
     * dialog instead of starting a new withdrawal.
     */
    private var ongoingWithdrawal: AtmWithdrawalEntity? = null
    private var payAppSetting: PayAppSetting? = null
    /**
     * True once the withdraw screen returns RESULT_OK, and cleared whenever showNotifications
     * runs.
     */
    private var withdrawResultReceived: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_services)
        init()
        bindViews()
    }

    private fun init() {
        mPresenter = ApiComponent.buildComponent().createWithdrawApi()
        mPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        updateWithdrawUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Loading is requested while the settings have not arrived or transactionReady is false; a
     * null payUserStatus or a null transactionReady does not count as not ready here.
     */
    private fun updateWithdrawUi() {
        val loading = payAppSetting == null || payAppSetting?.payUserStatus?.transactionReady == false
        mPresenter.setLoading(loading)
    }

    override fun showLoading() {
        llServiceShimmer.visibility = View.VISIBLE
    }

    private fun bindViews() {
        llServiceShimmer = findViewById(R.id.llServiceShimmer)
        rvServices = findViewById(R.id.rvServices)
        setToolbarTitleById(R.string.title_services)
    }

    override fun hideLoading() {
        llServiceShimmer.visibility = View.GONE
    }

    /**
     * The shimmer stays visible in place of the hidden list, so the empty state looks the same as
     * loading.
     */
    override fun showEmptyState() {
        rvServices.visibility = View.GONE
        llServiceShimmer.visibility = View.VISIBLE
    }

    private fun showServiceUnavailable(payService: PayService) {
        PayUtils.showAddFundSourceDialog(
            this,
            supportFragmentManager,
            getString(payService.getTitleRes()).lowercase()
        )
    }

    /**
     * Clearing the flag means a later withdraw tap launches the screen again unless a withdrawal
     * is cached. With no withdrawals the withdraw screen opens at once; otherwise only the first
     * one goes to the dialog, and readiness counts as true only when transactionReady is exactly
     * true.
     */
    override fun showNotifications(ongoingAtmWithdrawals: ArrayList<AtmWithdrawalEntity>) {
        withdrawResultReceived = false
        ongoingWithdrawal = ongoingAtmWithdrawals.firstOrNull()
        if (ongoingAtmWithdrawals.size == 0) {
            withdrawLauncher.launch(WithdrawHomeActivity.newIntent(this))
        } else {
            PayUtils.showAtmRequestDialog(
                this,
                supportFragmentManager,
                ongoingAtmWithdrawals[0],
                payAppSetting?.payUserStatus?.transactionReady == true
            )
        }
    }

    /**
     * Stores the settings for later gating, then builds the list from getSupportedServices; an
     * empty list leaves the adapter unset and shows the empty state instead.
     */
    override fun showUnreadCount(payAppSetting: PayAppSetting) {
        this.payAppSetting = payAppSetting
        val services = payAppSetting.getSupportedServices()
        if (services.isEmpty()) {
            showEmptyState()
            return
        }
        rvServices.visibility = View.VISIBLE
        rvServices.isNestedScrollingEnabled = false
        rvServices.adapter = ServiceAdapter(services, object : ResultCallback<PayService> {
            override fun onResult(payService: PayService) = onServiceSelected(payService)
        })
    }

    /**
     * Checks run in order: an inactive service opens the setup dialog, a transactionReady of false
     * opens the unavailable dialog, and otherwise the code picks the screen. Null settings pass
     * the check, and a code that matches no branch does nothing.
     */
    private fun onServiceSelected(service: PayService) {
        if (!service.isActive) {
            PayUtils.showPaymentSetupDialog(this, supportFragmentManager)
            return
        }
        if (payAppSetting?.payUserStatus?.transactionReady == false) {
            showServiceUnavailable(service)
        } else {
            when (service.code) {
                "make_payment" ->
                    this@AllServiceActivity.navigateTo(MakePaymentHomeActivity::class.java)

                "withdraw_money" ->
                    openWithdrawFlow()

                "add_money" ->
                    this@AllServiceActivity.navigateTo(AddMoneyHomeActivity::class.java)

                "send_money" ->
                    this@AllServiceActivity.startActivity(SendMoneyActivity.createBaseIntent(this@AllServiceActivity))

                "request_money" ->
                    this@AllServiceActivity.startActivity(
                        Intent(
                            this@AllServiceActivity,
                            RequestMoneyHomeActivity::class.java
                        )
                    )
            }
        }
    }

    private fun openWithdrawFlow() {
        ongoingWithdrawal?.let {
            PayUtils.showAtmRequestDialog(
                this,
                supportFragmentManager,
                it,
                payAppSetting?.payUserStatus?.transactionReady == true
            )
        } ?: run {
            if (withdrawResultReceived) {
                mPresenter.refresh()
            } else {
                withdrawLauncher.launch(WithdrawHomeActivity.newIntent(this))
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; result codes other than RESULT_OK leave the flag
     * unchanged.
     */
    private val withdrawLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            withdrawResultReceived = true
        }
    }

    companion object IntentFactory {

        fun createIntent(activity: Activity) =
            Intent(activity, AllServiceActivity::class.java)
    }
}
