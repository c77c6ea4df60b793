/*
 * Runs the phone login screen: a pager whose pages change only from code, a presenter from
 * Injector that this activity attaches to as its view, and a social login manager that reports
 * back to it. The view methods read and store the phone number, login info and flags. onLoginInfo
 * switches to the second page and starts a countdown that keeps the remaining seconds in
 * lastOtpTime and broadcasts them. Most results go out on the default EventBus; sticky posts stay
 * held for subscribers that register later. onStartupComplete picks the next screen.
 */
package com.ixdenix.user.ui.core.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import app.auth.model.AuthInfo
import app.city.AppSettings
import app.courier.views.CourierSearchView
import app.courier.views.ProgressView
import app.login.otp.LoginView
import app.login.otp.OtpPagerAdapter
import app.ui.binding.ActivityLoginBinding
import app.util2.PrefsManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import food.model.Injector
import login2.UserLoginInfo
import app.login.event.CountdownTickEvent
import app.login.event.ErrorMessageEvent
import app.login.event.HomeNavigationEvent
import app.login.event.LoginSuccessEvent
import app.login.event.RegistrationEvent
import app.login.event.ShowErrorEvent
import app.login.event.SocialLoginEvent
import app.ui.util.openPlatformAndFinish
import app.ui.util.openProfileRegistration
import app.ui.util.openRequestPermission
import app.ui.util.openTermsConditions
import org.greenrobot.eventbus.EventBus
import social.SocialAuth
import social.SocialInfo

class LoginActivity : BaseActivity(), ProgressView, LoginView, SocialAuth.Callback {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    private lateinit var binding: ActivityLoginBinding

    private lateinit var presenter: CourierSearchView
    private lateinit var loginViewPagerAdapter: OtpPagerAdapter
    private lateinit var socialLoginManager: SocialAuth

    private var numberSaved: Boolean = false
    private var countDownTimer: LoginCountDownTimer? = null
    private var timerRunning: Boolean = false
    private var userLoginInfo: UserLoginInfo? = null
    private var savedPhoneNumber: String? = null
    private var facebookEnabled: Boolean = false
    /**
     * Read by isPhoneVerified and getLastOtpTime before any countdown exists; each
     * LoginCountDownTimer overwrites it with whole seconds.
     */
    private var lastOtpTime = 30000L
    private var facebookLoginEnabled: Boolean = true
    /**
     * Stays true unless a social login succeeds, and is passed to openProfileRegistration.
     */
    private var fromOtpLogin: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onDestroy() {

        // Stops ticks that would otherwise keep posting events and writing fields after the
        // activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun initViews() {
        // With swiping off, pages change only through setCurrentItem. The pager also saves no
        // state of its own, so it does not restore its page when the activity is recreated.
        binding.pvpContainer.isUserInputEnabled = false
        binding.pvpContainer.isSaveEnabled = false
        loginViewPagerAdapter = OtpPagerAdapter(this)
        binding.pvpContainer.adapter = loginViewPagerAdapter
        presenter = Injector.component().getDeepLinkApi()
        presenter.attachView(this)
        socialLoginManager = Injector.component().getTicketApi()
        // Social results return through onSuccess and onCancel, so the callback must be set before
        // onLoginCompleted starts a login.
        socialLoginManager.setCallback(this)
    }

    override fun onStartupComplete() {
        // Checks run in a fixed order: profile update, then terms, then permissions. Only when
        // none is pending does the platform open and this activity finish.
        val appSettings = AppSettings.getInstance(this)
        if (appSettings.isNeedToUpdateProfile) {
            openProfileRegistration(fromOtpLogin)
        } else {
            if (PrefsManager.getInstance().shouldShowTos(this)) {
                openTermsConditions()
            } else {
                if (IxdenixApplication.getInstance().helperCache.hasRequiredPermissions(this)) {
                    openPlatformAndFinish()
                } else {
                    openRequestPermission(true)
                }
            }
        }
    }

    override fun onSuccess(socialInfo: SocialInfo) {
        // Cleared before calling the presenter, so any later onStartupComplete opens profile
        // registration as a non-OTP login.
        fromOtpLogin = false
        presenter.showResult(socialInfo)
        EventBus.getDefault().postSticky(SocialLoginEvent())
    }

    override fun onCancel() {
        EventBus.getDefault().postSticky(LoginSuccessEvent())
    }

