/*
 * Shows the user's notifications, which a presenter fetches, and decides what happens when one is
 * tapped. onCreate binds the views, builds the presenter, attaches this activity to it and asks it
 * to refresh. The presenter answers through showOptions, which either shows the empty state or
 * fills the list with a new adapter. A tap checks the stored user session: it blocks the tap when
 * the user is not ready for transactions, otherwise opens the incoming request or offers to add a
 * fund source. onDestroy detaches the presenter.
 */
package com.melralio.usersdk.ui.core.notifications.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import app.notification.model.NotificationEntity
import app.notifications.ui.NotificationAdapter
import app.profile.contract.ProfileOptionsView
import app.profile.contract.ProfileView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.paymentrequest.incomingrequeust.view.IncomingPaymentRequestDetailsActivity
import componentfactory.ApiComponent

class NotificationsActivity : BaseActivity(), ProfileOptionsView {

    /**
     * Created and attached in initPresenter; it must be attached before refreshView is called and
     * is detached in onDestroy.
     */
    private lateinit var presenter: ProfileView
    private lateinit var toolbarTitle: TextView
    private lateinit var shimmerState: LinearLayout
    private lateinit var notificationsList: RecyclerView
    private lateinit var emptyState: LinearLayout

    private fun initPresenter() {
        presenter = ApiComponent.buildComponent().createPublicApi()
        presenter.attachView(this)
    }

    private fun bindViews() {
        toolbarTitle = findViewById(R.id.tvToolbarTitle)
        shimmerState = findViewById(R.id.llShimmerState)
        notificationsList = findViewById(R.id.rvNotifications)
        emptyState = findViewById(R.id.llEmptyState)
        // The divider is added only when the drawable resolves; if getDrawableCompat returns null,
        // both let blocks are skipped and the list has no dividers.
        getDrawableCompat(
            this, R.drawable.divider_notifications
        )?.let {
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                setDrawable(it)
            }
        }?.let {
            notificationsList.addItemDecoration(it)
        }
    }

    /**
     * Each call replaces the adapter with a new one, so repeated refreshes don't stack adapters.
     */
    private fun setupList(list: ArrayList<NotificationEntity>) {
        NotificationAdapter(list, object : ResultCallback<NotificationEntity> {
            override fun onResult(notificationEntity: NotificationEntity) {
                // A null session, data or status skips this check; only an existing status with
                // transactionReady false shows the dialog and ends the tap.
                PayUtils.userSession.jalsaVio?.data?.payUserStatus?.also {
                    if (!it.transactionReady) {
                        PayUtils.showTransactionNotReadyDialog(
                            this@NotificationsActivity,
                            supportFragmentManager,
                            getString(R.string.send_money_title_pay)
                        )
                        return
                    }
                }
                // With hasSendMoney true, the details screen opens only for a non-empty requestId;
                // a missing or empty id does nothing. The return keeps the add fund source dialog
                // from showing in that case.
                if (PayUtils.userSession.jalsaVio?.data?.hasSendMoney == true) {
                    notificationEntity.meta?.requestId?.also {
                        if (it.isNotEmpty()) {
                            startActivity(
                                IncomingPaymentRequestDetailsActivity.createIntent(
                                    this@NotificationsActivity,
                                    it,
                                    true
                                )
                            )
                        }
                    }
                    return
                }
                // Reached when hasSendMoney is false or null.
                PayUtils.showAddFundSourceDialog(this@NotificationsActivity, supportFragmentManager, getString(R.string.send_money_title_pay))
            }
        }).also {
            notificationsList.adapter = it
        }
        notificationsList.show()
    }

    override fun showOptions(notifications: ArrayList<NotificationEntity>) {
        // The shimmer is hidden in both branches, so the loading placeholder goes away as soon as
        // the presenter answers.
        shimmerState.visibility = View.GONE
        if (notifications.isEmpty()) {
            emptyState.show()
            notificationsList.hide()
        } else {
            emptyState.hide()
            setupList(notifications)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notificiations)
        setToolbarTitleById(R.string.pay_notifications)
        // Views are bound before the presenter is created because refreshView can lead to
        // showOptions, which uses them.
        bindViews()
        initPresenter()
        presenter.refreshView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object Launcher {
        fun createIntent(activity: Activity): Intent {
            return Intent(
                activity, NotificationsActivity::class.java
            )
        }
    }
}
