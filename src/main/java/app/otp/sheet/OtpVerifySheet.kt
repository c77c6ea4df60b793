/*
 * A bottom sheet that collects a one-time code, shows a masked mobile number, runs a resend
 * countdown and reports the result through SheetCallback. newInstance puts its values in the
 * arguments bundle and sets the callback field directly. onCreateView builds the presenter and
 * copies the arguments into fields. onViewCreated then wires the views and either resends at once
 * or starts the countdown. After that the presenter drives the sheet through the PinChangeView
 * overrides: hideProgress shows the loading state, showDialog stores a new token and restarts the
 * countdown, and showSuccess closes the sheet.
 */
package app.otp.sheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.extensions.PayUtils
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.onDebouncedClick
import app.mvp.base.BaseBottomSheet
import app.pin.view.PinChangePresenter
import app.pin.view.PinChangeView
import app.presenter2.OtpComponent
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.LayoutRes
import az.StringRes
import az.StyleRes
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.otpview.OtpView
import otp.model.ResendOtpResponse
import java.util.concurrent.TimeUnit

/**
 * Implements PinChangeView so the presenter attached in initPresenter can call back into this
 * sheet.
 */
class OtpVerifySheet : BaseBottomSheet(), PinChangeView {

    /**
     * onOtpVerified receives the entered digits and the current challenge token, which may be one
     * replaced by showDialog. onDismissed receives errorCode, which is -1 unless showError ran.
     */
    interface SheetCallback {
        fun onOtpVerified(otp: String, challengeToken: String)
        fun onDismissed(errorCode: Int)
        fun onSheetClosed()
    }

    private lateinit var presenter: PinChangePresenter
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var otpView: OtpView
    private lateinit var resendCodeTimer: TextView
    private lateinit var resendCodeTv: TextView
    private lateinit var didntReceiveCodeTv: TextView
    private lateinit var sendCodeTv: TextView
    private lateinit var suggestionPopup: ImageView

    private lateinit var loadingLayout: View
    private lateinit var tvCancel: TextView

    /**
     * Holds 10 only until initPresenter overwrites it with the "resend_timeout" argument.
     */
    private var resendTimeout: Int = 10
    /**
     * Replaced by the token in each ResendOtpResponse; any null is turned into an empty string
     * when passed on.
     */
    private var challengeToken: String? = null

    /**
     * Only the values 1 and 2 are handled: they decide whether the sheet dismisses itself and
     * whether the alternate styling is applied.
     */
    private var appType = 1
    private var errorCode = -1

    /**
     * Holds the most recently started countdown; onDestroyView cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Set only by newInstance on the instance itself; it is not part of the arguments bundle.
     */
    private var callback: SheetCallback? = null

    private lateinit var resendCodeLl: LinearLayout

    /**
     * Stops a second popup from opening; it is cleared 150 ms after the popup closes.
     */
    private var popupShowing = false

