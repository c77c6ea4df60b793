/*
 * A bottom sheet where the user types a one-time code, submits it, and can request a new one after
 * a countdown. create stores the session id, challenge token and resend timeout in the arguments.
 * initialize, run from onCreateView, builds and attaches the UploadView presenter and reads those
 * arguments back. bindViews, run from onViewCreated, starts the countdown. The presenter then
 * drives the UploadScreen callbacks, which toggle loading states, restart the countdown, show the
 * expired-code dialog, or dismiss the sheet and report to OtpResultListener. challengeToken is
 * shared state: resend responses replace it, and every submit and resend request sends it.
 */
package otp

import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import app.autopay.AutoPayResentOtpResponse
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.ui.util.getColorCompat
import app.extensions.onDebouncedClick
import app.mvp.base.BaseBottomSheet
import app.upload.view.UploadScreen
import app.upload.view.UploadView
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.otpview.OtpView
import welririx.WelriRixComponent
import sdk.R
import java.util.concurrent.TimeUnit

class OtpBottomSheetFragment : BaseBottomSheet(), UploadScreen {

    private var sessionId: String? = null
    /**
     * Starts from the argument bundle and is replaced by each resend response. It is sent as an
     * empty string while null.
     */
    private var challengeToken: String? = null
    private var listener: OtpResultListener? = null
    /**
     * Countdown length in seconds. initialize overwrites it from the resend_timeout argument, and
     * when arguments exist but lack that key, getInt reads 0.
     */
    private var resendTimeout = 10
    /**
     * Kept so that onDestroyView and hideProgress can cancel the running countdown.
     */
    private var timer: CountDownTimer? = null

    private lateinit var otpView: OtpView
    private lateinit var tvCancel: TextView
    private lateinit var sendCodeTv: TextView
    private lateinit var otpSuggestionPopup: ImageView
    private lateinit var resendCodeTimer: TextView
    private lateinit var enterOtpTitle: TextView
    private lateinit var resendCodeTv: TextView
    private lateinit var loadingLayout: View
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var didntReceiveCodeTv: TextView
    private lateinit var scrollView: NestedScrollView

    private lateinit var presenter: UploadView


