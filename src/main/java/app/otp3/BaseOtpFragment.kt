/*
 * Base screen for entering a one-time code: it inflates the layout, binds its views and keeps the
 * submit button enabled only when every digit is filled and, if the terms row is visible, the
 * checkbox is ticked. Subclasses supply submitOtp and resendCode and set up the screen through the
 * protected helpers, while results arrive through the OtpVerifyView callbacks. One CountDownTimer
 * runs the resend delay, then turns the timer label into a tappable resend link. Error dialogs
 * send their primary button to DialogBackListener.
 */
package app.otp3

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog2.MessageBottomSheet
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.getColorCompat
import app.extensions.hide
import androidx.core.view.isVisible
import app.extensions.setClickableLinks
import app.extensions.show
import app.mvp.base.BaseFragment
import androidx.appcompat.app.AppCompatActivity
import app.res.ColorRes
import app.res.DeeplinkParams
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.otpview.OtpView
import java.util.concurrent.TimeUnit

abstract class BaseOtpFragment : BaseFragment(), OtpVerifyView {

    /**
     * Holds the most recently started resend countdown so onDestroyView can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * All views below are assigned in bindViews during onViewCreated; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var enterCodeTv: TextView
    private lateinit var otpView: OtpView
    private lateinit var resendCodeTv: TextView
    private lateinit var resendCodeLl: LinearLayout
    private lateinit var resendCodeTimer: TextView
    private lateinit var checkbox: CheckBox
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var loadingLayout: View
    private lateinit var didntReceiveCodeTv: TextView
    private lateinit var termsTv: TextView
    private lateinit var termsConditionRl: RelativeLayout
    private lateinit var errorInfoIcon: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragmnet_otp_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitleRes(StringRes.str_phone_no_verification)
        // Subclasses must call the protected helpers only after this super call, because they read
        // views assigned here.
        bindViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks, which call requireActivity and write to views, once the view
        // hierarchy is gone.
        countDownTimer?.cancel()
    }

    private fun bindViews(view: View) {
        enterCodeTv = view.findViewById(IdRes.enterCodeTv)
        otpView = view.findViewById(IdRes.otpView)
        resendCodeTv = view.findViewById(IdRes.resendCodeTv)
        resendCodeLl = view.findViewById(IdRes.resendCodeLl)
        resendCodeTimer = view.findViewById(IdRes.resendCodeTimer)
        checkbox = view.findViewById(IdRes.checkbox)
        submitBtn = view.findViewById(IdRes.submitBtnPay)
        loadingLayout = view.findViewById(IdRes.loadingLayout)
        didntReceiveCodeTv = view.findViewById(IdRes.didntReceiveCodeTv)
        termsConditionRl = view.findViewById(IdRes.termsConditionRl)
        errorInfoIcon = view.findViewById(IdRes.ivErrorInfo)

        // Set initial button state
        submitBtn.setButtonEnable(false)

        // First-digit focus is posted on the OtpView's queue and runs 300 ms later rather than
        // right away.
        otpView.postDelayed(
            Runnable {
                focusOtp()
            },
            300
        )
        // setTermsLinks uses termsTv, so it can only be called after this assignment.
        termsTv = view.findViewById(IdRes.termsTv)
        otpView.setOtpViewListener(object : OtpView.OtpViewListener {
            override fun onOtpFilled(code: String) {
                // With the terms row shown, a full code alone is not enough: every digit filled
                // but the box unticked keeps submit disabled.
                val allValid = if (termsConditionRl.isVisible) {
                    checkbox.isChecked && otpView.isOtpFull()
                } else {
                    otpView.isOtpFull()
                }
                submitBtn.setButtonEnable(allValid)
            }

            override fun onOtpIncomplete() {
                submitBtn.setButtonEnable(false)
            }

            // Any edit clears an error state left by resetOtp or a failed attempt.
            override fun onOtpChanging() {
                otpView.hideError()
            }
        })
        // Ticking enables submit only if the code is already full; unticking always disables it.
        // This listener does not check whether the terms row is visible.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            val allValid = if (isChecked) {
                otpView.isOtpFull()
            } else {
                false
            }
            submitBtn.setButtonEnable(allValid)
        }

        submitBtn.setOnClickListener { onSubmitClicked() }
    }

    private fun focusOtp() {
        otpView.focusFirstDigit()
    }

    /**
     * Pairs each link label with a click handler and passes both pairs to setClickableLinks; each
     * handler opens its URL in InAppWebActivity titled with the same label.
     */
    protected fun setTermsLinks(termsLink: String, privacyPolicyLink: String) {
        val termConditionLink = Pair<String, View.OnClickListener>(
            getString(StringRes.terms_condition_pay),
            View.OnClickListener {
                openTermsPage(termsLink, it)
            }
        )

        val privatePolicyLink = Pair<String, View.OnClickListener>(
            getString(StringRes.privacy_policy_pay),
            View.OnClickListener {
                openPrivacyPage(privacyPolicyLink, it)
            }
        )

        termsTv.setClickableLinks(termConditionLink, privatePolicyLink)
    }

    private fun openTermsPage(termsLink: String, view: View) {
        requireActivity().startActivity(
            InAppWebActivity.createIntent(
                requireActivity(),
                termsLink,
                getString(StringRes.terms_condition_pay)
            )
        )
    }

    private fun openPrivacyPage(link: String, view: View) {
        requireActivity().startActivity(
            InAppWebActivity.createIntent(
                requireActivity(),
                link,
                getString(StringRes.privacy_policy_pay)
            )
        )
    }

    abstract fun submitOtp(otp: String)

