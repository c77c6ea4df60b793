package security

import app.common.callback.MvpPresenter
import ordercontract.NotificationView

/**
 * Contract of the security store that ServiceModule builds for the application component: the
 * notification list's presenter, whose view is [NotificationView].
 */
interface SecurityStore : MvpPresenter<NotificationView> {
    fun loadOrderHistory(page: Int)
}
