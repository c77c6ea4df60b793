/*
 * Drives a phone-number-and-PIN login screen that picks one of three layouts from a phone number
 * passed in arguments or one saved in local storage, validates both inputs live, and hands the
 * credentials to LoginPresenter. The presenter is built in onCreateView, attached to this fragment
 * as its LoginView and detached in onDestroy. It answers through the overridden view methods,
 * which toggle progress, show PIN messages, open a support dialog or launch OTP verification. A
 * successful OTP result, like showForgotPassword, reports back through LoginListener.onLoggedIn,
 * and the sign-up links call onSignUp. Views must be bound in onViewCreated before refreshState,
 * handleBackPress2 or requestInputFocus run, since those touch lateinit fields.
 */
package app.login3

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.ResultCallback
import app.extensions.SimpleTextWatcher
import app.extensions.UnderlinedClickableSpan
import app.extensions.getColorCompat
import app.extensions.hide
import app.extensions.insertLineBreakIfNecessary
import app.extensions.loadImageUrl
import app.extensions.postBoldClickableSpan
import app.extensions.show
import app.mvp.base.BaseFragment
import app.mvp.login.LoginPresenter
import app.mvp.login.LoginView
import atomdata.OtpData
import auth.presenter2.PresenterComponent
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.auth.forgotpin.enternumber.view.ForgotPinEnterNumberActivity
import com.melralio.usersdk.ui.auth.login.otpverify.view.LoginOtpVerificationActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPhoneNumberWidget
import com.melralio.usersdk.util.customview.widget.PayPinView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.rxjava3.core.Observable
import textchanges.textChanges
import io.reactivex.rxjava3.functions.BiFunction

class LoginFragment : BaseFragment(), LoginView {

    /**
     * Set in initPresenter from a freshly built component; because it is lateinit, onDestroy
     * assumes onCreateView already ran.
     */
    private lateinit var presenter: LoginPresenter

    private lateinit var submitButton: LoadingButtonPay
    private lateinit var payPinView: PayPinView
    private lateinit var payNumberWidget: PayPhoneNumberWidget

    private lateinit var loadingLayout: View
    private lateinit var enterNumberLayout: RelativeLayout
    private lateinit var existingNumberLayout: RelativeLayout
    private lateinit var userNumberText: TextView
    private lateinit var signUpText: TextView

    /**
     * Read once when the fragment object is constructed, so refreshState and handleBackPress2
     * never see a number stored later. An empty value selects the enter-number layout.
     */
    private val savedPhoneNumber: String = PayUtils.getLocalStorage().savedPhoneNumber

    /**
     * Set only by newInstance and not kept in the arguments bundle, so an instance created any
     * other way has null here and every callback?. call does nothing.
     */
    private var callback: LoginListener? = null
    private lateinit var afterSignUpNumberLayout: RelativeLayout
    private lateinit var signUpLoginNumberText: TextView

