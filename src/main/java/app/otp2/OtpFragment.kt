/*
 * Base dialog for entering a one-time code: subclasses handle submission, cancel and successful
 * verification, while this class manages the views, a resend countdown and a help popup.
 * onCreateView gets a presenter from the factory and attaches itself to it, and onViewCreated
 * binds the views, wires the buttons and starts the countdown. Presenter callbacks move the screen
 * between states: loading (retry), idle (start2), a fresh countdown (attachView, loadData) and
 * closing (stop). While the countdown runs, resendCodeTv shows the remaining time; when it ends,
 * resendCodeTimer becomes a clickable resend link that passes otpReference to the presenter.
 */
package app.otp2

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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import app.R
import app.auth.factory.AuthFactory
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.ui.util.getColorCompat
import app.extensions.onDebouncedClick
import app.presenter3.Presenter
import app.presenter3.PresenterView
import app.secure.base.SecureBaseFragment
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.otpview.OtpView
import java.util.concurrent.TimeUnit
import otp.model.ResendOtpResponse

internal abstract class OtpFragment : SecureBaseFragment(), Presenter {

    private lateinit var mPresenter: PresenterView
    private lateinit var resendCodeTv: TextView
    private lateinit var resendCodeTimer: TextView
    private lateinit var otpView: OtpView
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var resendCodeLayout: LinearLayout
    /**
     * Null until the first countdown starts. It is cancelled in onDestroyView and resetAndResend
     * so onTick cannot reach requireContext after the view is gone.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var suggestionPopup: ImageView
    private lateinit var didntReceiveCodeTv: TextView
    private lateinit var sendCodeTv: TextView
    private lateinit var tvCancel: TextView
    private lateinit var loadingLayout: View

    protected lateinit var scrollView: NestedScrollView

    /**
     * Token from the latest ResendOtpResponse, or empty if none has arrived or the token was null;
     * it is sent to the presenter on every resend.
     */
    protected var otpReference: String = ""
    /**
     * Length in seconds of every countdown. Subclasses must set it before onViewCreated for the
     * first countdown to use it.
     */
    protected var resendTimeout: Int = 30
    /**
     * Guards against opening a second popup while one is shown; it is cleared only after a delay
     * in onPopupDismissed.
     */
    private var isPopupShowing = false

    abstract fun onVerified()
    abstract fun onOtpSubmitted(otp: String)
    abstract fun onCancelClicked()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place before the dialog is built.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.PpyCustomDialog
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches do not close the dialog. The only ways out are tvCancel
        // or the presenter calling stop.
        isCancelable = false
        // A new presenter is attached each time the view is created, and onDestroyView detaches
        // it, so attach and detach stay paired.
        initPresenter()
        return LayoutInflater.from(context).inflate(R.layout.fragment_otp_pay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        mPresenter.detachView()
    }

    private fun initPresenter() {
        val component = PayUtils.getAppComponent()
        val authFactory = AuthFactory.builder()
        val otpPresenter: PresenterView =
            authFactory.appComponent(component).build().getPresenter()
        mPresenter = otpPresenter
        mPresenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        resendCodeTv = view.findViewById(R.id.resendCodeTv)
        resendCodeTimer = view.findViewById(R.id.resendCodeTimer)
        otpView = view.findViewById(R.id.otpView)
        submitBtn = view.findViewById(R.id.submitBtn)
        didntReceiveCodeTv = view.findViewById(R.id.didntReceiveCodeTv)
        sendCodeTv = view.findViewById(R.id.sendCodeTv)
        tvCancel = view.findViewById(R.id.tvCancel)
        resendCodeLayout = view.findViewById(R.id.resendCodeLl)
        // Only digits 8..10 of the stored number are shown, the rest is masked
        sendCodeTv.text = getString(
            R.string.otp_code_send_text,
            "********" + PayUtils.getLocalStorage().phoneNumber.substring(8, 11)
        )
        suggestionPopup = view.findViewById(R.id.otpSuggestionPopup)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        scrollView = view.findViewById(R.id.scrollView)

        submitBtn.onDebouncedClick {
            onOtpSubmitted(otpView.getOtpString())
        }
        tvCancel.onDebouncedClick {
            onCancelClicked()
        }

        setupOtpListener()
        // The first countdown starts as soon as the views are bound, before any resend response
        // arrives.
        startCountDown(resendTimeout)

        suggestionPopup.setOnClickListener { img: View ->
            if (isPopupShowing) {
                return@setOnClickListener
            }
            // The help icon switches to a close icon while the popup is open, and onPopupDismissed
            // switches it back.
            suggestionPopup.setImageResource(R.drawable.ic_close_help)
            showSuggestionPopup()
        }

        otpView.focusFirstDigit()


    }

    private fun showResendTimerState() {
        resendCodeTv.visibility = View.GONE
        resendCodeTimer.visibility = View.VISIBLE
        // The resend link first appears in a muted color. retry later recolors it and changes its
        // text while a resend is in progress.
        resendCodeTimer.setTextColor(requireActivity().getColorCompat(R.color.ppy_color_on_surface_5))
        resendCodeTimer.setText(R.string.otp_code_resend_text)
        resendCodeTimer.setOnClickListener { onResendClicked(it) }
    }

