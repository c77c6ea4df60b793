/*
 * Shows a paged list of notifications in a swipe-to-refresh list and opens a notification's action
 * link when it is tapped. The presenter is attached in onCreate and detached in onDestroy. Each
 * onResume clears the list and asks it for page 1. Scrolling to the end asks for the next page.
 * The NotificationView callbacks then append parsed items, toggle the empty state and drive the
 * refresh indicator. The notifications list is shared with the adapter, so every change to it is
 * followed by a matching notify call.
 */
package com.ixdenix.user.ui.core.notification.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import app.deeplink2.AppCardLauncher
import events.NotificationsSeenEvent
import food.model.Injector
import java.util.ArrayList
import notificationlist.NotificationAdapter
import app.model5.NotificationDataEntity
import ordercontract.NotificationView
import security.SecurityStore
import app.ui.util.getColorCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.util2.AndroidUtils
import app.ui.binding.ActivityNotificationsBinding

class NotificationActivity : BaseActivity(),
	NotificationView,
	NotificationAdapter.Listener,
	SwipeRefreshLayout.OnRefreshListener {

	private lateinit var binding: ActivityNotificationsBinding
	private var presenter: SecurityStore? = null
	private var adapter: NotificationAdapter? = null
	/**
	 * Shared with the scroll listener, which reads its child count, item count and first visible
	 * position to detect the end of the list.
	 */
	private val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
	/**
	 * The adapter holds this same list instance, so it must only be changed together with a
	 * notifyItemRange call.
	 */
	private val notifications = ArrayList<NotificationDataEntity>()
	/**
	 * The 1-based page number last requested; it is reset to 1 on reload and raised by one per
	 * scroll-triggered request.
	 */
	private var page = 1
	/**
	 * This blocks further page requests from scrolling. The scroll listener clears it before a
	 * request, and only showNotifications sets it again, or the scroll listener when offline.
	 */
	private var canLoadMore = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityNotificationsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupToolbar()
		setToolbarTitle(getString(R.string.txt_notifications))
		setupViews()
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter?.detachView()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, the first start included, so returning to the screen always
		// rebuilds the list from page 1.
		reloadNotifications()
		trackScreenViewed()
	}

	private fun reloadNotifications() {
		if (checkInternet()) {
			page = 1
			// The size is read before clear(); reading it afterwards would report a removed range
			// of 0 and leave the adapter out of step with the list.
			val size = notifications.size
			notifications.clear()
			adapter?.notifyItemRangeRemoved(0, size)
			binding.emptyStateLayout.visibility = View.GONE
			presenter?.loadOrderHistory(page)
		} else {
			// When offline the old items stay on screen and only the refresh indicator is stopped.
			hideLoading()
		}
	}

	private fun setupViews() {
		presenter = Injector.component().getLoggingApi()
		presenter?.attachView(this)
		binding.refreshLayout.setColorSchemeColors(
			baseActivity.getColorCompat(R.color.colorRed),
			baseActivity.getColorCompat(R.color.colorGreen),
			baseActivity.getColorCompat(R.color.colorBlue)
		)
		binding.refreshLayout.setOnRefreshListener(this)
		binding.notificationsList.setHasFixedSize(true)
		binding.notificationsList.layoutManager = layoutManager
		adapter = NotificationAdapter(notifications, this)
		binding.notificationsList.adapter = adapter
		setupScrollListener()
	}

	private fun setupScrollListener() {
		// Requests the next page once the list is scrolled down to its end
		binding.notificationsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// Only downward scrolls are checked, and only while no page request is pending.
				if (dy > 0 && canLoadMore) {
					val visibleItems = layoutManager.childCount
					val totalItems = layoutManager.itemCount
					val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
					// With 5 visible rows, the first visible at position 15 and 20 items in total,
					// 5 + 15 >= 20, so the next page is requested.
					if (visibleItems + pastVisibleItems >= totalItems) {
						canLoadMore = false
						page++
						if (checkInternet()) {
							presenter?.loadOrderHistory(page)
						} else {
							// When offline, the page and the flag are rolled back so that a later
							// scroll retries the same page.
							page--
							canLoadMore = true
							binding.refreshLayout.isRefreshing = false
						}
					}
				}
			}
		})
	}

	private fun trackScreenViewed() {
		val params = Bundle()
		params.putString("Source", "Inbox")
		IxdenixApplication.getInstance().errorLogger.logEvent("App Notification Viewed", params)
	}

	override fun onRefresh() {
		reloadNotifications()
	}

	override fun showEmptyState() {
		binding.emptyStateLayout.visibility = View.VISIBLE
	}

	override fun showHistory(items: ArrayList<JsonObject>) {
		// Each JsonObject is parsed on its own into a NotificationDataEntity.
		val notificationList = items.mapTo(ArrayList()) { Gson().fromJson(it, NotificationDataEntity::class.java) }
		// An empty page turns off further scroll loading until a reload brings in items again.
		canLoadMore = notificationList.size > 0
		val previousSize = notifications.size
		notifications.addAll(notificationList)
		// If 10 items are present and 10 arrive, this inserts 10 at position 10.
		adapter?.notifyItemRangeInserted(previousSize, notificationList.size)
		// The empty state appears only when the first page brings nothing; an empty later page
		// keeps the items already shown.
		binding.emptyStateLayout.visibility = if (notifications.size == 0 && page == 1) View.VISIBLE else View.GONE
		// The unseen count is stored as "0", and the posted event lets subscribers react to the
		// notifications having been seen.
		AndroidUtils.savePreference(baseActivity, "unseen_notification_length", "0")
		EventBus.getDefault().post(NotificationsSeenEvent())
	}

	override fun onNotificationClicked(notificationEntity: NotificationDataEntity) {
		handleNotificationClick(this, notificationEntity)
	}

	/**
	 * Passing false leaves the indicator as it is. Only hideLoading turns it off.
	 */
	override fun setPaginationEnabled(z: Boolean) {
		// Passing true turns the indicator on only if it is not already running.
		if (!binding.refreshLayout.isRefreshing && z) {
			binding.refreshLayout.isRefreshing = true
		}
	}

	override fun hideLoading() {
		if (binding.refreshLayout.isRefreshing) {
			binding.refreshLayout.isRefreshing = false
		}
	}

	override fun setProgressVisible(visible: Boolean) {
		binding.shimmerFrame.visibility = if (visible) View.VISIBLE else View.GONE
	}

	companion object {
		/**
		 * Lives in the companion so that other screens can reuse it with any Context. The click is
		 * logged first. The method then returns without launching anything if the payload, its
		 * push meta or the action URL is missing. A null show-in-app flag counts as false.
		 */
		fun handleNotificationClick(context: Context, entity: NotificationDataEntity) {
			val tracker = IxdenixApplication.getInstance().errorLogger
			tracker.logEvent("App Notification Clicked")
			val pushMeta = entity.getPayload()?.getPushMeta() ?: return
			val deeplinkUrl = pushMeta.getActionUrl() ?: return
			val enabledCarousel = pushMeta.getShowInApp() ?: false
			AppCardLauncher.launch(
				context,
				deeplinkUrl,
				enabledCarousel
			)
		}
	}
}