    private lateinit var parentLayout: RelativeLayout
    private lateinit var backArrow: ImageView
    private lateinit var profilePic: ImageView
    private lateinit var welcomeBackText: TextView

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. Only RESULT_OK from the OTP screen counts as logged in;
     * any other result is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                callback?.onLoggedIn()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initPresenter()
        return inflater.inflate(LayoutRes.fragment_login_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun initPresenter() {
        // A second onCreateView on the same instance detaches the old presenter first, so only one
        // presenter holds this view.
        if (::presenter.isInitialized) presenter.detachView()
        presenter = PresenterComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        submitButton = view.findViewById(IdRes.submitBtnPay)
        payPinView = view.findViewById(IdRes.payPinView)
        payNumberWidget = view.findViewById(IdRes.payNumberWidget)
        loadingLayout = view.findViewById(IdRes.loadingLayout)
        enterNumberLayout = view.findViewById(IdRes.enterNumberRl)
        existingNumberLayout = view.findViewById(IdRes.existingNumberRl)
        userNumberText = view.findViewById(IdRes.loginNumberTv)
        profilePic = view.findViewById(IdRes.ivProfilePic)
        welcomeBackText = view.findViewById(IdRes.welcomeBackTv)
        signUpText = view.findViewById(IdRes.signUpTv)
        parentLayout = view.findViewById(IdRes.parentLayout)
        afterSignUpNumberLayout = view.findViewById(IdRes.afterSignUpNumberRl)
        signUpLoginNumberText = view.findViewById(IdRes.signUpLoginNumberTv)
        backArrow = view.findViewById(IdRes.ivBackArrow)
        // Starts disabled; only the validation subscriber in setupValidation can enable it.
        submitButton.setButtonEnable(false)
        applyInitialVisibility()
        backArrow.setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<TextView>(IdRes.forgotPinTv).setOnClickListener {
            goBack()
            startActivity(Intent(requireActivity(), ForgotPinEnterNumberActivity::class.java))
        }
        // Runs after applyInitialVisibility, so a loginStep of 2 forces the back arrow visible
        // even when the saved-number path hid it.
        if (PayUtils.getLocalStorage().loginStep == 2) {
            show(backArrow)
        }
        setupValidation()
        submitButton.setOnClickListener {
            goBack()
            submitLogin()
        }
        // The keyboard done action submits only when the button is already enabled, so it obeys
        // the same validation, but unlike the button click it does not call goBack first.
        payPinView.setOnImeActionDoneListener(object : ResultCallback<Int> {
            override fun onResult(value: Int) {
                if (submitButton.isEnabled) {
                    submitLogin()
                }
            }
        })
        requestInputFocus()
    }

    private fun setupValidation() {
        // The phone stream keeps its initial value, so a number prefilled from arguments or
        // storage counts as soon as the PIN is typed.
        val phoneInput = payNumberWidget.numberEt.textChanges()
        // The PIN stream skips its initial value, so validation starts once the PIN changes
        val pinInput = payPinView.pinEt.textChanges().skipInitialValue()
        val textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the operator error as soon as the number reaches 11 characters with a code
                // of -1, before any PIN is typed; any other length or a known operator clears it.
                if (s.length == 11 && PayUtils.getOperatorCode(s.toString()) == -1) {
                    payNumberWidget.showError(requireContext().getString(StringRes.invalid_operator_number_pay))
                } else {
                    payNumberWidget.hideError()
                }
            }
        }
        // combineLatest emits only once both streams have a value, and because the PIN stream
        // skips its initial value, the first emission comes with the first PIN edit. Each emission
        // removes the watcher, so from then on operator errors come only from this subscriber. The
        // watcher is attached after subscribe and covers number edits made before that.
        Observable.combineLatest(phoneInput, pinInput, FormValidator()).subscribe { isValid: Boolean ->
            payNumberWidget.numberEt.removeTextChangedListener(textWatcher)
            // With manual entry visible, a pending number error and the PIN error state are
            // cleared on every change, and the check below raises the operator error again if it
            // still applies.
            if (enterNumberLayout.visibility == View.VISIBLE && payNumberWidget.isErrorOccurred()) {
                payNumberWidget.hideError()
                payPinView.resetErrorState()
            }
            // Example: 11 characters with getOperatorCode returning -1 fail FormValidator and show
            // the message; 10 characters also fail but show nothing.
            if (!isValid && payNumberWidget.numberEt.length() == 11 && PayUtils.getOperatorCode(
                    payNumberWidget.numberEt.text.toString()
                ) == -1
            ) {
                payNumberWidget.showError(requireContext().getString(StringRes.invalid_operator_number_pay))
            }
            submitButton.setButtonEnable(isValid)
        }
        payNumberWidget.numberEt.addTextChangedListener(textWatcher)
    }

    /**
     * Reads the current field text rather than the validated stream values, so the presenter gets
     * whatever is on screen, including a number prefilled from arguments or storage.
     */
    private fun submitLogin() {
        val phone = payNumberWidget.numberEt.text.toString()
        val pin = payPinView.pinEt.text.toString()
        presenter.login(phone, pin, PayUtils.getDeviceId(requireContext()))
    }

    /**
     * Undoes showLoginSuccess by stopping the button progress and removing the loading overlay.
     */
    override fun navigateToHome() {
        submitButton.hideProgress()
        loadingLayout.visibility = View.GONE
    }

    /**
     * Goes straight to the OTP screen through resultLauncher, passing all three arguments
     * unchanged into its intent.
     */
    override fun showTermsDialog(
        challengeToken: String, phoneNumber: String, otpVerifyData: OtpData
    ) {
        startOtpVerification(challengeToken, phoneNumber, otpVerifyData)
    }

    override fun showLoginSuccess() {
        submitButton.showProgress()
        loadingLayout.visibility = View.VISIBLE
    }

    /**
     * This method and the next two differ only in the string resource passed to the support dialog
     * as the error location.
     */
    override fun showPasswordError() {
        openSupportPage(StringRes.password_error_support_pay)
    }

    override fun showEmailError() {
        openSupportPage(StringRes.email_error_support_pay)
    }

    override fun clearErrors() {
        openSupportPage(StringRes.clear_errors_support_pay)
    }

    override fun showForgotPassword() {
        callback?.onLoggedIn()
    }

    /**
     * Example: an 11-character number with a known operator plus a 5-character PIN gives true; a
     * 4-character PIN or an operator code of -1 gives false.
     */
    private class FormValidator : BiFunction<CharSequence, CharSequence, Boolean> {
        override fun apply(phoneNumber: CharSequence, pin: CharSequence): Boolean {
            return phoneNumber.length == 11 && pin.length == 5 && PayUtils.getOperatorCode(phoneNumber.toString()) != -1
        }
    }

    private fun startOtpVerification(
        challengeToken: String, phoneNumber: String, otpVerifyData: OtpData
    ) {
        val activity = requireActivity()
        resultLauncher.launch(
            LoginOtpVerificationActivity.factory.createIntent(
                activity,
                challengeToken,
                phoneNumber,
                otpVerifyData
            )
        )
    }

    /**
     * Priority: a non-empty number from arguments wins, then an empty saved number shows manual
     * entry, and otherwise the saved-number screen is shown. In the arguments case only the
     * after-sign-up layout is changed here, so the other two layouts keep whatever visibility they
     * already had.
     */
    private fun applyInitialVisibility() {
        val passedPhone = arguments?.getString(KEY_PHONE_NUMBER)
        if (!passedPhone.isNullOrEmpty()) {
            afterSignUpNumberLayout.visibility = View.VISIBLE
            signUpLoginNumberText.text = passedPhone
            payNumberWidget.numberEt.setText(passedPhone)
            hide(signUpText)
        } else if (savedPhoneNumber.isEmpty()) {
            show(enterNumberLayout)
            hide(existingNumberLayout)
            show(backArrow)
            updateSignUpState(false)
        } else {
            showExistingUser(savedPhoneNumber)
            hide(backArrow)
            updateSignUpState(true)
        }
    }

    /**
     * Sets signUpText again on every call before adding spans, so switching state rebuilds the
     * links from the new string.
     */
    private fun updateSignUpState(existingUser: Boolean) {
        if (existingUser) {
            signUpText.text = getString(StringRes.sign_up_or_another_account_pay)
            insertLineBreakIfNecessary(signUpText, getString(StringRes.another_account_pay))
            postBoldClickableSpan(
                signUpText, getString(StringRes._sign_up),
                getColorCompat(requireContext(), ColorRes.link_text_color),
                object : UnderlinedClickableSpan.SpanClickListener {
                    override fun onSpanClick() {
                        callback?.onSignUp()
                    }
                })
            postBoldClickableSpan(
                signUpText, getString(StringRes.another_account_pay),
                getColorCompat(requireContext(), ColorRes.link_text_color),
                object : UnderlinedClickableSpan.SpanClickListener {
                    // Clears both fields, switches to manual entry and calls this method once more
                    // with false, so the text becomes the plain sign-up link; the transparent
                    // highlight hides the tap highlight left on the span.
                    override fun onSpanClick() {
                        payNumberWidget.numberEt.setText("")
                        show(enterNumberLayout)
                        hide(existingNumberLayout)
                        payPinView.pinEt.setText("")
                        payNumberWidget.numberEt.requestFocus()
                        show(backArrow)
                        signUpText.highlightColor = Color.TRANSPARENT
                        updateSignUpState(false)
                    }
                })
        } else {
            signUpText.text = getString(StringRes.no_account_sign_up_pay)
            insertLineBreakIfNecessary(signUpText, getString(StringRes.sign_up_pay))
            postBoldClickableSpan(signUpText, getString(StringRes.sign_up_pay),
                getColorCompat(requireContext(), ColorRes.link_text_color),
                object : UnderlinedClickableSpan.SpanClickListener {
                    override fun onSpanClick() {
                        callback?.onSignUp()
                    }
                })
        }
    }

    private fun showExistingUser(phoneNumberSave: String) {
        // The field keeps the full number for submitting, while the label shows the masked form.
        userNumberText.text = maskPhoneNumber(phoneNumberSave)
        payNumberWidget.numberEt.setText(phoneNumberSave)
        val profilePicUrl = PayUtils.getLocalStorage().profilePicUrl
        if (profilePicUrl.isNotEmpty()) {
            show(profilePic)
            loadImageUrl(
                profilePic,
                profilePicUrl
            )
        } else {
            hide(profilePic)
        }
        val savedUserName = requireContext().getString(
            StringRes.welcome_back_name_pay, PayUtils.getLocalStorage().userName)
        welcomeBackText.text = savedUserName
        payPinView.pinEt.setText("")
        show(existingNumberLayout)
        hide(enterNumberLayout)
        // A loginStep of 1 hides the back arrow on this screen; other values leave it as it was.
        if (PayUtils.getLocalStorage().loginStep == 1) hide(backArrow)
        payPinView.pinEt.requestFocus()
    }

    /**
     * Keeps the first three characters and those at indexes 8 to 10, so "abcdefghijk" becomes
     * "abc*****ijk". Input shorter than 11 characters makes substring throw, and anything after
     * index 10 is dropped.
     */
    private fun maskPhoneNumber(phoneNumber: String): String {
        return phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(8, 11)
    }

    private fun openSupportPage(errorLocation: Int) {
        // With no saved user id the method returns without any dialog. The cast below requires the
        // host activity to be an AppCompatActivity.
        if (PayUtils.getSavedUserId().isEmpty()) return
        PaymentDialogs.showCallSupportDialog(
            requireActivity() as AppCompatActivity, errorLocation, PayUtils.getSavedUserId()
        )
    }

    /**
     * Runs layout selection again with the savedPhoneNumber captured at construction, then opens
     * the keyboard on whichever field is now visible.
     */
    fun refreshState() {
        applyInitialVisibility()
        requestInputFocus()
    }

    /**
     * Returns false after switching from manual entry back to the saved-number screen, which
     * happens only when neither the saved-number nor the after-sign-up layout is showing and a
     * saved number exists; it returns true in every other case, with nothing changed.
     */
    fun handleBackPress2(): Boolean {
        return if (existingNumberLayout.visibility != View.VISIBLE &&
            afterSignUpNumberLayout.visibility != View.VISIBLE && savedPhoneNumber.isNotEmpty()
        ) {
            showExistingUser(savedPhoneNumber)
            updateSignUpState(true)
            false
        } else {
            true
        }
    }

    /**
     * The enter-number layout is checked first, so its field wins if another layout is also
     * visible; with none visible no keyboard is requested.
     */
    fun requestInputFocus() {
        when {
            enterNumberLayout.visibility == View.VISIBLE -> {
                PayUtils.showKeyboardDelayed(requireContext(), payNumberWidget.numberEt, 300)
            }

            existingNumberLayout.visibility == View.VISIBLE || afterSignUpNumberLayout.visibility == View.VISIBLE -> PayUtils.showKeyboardDelayed(
                requireContext(), payPinView.pinEt, 300
            )
        }
    }

    /**
     * Touches no loader view: it clears the PIN, refreshes the number hint when manual entry is
     * visible, and shows the wrong-information message on the PIN view.
     */
    override fun showLoader2() {
        payPinView.pinEt.setText("")
        if (enterNumberLayout.visibility == View.VISIBLE) {
            payNumberWidget.updateHintText()
        }
        payPinView.showErrorMessage(requireContext().getString(StringRes.wrong_information_input_pay))
    }

    /**
     * Unlike showLoader2 it keeps the typed PIN, and shows the account-locked message instead.
     */
    override fun hideLoader2() {
        if (enterNumberLayout.visibility == View.VISIBLE) {
            payNumberWidget.updateHintText()
        }
        payPinView.showErrorMessage(requireContext().getString(StringRes.account_locked_for_5_min_pay))
    }

    interface LoginListener {
        fun onSignUp()
        fun onLoggedIn()
    }

    companion object {
        private const val KEY_PHONE_NUMBER = "phone_number"

        /**
         * phoneNumber may be null; applyInitialVisibility treats null and empty alike and falls
         * back to the saved number.
         */
        fun newInstance(phoneNumber: String?, callback: LoginListener?) =
            LoginFragment().apply {
                this.callback = callback
                arguments = Bundle().apply {
                    putString(KEY_PHONE_NUMBER, phoneNumber)
                }
            }

        fun getTag(): String {
            return "login_fragment"
        }
    }
}
