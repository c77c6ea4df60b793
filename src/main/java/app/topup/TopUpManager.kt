/*
 * Keeps process-wide top-up state in one instance created by init: the user, event listener,
 * result callback, activity class and two OkHttp interceptors, while the report-issue token and
 * onboarding flag live in TopUpPreferences. init must run before getInstance. The other methods
 * build a contact from the user, pass errors to the callback, forward events to the listener and
 * choose between the onboarding and main top-up screens.
 */
package app.topup

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixdenix.sdk.topup.TopUpOnBoardingActivity
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.TopUpUser
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import com.ixdenix.sdk.topup.view.TopUpMainActivity
import okhttp3.Interceptor
import app.topup2.TopUpHistoryFragment
import topup.api.ContactRepository
import topup.api.ContactRepositoryImpl
import topup.api.TopUpApiProvider
import topup.api.TopUpPreferences
import topup.api.TopUpPreferencesImpl
import topup.api.TopUpRepository
import topup.api.TopUpRepositoryImpl

class TopUpManager private constructor(
    private val repository: TopUpPreferences,
    val tokenRefreshInterceptor: Interceptor,
    val apiInterceptor: Interceptor?
) {
    private var user: TopUpUser? = null

    private var contact: Contact? = null

    var isEnabled: Boolean = true

    var listener: TopUpListener? = null

    var callback: TopUpCallback? = null

    private var activityClass: Class<out Activity>? = null

    /**
     * With no user, the phone number is an empty string and the name is null; a null or blank
     * imageUrl gives a null Uri rather than being parsed.
     */
    fun buildContact(): Contact {
        return Contact(
            user?.phoneNumber ?: "",
            user?.name,
            user?.imageUrl?.takeIf { it.isNotBlank() }?.let(Uri::parse)
        )
    }

    /**
     * Clears only the token and user state; listener, callback, activity class and isEnabled stay
     * as they are.
     */
    fun reset() {
        repository.clearReportIssueToken()
        contact = null
        user = null
    }

    fun getUser(): TopUpUser? = user

    fun setUser(user: TopUpUser) {
        // Keep a separate copy of the given user
        this.user = TopUpUser(
            user.type,
            user.phoneNumber,
            user.cityId,
            user.cityName,
            user.name,
            user.email,
            user.imageUrl
        )
    }

    fun getActivityClass(): Class<out Activity>? = activityClass

    fun setActivityClass(clazz: Class<out Activity>) {
        activityClass = clazz
    }

    fun saveToken(token: String?) {
        repository.saveReportIssueToken(token)
    }

    /**
     * Neither branch does anything when no callback is set.
     */
    fun handleError(throwable: Throwable) {
        if (throwable is UnauthorizedException) {
            callback?.onSuccess()
        } else {
            callback?.onError(throwable)
        }
    }

    /**
     * The default is evaluated on each call, so every event sent without a bundle gets its own
     * empty Bundle; nothing happens without a listener.
     */
    fun dispatchEvent(eventName: String, bundle: Bundle = Bundle()) {
        listener?.onEvent(eventName, bundle)
    }

    fun trackEvent(eventName: String) = dispatchEvent(eventName)

    fun openTopUp(context: Context, entity: TopUpHistoryEntity? = null) {
        // The flag is read before it is marked, so this call acts on the earlier value; the mark
        // is made even when an entity is given.
        val showOnBoarding = repository.shouldShowOnBoarding()
        repository.markOnBoardingShown()
        // Onboarding opens only for a plain launch with the flag set; a given history entity
        // always goes to the main screen.
        if (entity == null && showOnBoarding) {
            TopUpOnBoardingActivity.start(context)
        } else {
            TopUpMainActivity.start(context, entity)
        }
    }

    fun createRouter(): ContactRepository {
        return ContactRepositoryImpl()
    }

    fun getSessionToken(): String {
        // Returns an empty string when no token is stored.
        return repository.reportIssueToken.orEmpty()
    }

    fun getConfig(): TopUpRepository {
        return TopUpRepositoryImpl.getOrCreate(TopUpApiProvider.getApiService(), repository)
    }
    fun createFragment(userType: Boolean, top: Boolean, hasBackButton: Boolean): Fragment {
        return TopUpHistoryFragment.Companion.newInstance(userType, top, hasBackButton)
    }
    fun launchTopUp(context: Context) {
        openTopUp(context)
    }

    companion object {
        @Volatile
        private lateinit var instance: TopUpManager

        /**
         * Throws UninitializedPropertyAccessException if init has not run yet.
         */
        fun getInstance(): TopUpManager {
            return instance
        }

        fun trackEvent(manager: TopUpManager, eventName: String) = manager.trackEvent(eventName)

        fun init(
            context: Context,
            tokenRefreshInterceptor: Interceptor,
            apiInterceptor: Interceptor?
        ) {
            // The check repeats inside the lock so that two threads calling init at once still
            // create one instance; later calls leave the first instance and its interceptors in
            // place.
            if (!::instance.isInitialized) {
                synchronized(this) {
                    if (!::instance.isInitialized) {
                        instance = TopUpManager(
                            TopUpPreferencesImpl.getInstance(context.applicationContext),
                            tokenRefreshInterceptor,
                            apiInterceptor
                        )
                    }
                }
            }
        }
    }
}
