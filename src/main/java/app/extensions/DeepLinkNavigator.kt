/*
 * Opens a screen for a custom-scheme deep link, chosen by the URI host. Three hosts start their
 * activity directly. The transaction host either calls back into an already open PayMainActivity
 * or restarts PayMainActivity with a flag extra and closes the caller. Any exception while parsing
 * or starting is swallowed, so a failed link does nothing.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity
import com.melralio.usersdk.ui.paymentrequest.home.PaymentRequestActivity
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivity

object DeepLinkNavigator {

    /**
     * Callback run only for the transaction host, when the context is already PayMainActivity.
     */
    interface OnComplete{
        fun onComplete()
    }

    fun navigateToDeepLink(context: Context, deepLink: String?, onComplete: OnComplete? = null) {
        // Null, empty or non-"melralio" links and unknown hosts do nothing.
        if (deepLink.isNullOrEmpty()) return
        try {
            val uri = Uri.parse(deepLink)
            if (uri.scheme != "melralio") return
            when (uri.host) {
                "payment_request" -> {
                    context.startActivity(Intent(context, PaymentRequestActivity::class.java))
                }
                "withdraw" -> {
                    context.startActivity(Intent(context, WithdrawHomeActivity::class.java))
                }
                "settings" -> {
                    context.startActivity(Intent(context, ProfileSettingsActivity::class.java))
                }
                "transaction" -> {
                    if(context is PayMainActivity){
                        onComplete?.onComplete()
                    } else{
                        if(context is Activity){
                            val intent = Intent(context, PayMainActivity::class.java)
                            // The boolean extra is the only data the new PayMainActivity receives.
                            // finishAffinity then finishes the caller and the activities below it
                            // in its task with the same affinity. A non-Activity context does
                            // nothing here.
                            intent.putExtra("deeplink_navigate_to_transaction", true)
                            context.startActivity(intent)
                            context.finishAffinity()
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