    companion object Factory {

        fun getSheetTag(): String = "verify_otp_bottom_sheet_pay"

        fun newInstance(
            challengeToken: String,
            resendTimeout: Int,
            isWrongOtp: Boolean,
            previousOtp: String?,
            appType: Int,
            shouldResendOtp: Boolean = false,
            sheetCallBack: SheetCallback,
            errorMessage: String? = null
        ): OtpVerifySheet {
            // The bundle keys must match those read in initPresenter and onViewCreated.
            return OtpVerifySheet().apply {
                callback = sheetCallBack
                val bundle = Bundle().apply {
                    putString("ppay_challenge_token", challengeToken)
                    putInt("resend_timeout", resendTimeout)
                    putBoolean("is_wrong_otp", isWrongOtp)
                    putString("previous_otp", previousOtp)
                    putBoolean("should_resend_otp", shouldResendOtp)
                    putInt("app_type", appType)
                    putString("error_message", errorMessage)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Must run before onViewCreated, because the view setup reads appType, resendTimeout and the
     * presenter.
     */
    private fun initPresenter() {
        presenter =
            OtpComponent.builder().appComponent(PayUtils.getAppComponent()).build().presenter

        presenter.attachView(this)

        arguments?.apply {
            resendTimeout = getInt("resend_timeout")
            challengeToken = getString("ppay_challenge_token")
            appType = getInt("app_type")
        }
    }

    /* -----------------------------
     * Lifecycle
     * ----------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.BottomSheetStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initPresenter()
        // Back presses and outside taps don't close the sheet, so only cancel, submit (for appType
        // 1) and showSuccess close it.
        isCancelable = false
        return LayoutInflater.from(context)
            .inflate(LayoutRes.bottom_sheet_verify_otp_pay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops onTick from calling requireContext after the view is gone.
        timer?.cancel()
        presenter.detachView()
    }

    /* -----------------------------
     * Views
     * ----------------------------- */

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        resendCodeTv = view.findViewById(IdRes.resendCodeTv)
        resendCodeTimer = view.findViewById(IdRes.resendCodeTimer)
        otpView = view.findViewById(IdRes.otpView)
        submitBtn = view.findViewById(IdRes.submitBtn)
        didntReceiveCodeTv = view.findViewById(IdRes.didntReceiveCodeTv)
        sendCodeTv = view.findViewById(IdRes.sendCodeTv)
        tvCancel = view.findViewById(IdRes.tvCancel)
        resendCodeLl = view.findViewById(IdRes.resendCodeLl)

        // Masked mobile number: only characters 8..10 are shown
        sendCodeTv.text = getString(
            StringRes.otp_sent_to,
            "********${PayUtils.getLocalStorage().getMobileNumber().substring(8, 11)}"
        )

        suggestionPopup = view.findViewById(IdRes.otpSuggestionPopup)
        loadingLayout = view.findViewById(IdRes.loadingLayout)

        submitBtn.onDebouncedClick { onSubmitClicked() }
        // With appType 1 the sheet dismisses itself before notifying. With appType 2 only the
        // callback is told. Any other value makes cancel do nothing.
        tvCancel.onDebouncedClick {
            when (appType) {
                2 -> {
                    callback?.onDismissed(errorCode)
                }

                1 -> {
                    dismiss()
                    callback?.onDismissed(errorCode)
                }
            }
        }

        setupOtpListener()
        suggestionPopup.setOnClickListener { onSuggestionClick(it) }

        // After a wrong code, the previous digits are restored and submit stays disabled until an
        // edit triggers onOtpFilled again.
        if (arguments?.getBoolean("is_wrong_otp") == true) {
            otpView.setDefaultPin(arguments?.getString("previous_otp"))
            val errorMsg = arguments?.getString("error_message")
            if (errorMsg != null) {
                submitBtn.setButtonEnable(false)
                otpView.showErrorMessage(errorMsg)
            } else {
                otpView.showDefaultError()
                submitBtn.setButtonEnable(false)
            }
        } else {
            // Focus is posted with a 50 ms delay on the main looper instead of being requested
            // inline.
            Handler(Looper.getMainLooper()).postDelayed({
                otpView.focusFirstDigit()
            }, 50)
        }

        // A resend requested by the caller skips the countdown; otherwise the countdown starts
        // from resendTimeout.
        if (arguments?.getBoolean("should_resend_otp") == true) {
            resendOtpImmediately()
        } else {
            startResendTimer(resendTimeout)
        }

        if (appType == 2) {
            submitBtn.setButtonBackground(DrawableRes.page_three_cta_bg)
            tvCancel.background = requireContext().getDrawableCompat(DrawableRes.btn_water_ripple_effect_bg)
            tvCancel.setTextColor(requireContext().getColorCompat(ColorRes.gray_light))
        }

    }

    /* -----------------------------
     * Callbacks
     * ----------------------------- */

    private fun onSubmitClicked() {
        // Guards against the debounced click arriving while the button is disabled.
        if (!submitBtn.isEnabled) return

        // Only appType 1 closes the sheet before reporting; other values leave it open.
        if (appType == 1)
            dismiss()

        callback?.onOtpVerified(otpView.getOtpString(), challengeToken.orEmpty())
    }

    private fun onSuggestionClick(view: View) {
        if (popupShowing) return

        suggestionPopup.setImageResource(DrawableRes.logo_two)
        showSuggestionPopup()
    }

    /* -----------------------------
     * Timers / OTP listener
     * ----------------------------- */

    private fun startResendTimer(resendTimeout: Int?) {
        resendTimeout ?: return
        // For example, a timeout of 10 gives 10000 ms, ticking every 1000 ms.
        val timeToWait = TimeUnit.SECONDS.toMillis(resendTimeout.toLong())
        resendCodeTimer.setOnClickListener(null)
        timer = object : CountDownTimer(timeToWait, TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                // For 75000 ms left, minutes = 75000/60000%60 = 1 and seconds = 75000/1000%60 =
                // 15, so formatDuration receives (1, 15).
                val countdownString = requireContext().getString(
                    StringRes.resend_code_in,
                    PayUtils.formatDuration(millisUntilFinished / 60000 % 60, millisUntilFinished / 1000 % 60)
                )
                resendCodeTv.setTextColor(requireActivity().getColorCompat(ColorRes.gray_light))
                resendCodeTv.text = countdownString
            }

            // The countdown label is swapped for a clickable resend label.
            override fun onFinish() {
                resendCodeTv.visibility = View.GONE
                resendCodeTimer.visibility = View.VISIBLE
                resendCodeTimer.setTextColor(requireActivity().getColorCompat(ColorRes.orange))
                resendCodeTimer.text = getString(StringRes.resend_code)
                resendCodeTimer.setOnClickListener {
                    // Passes the current token (empty if null) and appType to the presenter's
                    // showError.
                    presenter.showError(challengeToken ?: "", appType)
                }
            }
        }
        timer?.start()
    }

    private fun setupOtpListener() {
        // A filled code enables submit, a partial code disables it, and any edit clears the shown
        // error.
        otpView.setOtpViewListener(
            object : OtpView.OtpViewListener {
                override fun onOtpFilled(otp: String) {
                    submitBtn.setButtonEnable(true)
                }

                override fun onOtpIncomplete() {
                    submitBtn.setButtonEnable(false)
                }

                override fun onOtpChanging() {
                    otpView.hideError()
                }
            }
        )
    }

    /* -----------------------------
     * Helpers
     * ----------------------------- */

    private fun updateSubmitState(isError: Boolean) {
        // Submit is always disabled here. When true, the error is shown and the last digit is
        // focused; when false, the first digit is focused.
        submitBtn.setButtonEnable(false)
        if (isError) {
            otpView.showDefaultError()
            otpView.focusLastDigit()
        } else {
            otpView.focusFirstDigit()
        }
    }

    /**
     * Shows the resend label in place of the countdown, then contacts the presenter at once
     * instead of waiting for a timer to finish.
     */
    private fun resendOtpImmediately() {
        resendCodeTv.visibility = View.GONE
        resendCodeTimer.visibility = View.VISIBLE
        resendCodeTimer.setTextColor(
            requireActivity().getColorCompat(ColorRes.orange)
        )
        resendCodeTimer.text = getString(StringRes.resend_code)
        presenter.showError(challengeToken ?: "", appType)
    }

    private fun showSuggestionPopup() {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(
            LayoutRes.otp_suggestion_popup,
            null
        )

        // The popup is anchored below sendCodeTv. The transparent background together with
        // isOutsideTouchable lets a tap outside the popup dismiss it.
        val popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val okButton = popupView.findViewById<TextView>(IdRes.okButton)
        okButton.setOnClickListener {
            dismissPopup(popupWindow, it)
        }

        popupWindow.setOnDismissListener { onPopupDismissed() }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true

        // The flag is set before showing, so a quick second tap returns early in
        // onSuggestionClick.
        popupShowing = true

        popupWindow.showAsDropDown(sendCodeTv)
    }

    private fun dismissPopup(popupWindow: PopupWindow, view: View) {
        // The icon and flag reset happen in the dismiss listener, so they also run when the popup
        // is closed by an outside tap.
        popupWindow.dismiss()
    }

    private fun onPopupDismissed() {
        // Restores the icon that onSuggestionClick swapped for logo_two.
        suggestionPopup.setImageResource(DrawableRes.logo_one)

        // Short delay so the tap that dismissed the popup doesn't reopen it
        Handler(Looper.getMainLooper()).postDelayed({
            popupShowing = false
        }, 150)
    }

    /* -----------------------------
     * MVP callbacks
     * ----------------------------- */

    fun showError(errorCode: Int) {
        // Disables input and submit, hides the resend row and relabels cancel. The code is stored
        // so that a later cancel reports it through onDismissed.
        otpView.showErrorAndDisable(getString(StringRes.error_occured_label_pay))
        tvCancel.text = getString(StringRes.go_back)
        submitBtn.setButtonEnable(false)
        resendCodeLl.visibility = View.GONE
        this.errorCode = errorCode
    }

    override fun showProgress() {
        // Returns the resend UI to its countdown state instead of showing a spinner.
        showResendOptions(resendTimeout)
    }

    override fun hideProgress() {
        // Shows the loading overlay and button progress, and relabels the resend text as sending.
        loadingLayout.visibility = View.VISIBLE
        submitBtn.showProgress()
        didntReceiveCodeTv.visibility = View.GONE
        resendCodeTimer.text = getString(StringRes.sending_code)
        resendCodeTimer.setTextColor(requireActivity().getColorCompat(ColorRes.gray))
    }

    override fun navigateBack() {
        // Undoes the loading state set by hideProgress; showResendOptions calls it first.
        loadingLayout.visibility = View.GONE
        submitBtn.hideProgress()
    }

    override fun showSuccess() {
        // Dismisses before notifying, whatever the appType.
        dismiss()
        callback?.onSheetClosed()
    }

    override fun showDialog(responseOtp: ResendOtpResponse) {
        // Later submits and resends use this new token.
        challengeToken = responseOtp.token
        showResendOptions(resendTimeout)
    }

    /**
     * Resets the label visibility to the countdown layout and restarts the timer with the
     * resendTimeout field's value.
     */
    private fun showResendOptions(resendTimeout: Int) {
        navigateBack()
        didntReceiveCodeTv.visibility = View.VISIBLE
        didntReceiveCodeTv.text = getString(StringRes.didnt_receive_code)
        resendCodeTv.visibility = View.VISIBLE
        resendCodeTimer.visibility = View.GONE
        startResendTimer(resendTimeout)
    }

    fun setSubmitEnabledDelayed(enabled: Boolean) {
        // Posted 30 ms later on otpView. The flag is passed on as updateSubmitState's isError, so
        // true shows the error and focuses the last digit, while false focuses the first digit;
        // submit ends up disabled in both cases.
        otpView.postDelayed({ updateSubmitState(enabled) }, 30)
    }
}
