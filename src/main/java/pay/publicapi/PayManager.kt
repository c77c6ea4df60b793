/*
 * Acts as a process-wide entry point that host apps create once through init and then reach
 * through getInstance. It builds its dependency component lazily from the given context. It routes
 * session work, intent creation, push-token sync and navigation through that component's helpers
 * and PayUtils. Signals go out two ways: one global callback gets tokens, errors and events, and a
 * list of action callbacks gets logout, auth and reset notices. Most members read payComponent, so
 * init must run before them.
 */
package pay.publicapi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity

import app.callback.Callback
import app.di2.ContextProvider
import app.extensions.PayUtils
import app.extensions.getSerializableExtraCompat
import app.extensions.navigateTo
import app.fcm.register.FcmTokenRegisterRequest
import app.model2.LogoutResponse

import lorrerix.ApiComponentBuilder

import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import com.melralio.usersdk.ui.publicapi.autopay.home.view.AutoPayVerifyActivity
import com.melralio.usersdk.ui.publicapi.merchantpayment.home.view.MerchantPaymentHomeActivity

import config.PayConfig

import notification2.NotificationHelper

class PayManager private constructor(context: Context, val config: PayConfig?) {

    /**
     * The component is not built until payComponent is first read, and the lambda keeps the
     * constructor's context until then.
     */
    private val payComponentLazy = lazy {
        ApiComponentBuilder.builder().contextProvider(ContextProvider(context)).build()
    }

    /**
     * Only one global callback exists at a time, and each setGlobalCallBack call replaces the
     * previous one. While none is set, the token, error and event calls below do nothing.
     */
    private var globalCallBack: PayGlobalCallBack? = null

    val payComponent
        get() = payComponentLazy.value

    /**
     * Duplicates are allowed, so a listener added twice is notified twice, and removeCallBack
     * drops only the first matching entry. Listeners are notified in the order they were added.
     */
    private val payActionCallBacks = arrayListOf<PayActionCallBack>()

    fun addCallBack(payActionCallBack: PayActionCallBack) {
        payActionCallBacks.add(payActionCallBack)
    }

    fun removeCallBack(payActionCallBack: PayActionCallBack) {
        payActionCallBacks.remove(payActionCallBack)
    }

    fun setGlobalCallBack(payGlobalCallBack: PayGlobalCallBack) {
        this.globalCallBack = payGlobalCallBack
    }

    internal val accessToken
        get() = globalCallBack?.accessToken

    fun getPayUserId() = payComponent.pharmaApiHelper.getPayUserId()

    enum class PayClient {
        PAY_APP,
        USER_APP,
        DRIVER_APP
    }

    interface PayGlobalCallBack {
        fun onTokenUpdated(token: String)
        fun onError(throwable: Throwable)
        fun onPayEvents(payEvent: PayEvent, bundle: Bundle? = null)
        val accessToken: String?
    }

    interface PayActionCallBack {
        fun onLogout()
        fun onAuthStateChanged(loggedIn: Boolean)
        fun onReset()
    }

    /**
     * Stores the client as a number, for example USER_APP becomes 2.
     */
    private fun switchTab(client: PayClient) {
        payComponent.pharmaApiHelper.setClientType(
            when (client) {
                PayClient.PAY_APP -> 1
                PayClient.USER_APP -> 2
                PayClient.DRIVER_APP -> 3
            }
        )
    }

    /**
     * When not logged in, only the pharma helper is cleared and no request is sent. Otherwise both
     * helpers are cleared in either callback, so the local session ends whether the call succeeds
     * or fails, but only after it returns.
     */
    fun refreshSession() {
        if(!payComponent.notificationApiHelper.loggedIn) {
            payComponent.pharmaApiHelper.clear()
            return
        }
        payComponent.publicApiHelper.fetchOrderStatus(
            payComponent.notificationApiHelper.accessToken,
            callback = object : Callback<LogoutResponse> {
                override fun onError(t: Throwable) {
                    payComponent.notificationApiHelper.clear()
                    payComponent.pharmaApiHelper.clear()
                }

                override fun onSuccess(t: LogoutResponse) {
                    payComponent.notificationApiHelper.clear()
                    payComponent.pharmaApiHelper.clear()
                }
            })
    }

    /**
     * The session id is checked first, then the stored user id, and each failure throws
     * IllegalStateException instead of returning an intent.
     */
    fun autoPayVerifyIntent(activity: AppCompatActivity, sessionId: String): Intent {
        if (sessionId.isEmpty()) {
            throw IllegalStateException("Session ID cannot be Empty")
        }
        if (PayUtils.localStorage.getUserId().isEmpty()) {
            throw IllegalStateException("Currently no user is associated with pay")
        }
        return AutoPayVerifyActivity.createIntent(activity, sessionId)
    }

    /**
     * Returns null for an empty number, and otherwise five asterisks replace the middle:
     * 01234567890 becomes 012*****890.
     */
    fun maskedMobileNumber(): String? {
        val number = payComponent.pharmaApiHelper.getMobileNumber()

        if (number.isEmpty()) {
            return null
        }
        // Keeps the first three and the ninth to eleventh characters visible
        val start = number.substring(0, 3)
        val end = number.substring(8, 11)
        return "$start*****$end"
    }

