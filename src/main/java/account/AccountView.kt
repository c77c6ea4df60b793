package account

import app.common.callback.MvpView
import com.google.gson.JsonObject

/**
 * View of the account menu. Besides the MvpView calls, it hears the end of a wallet logout and the
 * latest notification (one item of the notifications page, as the server sent it).
 */
interface AccountView : MvpView {
    fun onLogoutComplete()
    fun showLatestNotification(notification: JsonObject)
    fun showNoNotifications()
}