    private fun onResendClicked(it: View) {
        mPresenter.showError(otpReference)
    }

    private fun showSuggestionPopup() {
        val layoutInflater = LayoutInflater.from(context)
        val customView = layoutInflater.inflate(R.layout.popup_suggestion, null)
        val popupWindow =
            PopupWindow(customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val tv_close_suggestions = customView.findViewById<TextView>(R.id.tv_close_suggestions)
        tv_close_suggestions.setOnClickListener { onPopupCloseClicked(popupWindow, it) }
        popupWindow.setOnDismissListener { onPopupDismissed() }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        isPopupShowing = true
        // The popup is anchored below the masked phone text. Touching outside the popup or tapping
        // its close text dismisses it, and both paths reach onPopupDismissed.
        popupWindow.showAsDropDown(sendCodeTv)
    }

    private fun onPopupDismissed() {
        suggestionPopup.setImageResource(R.drawable.ic_help_suggestion)
        // Delay the reset so the dismissing touch does not reopen the popup
        Handler(Looper.getMainLooper()).postDelayed({
            resetPopupShowing()
        }, 150)
    }

    private fun resetPopupShowing() {
        isPopupShowing = false
    }

    private fun onPopupCloseClicked(popupWindow: PopupWindow, v: View) {
        popupWindow.dismiss()
    }

    private fun startCountDown(seconds: Int?) {
        if (seconds == null) return
        // The resend link is not clickable while a countdown runs; showResendTimerState
        // re-attaches the listener in onFinish.
        resendCodeTimer.setOnClickListener(null)
        val millis = TimeUnit.SECONDS.toMillis(seconds.toLong())
        countDownTimer = object : CountDownTimer(millis, TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into minutes and seconds. For example, 90500 ms gives
                // 90 % 60 = 30 seconds and 1 % 60 = 1 minute.
                val remainingSec = millisUntilFinished / 1000 % 60
                val remainingMin = millisUntilFinished / (60 * 1000) % 60
                val durationText = PayUtils.formatDuration(remainingMin, remainingSec)
                val timeLeft = requireContext().getString(R.string.otp_time_text, durationText)
                resendCodeTv.setTextColor(requireActivity().getColorCompat(R.color.ppy_color_on_surface_3))
                resendCodeTv.text = timeLeft
            }

            override fun onFinish() {
                showResendTimerState()
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Handles an expired code: the form is hidden, the countdown stops, and the resend link is
     * shown. Only after the user confirms the expired-code dialog is the form shown again, the
     * entered digits cleared, and a resend requested.
     */
    protected fun resetAndResend() {
        scrollView.visibility = View.GONE
        countDownTimer?.cancel()
        showResendTimerState()
        PaymentDialogs.showOtpExpiredDialog(requireActivity()) {
            scrollView.visibility = View.VISIBLE
            otpView.clearOtp()
            mPresenter.showError(otpReference)
        }

    }

    /**
     * Marks the entered code as wrong and disables submit. The listener in setupOtpListener
     * enables it again only when all digits are filled.
     */
    protected fun resetOtp() {
        otpView.showDefaultError()
        submitBtn.setButtonEnable(false)
    }

    /**
     * Clears any loading state first, then shows the "didn't receive" prompt and a new countdown
     * in place of the resend link.
     */
    private fun showResendCodeState(seconds: Int) {
        start2()
        didntReceiveCodeTv.visibility = View.VISIBLE
        didntReceiveCodeTv.text = getString(R.string.otp_didnt_receive_code_txt)
        resendCodeTv.visibility = View.VISIBLE
        resendCodeTimer.visibility = View.GONE
        startCountDown(seconds)
    }

    override fun attachView(resendOtpResponse: ResendOtpResponse) {
        // The token is stored before the countdown restarts, so the next resend click sends this
        // new reference.
        otpReference = resendOtpResponse.token ?: ""
        showResendCodeState(resendTimeout)
    }

    override fun retry() {
        // Covers the form with the loading layout and shows the "resending" text on the link until
        // start2 or showResendCodeState clears the loading state.
        loadingLayout.visibility = View.VISIBLE
        submitBtn.showProgress()
        didntReceiveCodeTv.visibility = View.GONE
        resendCodeTimer.text = getString(R.string.otp_code_resending_text)
        resendCodeTimer.setTextColor(requireActivity().getColorCompat(R.color.link_color))
    }

    override fun start2() {
        loadingLayout.visibility = View.GONE
        submitBtn.hideProgress()
    }

    override fun stop() {
        // The dialog is dismissed before the subclass is told the code was verified.
        dismiss()
        onVerified()
    }

    override fun loadData() {
        showResendCodeState(resendTimeout)
    }

    private fun setupOtpListener() {
        // Submit stays enabled only while the code is complete. Any change to the digits also
        // clears an error shown by resetOtp.
        otpView.setOtpViewListener(object : OtpView.OtpViewListener {
            override fun onOtpIncomplete() {
                submitBtn.setButtonEnable(false)
            }

            override fun onOtpChanging() {
                otpView.hideError()
            }

            override fun onOtpFilled(otpString: String) {
                submitBtn.setButtonEnable(true)
            }

        })
    }

    companion object
}