    override fun showProgress2() {

        EventBus.getDefault().post(RegistrationEvent())
    }

    override fun getSavedPhoneNumber(): String? {
        return savedPhoneNumber
    }

    override fun clearSession() {
        presenter.showSearch()
    }

    override fun isPhoneVerified(): Boolean {
        // If the retry wait was 0 seconds, lastOtpTime is 0 and this returns true even though
        // timerRunning was just set.
        return !timerRunning || lastOtpTime == 0L
    }

    override fun onLoginCompleted() {
        socialLoginManager.startLogin(this)
    }

    override fun isFacebookLoginEnabled(): Boolean {
        return facebookLoginEnabled
    }

    override fun showError5(message: String) {

        EventBus.getDefault().postSticky(ErrorMessageEvent(message))
    }

    override fun setLoading(enabled: Boolean) {
        facebookLoginEnabled = enabled
    }

    override fun onLoginFailed() {
        binding.pvpContainer.setCurrentItem(1, true)
    }

    override fun getLoginInfo(): UserLoginInfo? {
        return userLoginInfo
    }

    override fun hideProgress4() {

        EventBus.getDefault().postSticky(HomeNavigationEvent())
    }

    override fun showError(errorMessage: String) {
        EventBus.getDefault().postSticky(ShowErrorEvent(errorMessage))
    }

    override fun showWarning(message: String) {
        showError(message)
    }

    override fun getCountryConfig(): AuthInfo? {
        return presenter.courier
    }

    override fun isNumberSaved(): Boolean {
        return numberSaved
    }

    override fun setPhoneNumberState(saved: Boolean, phoneNumber: String?) {
        numberSaved = saved
        // An unsaved number is dropped, so getSavedPhoneNumber returns null.
        savedPhoneNumber = if (saved) phoneNumber else null
    }

    override fun onRetryRequested() {
        presenter.hideSearch()
    }

    override fun setFacebookEnabled(enabled: Boolean) {
        facebookEnabled = enabled
    }

    override fun getLastOtpTime(): Long {
        return lastOtpTime
    }

    override fun onLoginInfo(loginInfo: UserLoginInfo) {
        this.userLoginInfo = loginInfo

        // The old timer is cancelled first. Otherwise both timers would tick, each overwriting
        // lastOtpTime and posting competing events.
        if (countDownTimer != null && timerRunning) {
            countDownTimer?.cancel()
        }

        // For example, retryAfterInSeconds of 60 gives a 60000 ms countdown with a tick every 1000
        // ms, and the timer's init sets lastOtpTime to 60.
        countDownTimer = LoginCountDownTimer(loginInfo.otpTokenInfo.retryAfterInSeconds * 1000L, 1000L)
        countDownTimer?.start()

        // Set right away, not on the first tick, so isPhoneVerified is false from the moment a
        // code is requested.
        timerRunning = true
        // Play services hands the next SMS with the app's hash to SmsBroadcastReceiver (five minutes).
        SmsRetriever.getClient(this).startSmsRetriever()

        if (binding.pvpContainer.currentItem == 0) {
            binding.pvpContainer.setCurrentItem(1, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the login started in onLoginCompleted can finish inside
        // socialLoginManager.
        socialLoginManager.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // On page 1 while facebookEnabled is true, and on any page other than 0 or 1, the back
        // press is consumed and does nothing.
        when (binding.pvpContainer.currentItem) {
            0 -> goBack()
            1 -> if (!facebookEnabled) {
                binding.pvpContainer.setCurrentItem(0, true)
            }
        }
    }

    // Counts down the OTP validity and broadcasts the remaining seconds.
    inner class LoginCountDownTimer(millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Seeds the remaining seconds before the first tick, so readers never see the previous
         * timer's value.
         */
        init {
            lastOtpTime = millisInFuture / 1000L
        }

        override fun onTick(millisUntilFinished: Long) {

            timerRunning = true

            // Integer division rounds down, so 59999 ms left reports 59.
            lastOtpTime = millisUntilFinished / 1000

            EventBus.getDefault().post(CountdownTickEvent(lastOtpTime))
        }

        override fun onFinish() {
            timerRunning = false

            // Posts an explicit zero so subscribers see the end even when the last tick reported
            // more than zero.
            EventBus.getDefault().post(CountdownTickEvent(0L))
        }
    }
}