    /**
     * fromResend chooses both texts: true gives the resend-limit message with the OK button, false
     * the attempt-limit message with the go-back button. The sheet is built non-cancelable, so the
     * user must use its buttons.
     */
    private fun showOtpErrorDialog(fromResend: Boolean) {
        val message = getString(
            if (fromResend) StringRes.maximum_resend_try_exceed_pay else StringRes.maximum_otp_try_exceed_pay
        )
        MessageBottomSheet.Builder()
            .setMessage(message)
            .setIconSize(DeeplinkParams.iconSize, 3)
            .setPrimaryButtonText(
                getString(
                    if (fromResend) StringRes.ok_pay else StringRes.go_back_pay
                )
            )
            .setCancelable(false)
            .setListener(DialogBackListener(fromResend, this))
            .build()
            .show(childFragmentManager, "")
    }

    private fun onSubmitClicked() {
        // Returns early when submitBtn.isEnabled is false, so a click cannot send the code in that
        // state.
        if (!submitBtn.isEnabled) return
        submitOtp(otpView.getOtpString())
    }

    /**
     * Submit stays disabled until an edit fills the code again.
     */
    override fun onOtpVerifyFailed() {
        submitBtn.setButtonEnable(false)
        showOtpErrorDialog(false)
    }

    /**
     * Hides resendCodeLl before showing the resend-limit dialog.
     */
    override fun onResendLimitExceeded() {
        resendCodeLl.hide()
        showOtpErrorDialog(true)
    }

    abstract fun resendCode()

    /**
     * The dialog callback clears the entered digits and then asks for a new code; submit is
     * disabled right away, whatever the user picks.
     */
    override fun onOtpExpired() {
        PaymentDialogs.showOtpExpiredDialog(requireActivity() as AppCompatActivity, {
            otpView.clearOtp()
            resendCode()
        })
        submitBtn.setButtonEnable(false)
    }

    /**
     * Shows the overlay and button progress that hideLoading2 removes. For a resend it also hides
     * the prompt and puts a code-sent message on the timer label.
     */
    override fun showOtpSent(resend: Boolean) {
        loadingLayout.visibility = View.VISIBLE
        submitBtn.showProgress()
        if (resend) {
            didntReceiveCodeTv.visibility = View.GONE
            resendCodeTimer.text = getString(StringRes.str_code_sent)
            resendCodeTimer.setTextColor(getColorCompat(requireActivity(), ColorRes.skyblue_light))

        }
    }

    override fun hideLoading2() {
        loadingLayout.visibility = View.GONE
        submitBtn.hideProgress()
    }

    /**
     * Puts the OtpView in its default error state, which onOtpChanging clears on the next edit.
     */
    protected fun resetOtp() {
        submitBtn.setButtonEnable(false)
        otpView.showDefaultError()
    }

    protected fun setSubmitButtonText(text: String) {
        submitBtn.setButtonText(text)
    }

    /**
     * Null means no countdown and no view changes. Otherwise the timer label loses its click
     * handler, so it cannot trigger a resend while counting, and the timer ticks once per second.
     */
    protected fun startResendTimer(countDownTime: Int?) {
        if (countDownTime == null) {
            return
        }
        resendCodeTimer.setOnClickListener(null)
        countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(countDownTime.toLong()), TimeUnit.SECONDS.toMillis(1)) {
            // When time runs out, the countdown text is hidden and the timer label becomes a
            // visible resend link.
            override fun onFinish() {
                resendCodeTv.visibility = View.GONE
                resendCodeTimer.visibility = View.VISIBLE
                resendCodeTimer.setTextColor(getColorCompat(requireActivity(), ColorRes.resend_code_active))
                resendCodeTimer.setText(StringRes.resend_code_now)
                resendCodeTimer.setOnClickListener {
                    resendCode()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // For example 125000 ms left gives minutes 2 and seconds 5. Minutes wrap at 60, so
                // times of an hour or more lose their hours.
                val seconds = (millisUntilFinished / 1000) % 60
                val minutes = (millisUntilFinished / (1000 * 60)) % 60
                val timeSpentText = getString(
                    StringRes._resend_code_time,
                    PayUtils.formatDuration(minutes, seconds)
                )
                resendCodeTv.setTextColor(getColorCompat(requireActivity(), ColorRes.resend_code_countdown))
                resendCodeTv.text = timeSpentText
            }
        }.also {
            it.start()
        }
    }

    /**
     * showTerms also changes the rule for enabling submit, since onOtpFilled checks this row's
     * visibility.
     */
    protected fun showPhoneNumber(phoneNumber: String, showTerms: Boolean = false) {
        if (showTerms) {
            termsConditionRl.show()
        } else {
            termsConditionRl.hide()
        }
        enterCodeTv.text =
            getString(StringRes.str_otp_sent, PayUtils.formatPhoneNumberCompact(phoneNumber))
    }

    /**
     * Unlike showDidntReceiveCodeTimer, this makes resendCodeTv visible, the view onTick writes
     * the countdown into.
     */
    protected fun showResendCodeOption(countDownTime: Int?) {
        didntReceiveCodeTv.visibility = View.VISIBLE
        didntReceiveCodeTv.text = getString(StringRes.str_receive_new_code)
        resendCodeTv.visibility = View.VISIBLE

        resendCodeTimer.visibility = View.GONE
        startResendTimer(countDownTime) // Pass seconds to start the timer
    }

    /**
     * Leaves resendCodeTv as it is, so the countdown text shows only if it is already visible.
     */
    protected fun showDidntReceiveCodeTimer(countDownTime: Int?) {
        didntReceiveCodeTv.visibility = View.VISIBLE
        didntReceiveCodeTv.text = getString(StringRes.str_did_not_receive_code)
        resendCodeTimer.visibility = View.GONE

        startResendTimer(countDownTime)
    }
}
