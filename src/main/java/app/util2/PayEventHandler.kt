/*
 * Serves as a shared base for pay SDK callbacks. It stores the SDK token in PrefsManager and
 * returns it as accessToken, passes errors to the app's error logger, and turns five pay widget
 * events into named analytics events. Auth state, logout and reset callbacks do nothing here.
 * Since the class is abstract, it is used through a subclass.
 */
package app.util2

import android.os.Bundle
import app.city.AppSettings
import com.ixdenix.user.base.IxdenixApplication
import pay.publicapi.PayManager
import pushtoken.PushTokenProviderFactory

abstract class PayEventHandler : PayManager.PayGlobalCallBack, PayManager.PayActionCallBack {
    override fun onTokenUpdated(userSdkToken: String) {
        // This is the same preference key that accessToken reads, so the getter returns the last
        // stored token, or null before any update.
        PrefsManager.getInstance().setString("ixdenix_pay_sdk_token", userSdkToken)
    }

    override val accessToken: String?
        get() = PrefsManager.getInstance().getString("ixdenix_pay_sdk_token", null)

    override fun onAuthStateChanged(visible: Boolean) {
    }

    override fun onLogout() {
    }

    override fun onError(throwable: Throwable) {
        IxdenixApplication.getInstance().errorLogger.logException(throwable)
    }

    override fun onReset() {
    }

    fun initPayIfEligible(): String? {
        val context = IxdenixApplication.getInstance()
        if (AppSettings.getInstance(context).isMobileNumberVerified(context)) {
            if (isFcmRegistered(context)) {
                PushTokenProviderFactory.create(context)
                        .fetchToken {
                            it.length
                        }
            }
        }
        return null
    }

    override fun onPayEvents(payEvents: PayManager.PayEvent, bundle: Bundle?) {
        val instance = IxdenixApplication.getInstance()
        instance.errorLogger.run {
            // Events not listed fall to else and are not logged.
            when (payEvents) {
                PayManager.PayEvent.PAY_VIEW_BALANCE -> logEvent("FV2_PayWidgetViewBalance", bundle)
                PayManager.PayEvent.PAY_ADD_MONEY_CLICKED -> logEvent("FV2_PayWidgetAdd", bundle)
                PayManager.PayEvent.PAY_MAKE_PAYMENT_CLICKED -> logEvent("FV2_PayWidgetPay", bundle)
                PayManager.PayEvent.PAY_MORE_CLICKED -> logEvent("FV2_PayWidgetMore", bundle)
                PayManager.PayEvent.PAY_CONNECT_NOW -> logEvent("FV2_PayConnectNow", bundle)
                else -> Unit
            }
        }
    }

}
