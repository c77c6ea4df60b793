package app.deeplink2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity

/**
 * Opens the link behind a card, banner or push: the app's own deep links are routed inside the app;
 * web links open in the in-app browser when openInApp is set, otherwise in an outside app.
 */
object AppCardLauncher {
    @JvmStatic
    fun launch(context: Context, deepLink: String, openInApp: Boolean) {
        val isAppLink = IxdenixApplication.getInstance().locationManager.isDeeplinkUrl(deepLink)
        val intent = if (!isAppLink && openInApp) {
            Intent(context, IxdenixBrowserActivity::class.java).putExtra("url", deepLink)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).apply { if (isAppLink) setPackage(context.packageName) }
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
