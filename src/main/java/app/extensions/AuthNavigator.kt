/*
 * Starts either the sign-in screen or the main screen from a given activity. navigateToAuth first
 * calls finishAffinity, which closes this activity and those below it in the task, so Back cannot
 * return to them. navigateToMain just adds the main screen on top.
 */
package app.extensions

import android.app.Activity
import android.content.Intent
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity
import com.melralio.usersdk.ui.core.main.view.PayMainActivity

object AuthNavigator {
    fun navigateToAuth(activity: Activity) {
        activity.finishAffinity()
        val intent = Intent(activity, AuthHomeActivity::class.java)
        activity.startActivity(intent)
    }

    fun navigateToMain(activity: Activity) {
        val intent = Intent(activity, PayMainActivity::class.java)
        activity.startActivity(intent)
    }
}