    companion object {

        /**
         * Arguments go into the bundle so initialize can read them back, while the listener is
         * held only in the field.
         */
        fun create(
            sessionId: String,
            challengeToken: String,
            resendTimeout: Int,
            bottomSheetCallBack: OtpResultListener
        ): OtpBottomSheetFragment {
            val fragment = OtpBottomSheetFragment()
            fragment.listener = bottomSheetCallBack
            fragment.arguments = Bundle().apply {
                putString("session_id", sessionId)
                putString("challenge_token", challengeToken)
                putInt("resend_timeout", resendTimeout)
            }
            return fragment
        }

        /**
         * Sends the current challenge token, or an empty string, to presenter.showError.
         * showResendButton wires it to the resend text once a countdown ends.
         */
        private fun onResendClick(fragment: OtpBottomSheetFragment, view: View) {
            fragment.presenter.showError(fragment.challengeToken ?: "")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is applied before super.onCreate, ahead of dialog creation.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.bottomSheetStyle
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside taps do not close the sheet, so closing goes through the
        // dismiss calls in this class.
        isCancelable = false
        // Runs before inflation, so the presenter is attached and the arguments are read before
        // onViewCreated starts the countdown with resendTimeout.
        initialize()
        return LayoutInflater.from(context).inflate(R.layout.bottom_sheet_otp_pay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without the cancel, later ticks would call requireActivity and update views that no
        // longer exist.
        timer?.cancel()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupClickListeners()
        setupOtpListener()
    }

    override fun showLoader() {
        super.showLoader()
        // Hides the form while the base loader is visible; hideLoader shows it again.
        scrollView.visibility = View.GONE
    }

    override fun hideLoader() {
        super.hideLoader()
        scrollView.visibility = View.VISIBLE
    }

    override fun showUploadResult(autoPayResentOtpResponse: AutoPayResentOtpResponse) {
        // The new token replaces the old one, and the countdown length comes from the response
        // instead of the original argument.
        challengeToken = autoPayResentOtpResponse.token
        restartResendTimer(autoPayResentOtpResponse.autoPayResendOtpData.otpResendTimeOut)
        otpView.focusFirstDigit()
    }

    override fun showEmpty() {
        restartResendTimer(resendTimeout)
    }

    /**
     * The sheet is dismissed before the listener receives the code and message.
     */
    override fun showError(code: Int, message: String?) {
        dismiss()
        listener?.uploadBottomSheetCallBack(code, message)
    }

    private fun initialize() {
        presenter =
            WelriRixComponent.builder().appComponent(PayUtils.getAppComponent()).build()
                .getPresenter()
        presenter.attachView(this)
        // With no arguments, the defaults stay: both strings stay null and the timeout stays 10.
        arguments?.let {
            resendTimeout = it.getInt("resend_timeout")
            challengeToken = it.getString("challenge_token")
            sessionId = it.getString("session_id")
        }
    }

    override fun showCancel() {
        loadingLayout.visibility = View.GONE
        submitBtn.hideProgress()
    }

    override fun showProgress() {
        // Marks the code field with its default error and disables submit until onOtpFilled
        // enables it again.
        otpView.showDefaultError()
        submitBtn.setButtonEnable(false)
    }

    override fun hideProgress() {
        // Expired-code path: the form is hidden, the countdown stops, and the resend text becomes
        // tappable right away.
        scrollView.visibility = View.GONE
        timer?.cancel()
        showResendButton()
        val activity = requireActivity()
        // Confirming the dialog restores the form, clears the typed digits and calls
        // presenter.showError with the current token.
        PaymentDialogs.showOtpExpiredDialog(activity) {
            scrollView.visibility = View.VISIBLE
            otpView.clearOtp()
            presenter.showError(challengeToken ?: "")
        }
    }

    override fun showDone() {
        // "Sending" state: the loading layout and button spinner show until showCancel hides them.
        loadingLayout.visibility = View.VISIBLE
        submitBtn.showProgress()
        didntReceiveCodeTv.visibility = View.GONE
        resendCodeTimer.text = getString(R.string.sending_code)
        val activity = requireActivity()
        resendCodeTimer.setTextColor(activity.getColorCompat(R.color.sending_color))
    }

    private fun setupClickListeners() {

        tvCancel.onDebouncedClick {

            dismiss()
            listener?.onOtpCancelled()
        }

        submitBtn.onDebouncedClick {
            // Sends the token, the session id and the typed code, with any null value passed as an
            // empty string.
            presenter.showResult(challengeToken ?: "", sessionId ?: "", otpView.getOtpString())
        }
    }

    private fun setupOtpListener() {
        otpView.setOtpViewListener(object : OtpView.OtpViewListener {
            // Submit is enabled only while every digit is filled; onOtpIncomplete disables it
            // again.
            override fun onOtpFilled(code: String) {
                submitBtn.setButtonEnable(true)
            }

            override fun onOtpChanging() {

                otpView.hideError()
            }

            override fun onOtpIncomplete() {
                submitBtn.setButtonEnable(false)
            }
        })
    }


    /**
     * Forwards to the listener without dismissing the sheet.
     */
    override fun showRetry() {
        listener?.otpBottomSheetCallBack()
    }

    override fun showNoNetwork() {
        dismiss()
        listener?.onNetworkError()
    }

    private fun bindViews(view: View) {
        otpView = view.findViewById(R.id.otpView)
        tvCancel = view.findViewById(R.id.tvCancel)
        otpSuggestionPopup = view.findViewById(R.id.otpSuggestionPopup)
        sendCodeTv = view.findViewById(R.id.sendCodeTv)
        enterOtpTitle = view.findViewById(R.id.enterOtpTitle)
        resendCodeTimer = view.findViewById(R.id.resendCodeTimer)
        resendCodeTv = view.findViewById(R.id.resendCodeTv)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        submitBtn = view.findViewById(R.id.submitBtn)
        scrollView = view.findViewById(R.id.scrollView)
        didntReceiveCodeTv = view.findViewById(R.id.didntReceiveCodeTv)


        otpSuggestionPopup.visibility = View.GONE

        // Takes the characters at indexes 8 to 10, so the stored number needs at least 11
        // characters, or substring throws StringIndexOutOfBoundsException. For example, an
        // 11-digit number yields its last three digits, shown after eight asterisks.
        val maskedPhone = PayUtils.localStorage.getMobileNumber().substring(8, 11)

        sendCodeTv.text =
            getString(R.string.masked_phone_format, "********" + maskedPhone)

        enterOtpTitle.setText(R.string.enter_otp_title_text)
        enterOtpTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        startResendTimer(resendTimeout)
        otpView.focusFirstDigit()
    }

    private fun showResendButton() {
        // Swaps the countdown text for the tappable resend text.
        resendCodeTv.visibility = View.GONE
        resendCodeTimer.visibility = View.VISIBLE
        val activity = requireActivity()
        resendCodeTimer.setTextColor(activity.getColorCompat(R.color.timer_text_color))
        resendCodeTimer.setText(R.string.resend_code_text)
        resendCodeTimer.setOnClickListener { onResendClick(this, it) }
    }

    private fun startResendTimer(seconds: Int?) {
        // A null length starts no timer and leaves the existing click listener in place.
        if (seconds == null) return
        // Removing the listener means the resend text cannot be tapped while a countdown runs.
        resendCodeTimer.setOnClickListener(null)

        val countdownInterval = TimeUnit.SECONDS.toMillis(1L)
        val countdownTime = TimeUnit.SECONDS.toMillis(seconds.toLong())

        timer = object : CountDownTimer(countdownTime, countdownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into minute and second parts. For example, 75000 ms
                // gives minute 1 and second 15.
                val second = (millisUntilFinished / 1000) % 60
                val minute = (millisUntilFinished / (1000 * 60)) % 60

                val timeText =
                    requireContext().getString(
                        R.string.resend_countdown_format,
                        PayUtils.formatDuration(minute, second)
                    )
                val activity = requireActivity()
                resendCodeTv.setTextColor(activity.getColorCompat(R.color.countdown_color))
                resendCodeTv.text = timeText
            }

            override fun onFinish() {
                showResendButton()
            }
        }
        timer?.start()
    }

    private fun restartResendTimer(seconds: Int) {

        // Clears any sending state, shows the "didn't receive" text and the countdown text, hides
        // the resend text, then starts a new countdown.
        showCancel()
        didntReceiveCodeTv.visibility = View.VISIBLE
        didntReceiveCodeTv.text = getString(R.string.didnt_receive_code)
        resendCodeTv.visibility = View.VISIBLE
        resendCodeTimer.visibility = View.GONE
        startResendTimer(seconds)
    }

    /**
     * Callbacks through which the sheet reports cancellation, network failure, retry and error
     * outcomes to its host.
     */
    interface OtpResultListener {
        fun onOtpCancelled()
        fun onNetworkError()
        fun otpBottomSheetCallBack()
        fun uploadBottomSheetCallBack(
            code: Int,
            message: String?
        )
    }


}