    /**
     * Rejects, in this order, an empty token, a missing stored user and an amount of zero or
     * below, each with IllegalStateException; an amount of 1 passes.
     */
    fun merchantPaymentIntent(
        activity: AppCompatActivity,
        paymentReferenceToken: String,
        amount: Long
    ): Intent {
        if (paymentReferenceToken.isEmpty()) {
            throw IllegalStateException("Payment reference token cannot be Empty")
        }

        if (PayUtils.localStorage.getUserId().isEmpty()) {
            throw IllegalStateException("Currently no user is associated with pay")
        }

        if (amount <= 0L) {
            throw IllegalStateException("Invalid amount")
        }

        return MerchantPaymentHomeActivity.createIntent(activity, paymentReferenceToken, amount)
    }

    fun updateFcmToken(context: Context, newFcmToken: String) {
        // Returns early only when the token is unchanged and already synced, so an unchanged token
        // still marked unsynced is sent again.
        if (newFcmToken == PayUtils.localStorage.getFcmToken() && PayUtils.localStorage.isFcmTokenSynced()) {
            return
        }
        PayUtils.localStorage.setFcmToken(newFcmToken)
        // Because the unsynced flag is set before the login check, a token saved while logged out
        // is sent by the next call made after login.
        PayUtils.localStorage.setFcmTokenSynced(false)
        if (!PayUtils.userSession.loggedIn) {
            return
        }

        // TokenSyncCallback marks the token synced only on success, so a failed request leaves it
        // to be retried.
        payComponent.addressApiHelper.fetchRideCoupon(
            FcmTokenRegisterRequest(
                PayUtils.userType,
                PayUtils.getDeviceId(context),
                newFcmToken,
                1,
                1,
            ), TokenSyncCallback()
        )
    }

    /**
     * A result with no data intent counts as cancelled. Otherwise the status is read from the
     * ARGS_STATUS extra that the PayPublicApiStatus intent builders set.
     */
    fun parsePayResult(result: ActivityResult): PayPublicApiStatus {
        val payResult = result.data ?: return PayPublicApiStatus(PayPublicApiStatus.PAY_STATUS_CANCELLED)
        return getSerializableExtraCompat(
            payResult,
            PayPublicApiStatus.ARGS_STATUS,
            PayPublicApiStatus::class.java
        ) as PayPublicApiStatus
    }

    fun notifyLogout() {
        payActionCallBacks.forEach { it.onLogout() }
    }

    /**
     * Every action callback hears the new state, but the token goes to the global callback only on
     * login.
     */
    fun notifyAuthStateChanged(isLoggedIn: Boolean, userSdkToken: String) {
        payActionCallBacks.forEach {
            it.onAuthStateChanged(isLoggedIn)
        }
        if (isLoggedIn) {
            globalCallBack?.onTokenUpdated(userSdkToken)
        }
    }

    fun notifyReset() {
        payActionCallBacks.forEach { it.onReset() }
    }

    /**
     * A userId that differs from the stored one, null included, clears the notification helper
     * before its loggedIn flag picks the screen.
     */
    fun openPayHome(activity: Activity, userId: String?) {
        if (userId != payComponent.pharmaApiHelper.getUserId()) {
            payComponent.notificationApiHelper.clear()
        }
        if (payComponent.notificationApiHelper.loggedIn) {
            activity.navigateTo(PayMainActivity::class.java)
        } else {
            activity.navigateTo(AuthHomeActivity::class.java)
        }
    }

    /**
     * The logged-out path starts the auth screen directly instead of through navigateTo, so that
     * it can attach the navigation flag extra.
     */
    fun openAddMoney(activity: Activity, userId: String?) {
        if (userId != payComponent.pharmaApiHelper.getUserId()) {
            payComponent.notificationApiHelper.clear()
        }
        if (payComponent.notificationApiHelper.loggedIn) {
            activity.navigateTo(AddMoneyHomeActivity::class.java)
        } else {
            val intent = Intent(activity, AuthHomeActivity::class.java)
            intent.putExtra(
                "extra_navigation_flag", 3
            )
            activity.startActivity(intent)
        }
    }

    fun launchActivity(context: Context, bundle: Bundle, targetActivity: Class<*>) {
        NotificationHelper.handleMessage(context, bundle, targetActivity)
    }

    fun isPayResult(bundle: Bundle) = NotificationHelper.isPayAction(bundle)

    /**
     * A null throwable is ignored, and errors are dropped when no global callback is set.
     */
    fun reportError(e: Throwable?) {
        e ?: return
        globalCallBack?.onError(e)
    }

    fun dispatchPayEvent(payEvents: PayEvent) {
        globalCallBack?.onPayEvents(payEvents)
    }

    enum class PayEvent {
        PAY_VIEW_BALANCE,
        PAY_ADD_MONEY_CLICKED,
        PAY_MAKE_PAYMENT_CLICKED,
        PAY_MORE_CLICKED,
        PAY_CONNECT_NOW,
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: PayManager? = null

        /**
         * Throws NullPointerException until init has run.
         */
        fun getInstance(): PayManager = instance
            ?: throw NullPointerException("You Must Initialize Pay SDK in Application onCreate()")

        /**
         * Only the first call takes effect, and later calls return without changing the client
         * type or config.
         */
        fun init(context: Context, client: PayClient, config: PayConfig?) {
            if (instance != null) {
                return
            }
            instance = PayManager(context, config)
            // Storing the client type reads payComponent, so the component is built at init time.
            getInstance().switchTab(client)
        }
    }
}
