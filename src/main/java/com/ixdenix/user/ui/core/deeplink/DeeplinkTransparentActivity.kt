/*
 * Serves as a transparent entry point for deep links and push-notification clicks. When it is the
 * only activity alive, it forwards the incoming intent's data, action and extras to
 * SplashActivity, so the app starts through its normal launch path. Otherwise it logs the push
 * click and refreshes location. It then either resolves the deep link behind a wait dialog or
 * falls back to PlatformActivity. The dialog is kept in a field so that onDestroy can dismiss it
 * if the activity goes away before the deep link callback returns.
 */
package com.ixdenix.user.ui.core.deeplink

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import app.deeplink2.DeeplinkHandler
import location.LocationManager2
import app.address7.DeepLinkRouter
import app.ui.util.makeStatusBarTransparent
import app.util2.logPushClicked
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.core.splash.view.SplashActivity

class DeeplinkTransparentActivity : BaseActivity() {

    private var activeWaitDialog: ProgressDialog? = null

    private fun showWaitDialog() {
        val waitDialog = ProgressDialog(this)
        waitDialog.setMessage(getString(R.string.wait))
        waitDialog.show()
        activeWaitDialog = waitDialog

        deepLinkManager.handleIntent(this, object : DeeplinkHandler.DeeplinkCallback {
            override fun onComplete() {
                // The callback can arrive after the activity has been destroyed; onDestroy has
                // already dismissed the dialog by then, so nothing here should run.
                if (isDestroyed) return
                waitDialog.dismiss()
                activeWaitDialog = null
                val nextIntent =
                    DeepLinkRouter.openDeepLink(
                        this@DeeplinkTransparentActivity,
                        deepLinkManager.deeplinkUri
                    ).apply {
                        // NEW_TASK together with CLEAR_TASK replaces the whole task with the
                        // routed screen, so Back does not return to this activity or to any screen
                        // behind it.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                startActivity(nextIntent)
                finish()
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()

        val currentActivity = IxdenixApplication.getInstance().currentActivity

        // Opened as the only activity: start the app through the splash screen instead
        if (currentActivity.javaClass.name == DeeplinkTransparentActivity::class.java.name
            && IxdenixApplication.getInstance().activityCount == 1
        ) {
            val intentAfterSplash = Intent(this, SplashActivity::class.java)
            // Copying data, action and extras hands the splash screen the same deep link and push
            // payload this activity received.
            intentAfterSplash.data = intent.data
            intentAfterSplash.action = intent.action
            intent.extras?.let {
                intentAfterSplash.putExtras(it)
            }
            startActivity(intentAfterSplash)
            finish()

        } else {

            // The tracking extra may be absent; the resulting null is passed straight to
            // logPushClicked.
            val trackingId = intent.getStringExtra("key_dakpeon_tracking_id")
            logPushClicked(trackingId)

            LocationManager2.refresh()

            if (deepLinkManager.hasDeeplink(this)) {
                showWaitDialog()
            } else {
                startActivity(PlatformActivity.intentFor(this))
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        // This dismisses a dialog still showing because the activity finished before onComplete
        // ran.
        activeWaitDialog?.dismiss()
        activeWaitDialog = null
        super.onDestroy()
    }

}
