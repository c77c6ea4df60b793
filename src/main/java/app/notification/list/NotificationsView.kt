/*
 * View contract for the notification list, which renders the items, a loading indicator, an unread
 * count taken from a PayAppSetting, and an empty state.
 */
package app.notification.list

import app.mvp.base.MvpView
import app.pay.status.AtmWithdrawalEntity
import app.pay.status.PayAppSetting

interface NotificationsView : MvpView {

    fun showNotifications(notifications: ArrayList<AtmWithdrawalEntity>)

    fun showLoading()

    fun hideLoading()

    fun showUnreadCount(payAppSetting: PayAppSetting)

    fun showEmptyState()
}
