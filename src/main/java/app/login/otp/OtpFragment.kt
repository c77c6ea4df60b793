/*
 * Drives the code-entry page of the login flow: it shows the number the code was sent to, takes a
 * code that is typed or read from an SMS, and reflects verification and app-startup progress. The
 * host activity, as LoginView, supplies the phone number, countdown value and saved or blocked
 * state. A presenter obtained from the app component gets this fragment as its view and calls the
 * overridden view methods. Countdown ticks, SMS codes and startup results arrive over EventBus on
 * the main thread, and only while the fragment is resumed, since it registers in onResume and
 * unregisters in onPause.
 */
package app.login.otp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.auth.model.AuthInfo
import app.common.callback.BaseFragment
import app.courier.views.CourierMainView
import app.courier.views.CourierStatusView
import app.login.event.CountdownTickEvent
import app.login.event.ErrorMessageEvent
import app.login.event.HomeNavigationEvent
import app.login.event.OtpAnalytics
import app.ui.binding.LoginOtpVerificationBinding
import app.ui.util.addPlusPrefix
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.postDelayedAction
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.components.view.OtpView
import events.SmsRetrievedEvent
import food.model.appComponent
import login2.UserLoginInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtpFragment : BaseFragment(), CourierMainView, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below throws if it is
     * reached outside that window, including view methods the presenter calls.
     */
    private var binding: LoginOtpVerificationBinding? = null

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use is null-safe except the !!
     * in onResume, which runs only after a non-null prefix was read through it.
     */
    private var listener: LoginView? = null
    /**
     * Assigned in onViewCreated; onDestroyView detaches it, so that method relies on onViewCreated
     * having run first.
     */
    private lateinit var presenter: CourierStatusView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LoginOtpVerificationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        initPresenter()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // The heading reads the plus-prefixed country code followed by the phone number; when the
        // host, its login info or its country is absent, the heading keeps its inflated text.
        val countryPrefix = listener?.getLoginInfo()?.country?.countryPrefix
        if (countryPrefix != null) {
            val phone =
                countryPrefix.addPlusPrefix() +
                        listener!!.getLoginInfo()!!.phoneNumber

            binding!!.tvUserNumberTitle.text = String.format(
                getString(R.string.txt_enter_the_code_send_to), phone
            )
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Countdown ticks are not received while paused. The screen is rebuilt from the listener's
        // state on every resume; a startup result posted meanwhile is sticky and arrives on register.
        updateViewState()
    }

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResendOtpTimeUpdated(event: CountdownTickEvent) {
        // A tick of zero means the countdown has ended, so the resend prompt replaces the timer
        // text.
        if (event.seconds == 0L) {
            showResendButton()
        } else {
            updateResendTimer(event.seconds)
        }
    }

    /**
     * A code read from an SMS (the message's six-digit run, the OTP view's length) goes into the
     * first field as pasted text does, which spreads it over the fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsRetrieved(event: SmsRetrievedEvent) {
        // When the message has no standalone six-digit run the event is ignored; otherwise the
        // first match is used.
        val code = Regex("\\b\\d{6}\\b").find(event.message)?.value ?: return
        binding!!.ovOtp.clear()
        binding!!.ovOtp.findViewById<EditText>(R.id.etDigitOne).apply { requestFocus(); setText(code) }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFailedStartupProcess(event: ErrorMessageEvent) {
        // Removed at once because registration happens on every resume, and a sticky event would
        // otherwise be delivered again each time.
        EventBus.getDefault().removeStickyEvent(ErrorMessageEvent::class.java)
        showSuccess()
        showStartupFailed()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCompleteStartupProcess(event: HomeNavigationEvent) {
        // Removed for the same reason as the failure event, so each posted completion leads to one
        // delayed onStartupComplete call.
        EventBus.getDefault().removeStickyEvent(HomeNavigationEvent::class.java)
        showStartupCompleted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement LoginView; any other context makes attach fail with a
        // RuntimeException.
        if (context is LoginView) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Marks a busy state: it passes true to the host's setFacebookEnabled and dims and disables
     * the back arrow. hideLoading3 reverses exactly these three changes.
     */
    private fun showLoading() {
        listener?.setFacebookEnabled(true)
        binding!!.ivBack.isEnabled = false
        binding!!.ivBack.alpha = 0.3f
    }

    override fun hideLoading() {
        listener?.clearSession()
    }

    private fun hideLoading3() {
        listener?.setFacebookEnabled(false)
        binding!!.ivBack.isEnabled = true
        binding!!.ivBack.alpha = 1f
    }

    fun showLoadingApp() {
        binding!!.rlErrorRootContainer.visibility = View.VISIBLE
        binding!!.rlLoadingContainer.visibility = View.VISIBLE
        binding!!.rlSettingsErrorContainer.visibility = View.GONE
        disableSubmitButton()
        showLoading()
        binding!!.ovOtp.setEnable(false)
        binding!!.tvLoadingStatus.text = getString(R.string.txt_loading_app)
    }

    fun showStartupCompleted() {
        binding!!.rlErrorRootContainer.visibility = View.VISIBLE
        binding!!.rlLoadingContainer.visibility = View.VISIBLE
        binding!!.ivDone.visibility = View.VISIBLE
        binding!!.tvLoadingStatus.text = getString(R.string.txt_all_done)
        binding!!.pbLoader.visibility = View.GONE
        // Leaves the done state on screen for 200 ms before handing control to the host; if the
        // fragment has detached by then, the call is skipped.
        postDelayedAction({ listener?.onStartupComplete() }, 200L)
    }

    fun showStartupFailed() {
        binding!!.rlErrorRootContainer.visibility = View.VISIBLE
        binding!!.rlSettingsErrorContainer.visibility = View.VISIBLE
        binding!!.rlLoadingContainer.visibility = View.GONE
        showLoading()
    }

    private fun setupListeners() {
        binding!!.ivBack.setOnClickListener(this)
        binding!!.btnSubmit.setOnClickListener(this)
        binding!!.btnTryAgain.setOnClickListener(this)
        binding!!.tvResendCode.setOnClickListener(this)

        binding!!.ovOtp.setListener(object : OtpView.OtpViewListener {
            override fun onOtpEmpty(code: String?) {
                if (listener?.isNumberSaved() == false) {
                    enableSubmitButton()
                }
            }

            override fun onOtpNotEmpty() {
                disableSubmitButton()
            }
        })

        binding!!.rlErrorRootContainer.setOnClickListener(this)

        // Submit starts disabled; only onOtpEmpty while the number is not saved, or showAlert,
        // turns it back on.
        disableSubmitButton()
    }

    /**
     * Formats the remaining time as mm:ss after the resend label, zero-padding both parts. For
     * example, 125 gives minutes 2 and seconds 5, shown as 02:05, while 6000 or more seconds gives
     * a three-digit minute part.
     */
    private fun updateResendTimer(seconds: Long) {
        var remainingSeconds = seconds
        val minutes: Long = remainingSeconds / 60
        remainingSeconds %= 60

        var minutesString = "$minutes"
        if (minutes < 10) minutesString = "0$minutes"
        var secondsString = remainingSeconds.toString()
        if (remainingSeconds < 10) secondsString = "0$remainingSeconds"
        binding!!.tvResendCode.text =
            getString(R.string.txt_code_sent_resend_in) + " " + minutesString + ":" + secondsString
    }

    /**
     * Rebuilds the code area from host state. When the number is not saved, the resend line shows
     * the resend prompt if the phone is verified and the timer from getLastOtpTime otherwise, and
     * the input is cleared and re-enabled only if isFacebookLoginEnabled. When it is saved, the
     * blocked message replaces the resend line. Either way the host's loading flag is reset.
     */
    private fun updateViewState() {
        listener?.let {
            if (it.isNumberSaved() == false) {
                binding!!.rlOtpErrorContainer.visibility = View.VISIBLE

                if (it.isFacebookLoginEnabled()) {
                    binding!!.ovOtp.clear()
                    binding!!.tvErrorOtp.visibility = View.GONE
                    binding!!.ovOtp.setEnable(true)
                }
                binding!!.tvResendCode.visibility = View.VISIBLE
                binding!!.tvErrorBlocked.visibility = View.GONE

                if (it.isPhoneVerified()) {
                    showResendButton()
                } else {
                    updateResendTimer(it.getLastOtpTime())
                }
            } else {
                binding!!.rlOtpErrorContainer.visibility = View.VISIBLE
                binding!!.tvErrorOtp.visibility = View.GONE
                binding!!.tvResendCode.visibility = View.GONE
                binding!!.tvErrorBlocked.visibility = View.VISIBLE
            }
            listener?.setLoading(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                OtpAnalytics.logSubmit()
                AppUtils.hideKeyboard(activity)
                presenter.showLoadingState()
            }

            R.id.ivBack -> listener?.onBackPressed()

            R.id.btnTryAgain -> {
                OtpAnalytics.logTryAgain()
                // Retry needs a connection; without one only a snackbar is shown and the error
                // screen stays as it is.
                if (AndroidUtils.isConnected(getBaseActivity())) {
                    showLoadingApp()
                    listener?.onRetryRequested()
                } else {
                    AndroidUtils.showEnableWifiSnackbar(getBaseActivity())
                }
            }

            // Resend acts only once the host's getLastOtpTime, the value updateViewState shows as
            // the countdown, is at most 1; earlier taps do nothing.
            R.id.tvResendCode -> if (listener != null && listener!!.getLastOtpTime() <= 1) {
                OtpAnalytics.logResend()
                presenter.showCompleted()
            }
        }
    }

    /**
     * Current contents of the OTP view, exposed through CourierMainView; reading it requires the
     * view to exist.
     */
    override val title: String get() = binding!!.ovOtp.getOtpString()

    override val courier: AuthInfo? get() = listener?.getCountryConfig()

    override val details: UserLoginInfo? get() = listener?.getLoginInfo()

    override fun showToast(phoneNumber: String) {
        listener?.setPhoneNumberState(true, phoneNumber)
    }

    /**
     * Shows the error message and ends the busy state. A blocked result also locks the input and
     * submit and hides the resend line; otherwise the message and the resend prompt are shown and
     * input reopens.
     */
    override fun setButtonEnabled(erroMessage: String, isBlocked: Boolean) {
        binding!!.rlOtpErrorContainer.visibility = View.VISIBLE
        binding!!.tvErrorOtp.text = erroMessage
        hideLoading3()
        binding!!.ovOtp.showError()
        if (isBlocked) {
            binding!!.tvErrorBlocked.visibility = View.VISIBLE
            binding!!.tvResendCode.visibility = View.GONE
            binding!!.tvErrorOtp.visibility = View.GONE
            binding!!.ovOtp.setEnable(false)
            disableSubmitButton()
        } else {
            binding!!.tvErrorBlocked.visibility = View.GONE
            showResendButton()
            binding!!.tvResendCode.visibility = View.VISIBLE
            binding!!.ovOtp.setEnable(true)
            binding!!.tvErrorOtp.visibility = View.VISIBLE
        }
    }

    /**
     * Works like setButtonEnabled without marking the OTP view as errored; after a non-blocking
     * error, submit is re-enabled when the code view reports empty.
     */
    override fun showAlert(erroMessage: String, isBlocked: Boolean) {
        binding!!.rlOtpErrorContainer.visibility = View.VISIBLE
        binding!!.tvErrorOtp.text = erroMessage
        hideLoading3()
        if (isBlocked) {
            binding!!.tvErrorBlocked.visibility = View.VISIBLE
            binding!!.tvResendCode.visibility = View.GONE
            binding!!.tvErrorOtp.visibility = View.GONE
            binding!!.ovOtp.setEnable(true)
        } else {
            binding!!.tvErrorBlocked.visibility = View.GONE
            showResendButton()
            binding!!.tvResendCode.visibility = View.VISIBLE
            binding!!.ovOtp.setEnable(true)
            binding!!.tvErrorOtp.visibility = View.VISIBLE
            if (binding!!.ovOtp.isEmpty()) {
                enableSubmitButton()
            }
        }
    }

    override fun showEmptyState() {
        binding!!.rlErrorRootContainer.visibility = View.VISIBLE
        binding!!.rlLoadingContainer.visibility = View.VISIBLE
        binding!!.rlSettingsErrorContainer.visibility = View.GONE
        disableSubmitButton()
        showLoading()
        binding!!.ovOtp.setEnable(false)
    }

    /**
     * Busy state while a new code is requested: the resend line shows the resending text, and
     * input and submit stay locked until another view call reopens them.
     */
    override fun showRetry() {
        disableSubmitButton()
        binding!!.rlOtpErrorContainer.visibility = View.VISIBLE
        binding!!.tvErrorOtp.visibility = View.GONE
        binding!!.tvResendCode.visibility = View.VISIBLE
        showResendingText()
        showLoading()
        binding!!.ovOtp.setEnable(false)
    }

    /**
     * Ends the busy state, reopens input and passes the received login info to the host.
     */
    override fun showOtpScreen(userLoginInfo: UserLoginInfo) {
        hideLoading3()
        binding!!.ovOtp.setEnable(true)
        listener?.onLoginInfo(userLoginInfo)
    }

    override fun showSuccess() {
        binding!!.ovOtp.setEnable(true)
        binding!!.rlErrorRootContainer.visibility = View.GONE
    }

    override fun hideRetry() {
        binding!!.ovOtp.setEnable(true)
        hideLoading3()
    }

    private fun showResendingText() {
        binding!!.tvResendCode.text = getString(R.string.txt_resending_code)
    }

    private fun initPresenter() {
        // The fragment registers itself as the view right after creation, so presenter callbacks
        // may touch binding from this point on.
        presenter = appComponent().getStorageApi()
        presenter.attachView(this)
    }

    private fun showResendButton() {
        // Replaces the timer text with the resend prompt, built from the two strings and a black
        // colour.
        AppUtils.highlightTextColor(
            binding!!.tvResendCode,
            getString(R.string.txt_didnt_send_code),
            getString(R.string.txt_resend_code),
            Color.parseColor("#000000")
        )
    }

    private fun disableSubmitButton() {
        binding!!.btnSubmit.isEnabled = false
    }

    private fun enableSubmitButton() {
        binding!!.btnSubmit.isEnabled = true
    }

    companion object {
        fun newInstance(): OtpFragment = OtpFragment()
    }
}
