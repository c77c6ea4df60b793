/*
 * Collects a phone number and operator for sign-up, submits them through OtpVerifyPresenter, then
 * opens the OTP verification screen. The presenter is built and attached in onCreateView, before
 * onViewCreated wires the widgets, and is detached in onDestroy. The input widget's validity
 * switches the submit button on and off. The presenter's view callbacks toggle progress, show
 * field errors or block submission. A successful result from the verification activity is
 * forwarded to the listener given to newInstance.
 */
package app.signup.number

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.verify.VerifyResponse
import app.extensions.PayUtils
import app.extensions.UnderlinedClickableSpan
import app.extensions.getColorCompat
import app.ui.util.getColorCompat
import app.extensions.insertLineBreakIfNecessary
import app.extensions.postBoldClickableSpan
import app.mvp.base.BaseFragment
import app.otpverify.OtpVerifyPresenter
import app.otpverify.OtpVerifyView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.auth.signup.verifyotp.view.VerifyOtpActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.SignUpEnterNumberWidgetPay
import java.util.HashMap
import liveliness.presenter.OtpVerifyComponent

class SignUpEnterNumberFragment : BaseFragment(), OtpVerifyView {
    /**
     * Set only through newInstance. A fragment created any other way has no listener, and every ?.
     * call on it does nothing.
     */
    private var listener: FragmentChangeListener? = null
    private lateinit var presenter: OtpVerifyPresenter

    private lateinit var signUpEnterNumberWidget: SignUpEnterNumberWidgetPay
    private lateinit var submitButton: LoadingButtonPay
    private lateinit var signInText: TextView
    private lateinit var loadingLayout: View

    companion object {
        fun newInstance(listener: FragmentChangeListener): SignUpEnterNumberFragment {
            return SignUpEnterNumberFragment().apply { this.listener = listener }
        }

        fun getFragmentTag(): String = "sign_up_enter_number_fragment"
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created.
     * Only RESULT_OK continues the flow, and any other result is ignored.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                listener?.onContinue()
            }
        }

    interface FragmentChangeListener {
        fun onContinue()
        fun onSignInClicked()
    }

    /**
     * presenter is lateinit, so this must run before the submit click handler or the view
     * callbacks can use it.
     */
    private fun initPresenter() {
        presenter = OtpVerifyComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build().presenter

        presenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        initPresenter()
        return inflater.inflate(R.layout.signUpEnterNumberFragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setToolbarTitleRes(R.string.signUpTitle)

        signUpEnterNumberWidget = view.findViewById(R.id.enterNumberWidget)
        submitButton = view.findViewById(R.id.submitBtnPay)
        signInText = view.findViewById(R.id.signInTv)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        // Runs after the lookups above because it uses both the widget and the button.
        setupSubmitButton()


        val text = getString(R.string._login_pay)
        // The line break is applied to the text before the clickable span is posted on the same
        // TextView.
        insertLineBreakIfNecessary(signInText, text)


        postBoldClickableSpan(
            signInText,
            text,
            requireActivity().getColorCompat(R.color.signInColor),
            object : UnderlinedClickableSpan.SpanClickListener {
                override fun onSpanClick() {
                    listener?.onSignInClicked()
                }
            })

        showKeyboard()
    }

    private fun setupSubmitButton() {
        // Starts disabled and stays so until the widget first reports valid input through
        // onValidityChanged.
        submitButton.setButtonEnable(false)
        signUpEnterNumberWidget.setStateListener(object :
            SignUpEnterNumberWidgetPay.SignUpStateListener {
            override fun onValidityChanged(isValid: Boolean) {
                submitButton.setButtonEnable(isValid)
            }
        })
        submitButton.setOnClickListener {
            presenter.submitOtp(
                signUpEnterNumberWidget.phoneNumber, signUpEnterNumberWidget.operator
            )
        }
    }

    override fun hideLoading() {
        // Puts the button into its progress state and shows the overlay that covers the form.
        submitButton.showProgress()
        loadingLayout.visibility = View.VISIBLE
    }

    /**
     * Takes the button out of progress and removes the overlay.
     */
    override fun showExpiredMessage() {
        submitButton.hideProgress()
        loadingLayout.visibility = View.GONE
    }

    override fun showResendOption() {
        signUpEnterNumberWidget.showError(getString(R.string.thisIneligibleRegistrationPay))
        // Submission stays blocked until the widget next reports a validity change.
        submitButton.setButtonEnable(false)
    }

    override fun showLoading() {
        signUpEnterNumberWidget.showError(getString(R.string.user_already_exist_pay))
        submitButton.setButtonEnable(false)

    }

    override fun showErrors(hashMap: HashMap<String, String>) {
        // phone_number takes priority, so a map holding both keys shows only its message. For
        // example, {phone_number: "A", operator_code: "B"} shows "A".
        val error = when {
            hashMap.containsKey("phone_number") -> hashMap["phone_number"]
            hashMap.containsKey("operator_code") -> hashMap["operator_code"]
            else -> null
        }

        if (error != null) {
            signUpEnterNumberWidget.showError(error)
        }
        // The button is disabled even when neither key is present and no message is shown.
        submitButton.setButtonEnable(false)
    }

    override fun showPinStatus(verifyNumberResponse: VerifyResponse) {
        // The fragment navigates back before the activity launches. The activity's result comes
        // back through activityLauncher.
        goBack()
        activityLauncher.launch(
            requireActivity().let { activity ->
                VerifyOtpActivity.factory.createIntent(
                    activity,
                    verifyNumberResponse
                )
            }
        )
    }

    fun showKeyboard() {
        // A 300 ms delay gives the input field time to be ready to receive focus.
        PayUtils.showKeyboardDelayed(
            requireContext(), signUpEnterNumberWidget.inputNumberEt, 300L
        )
    }

    /**
     * Restores the form to its initial state: title reset, input and error cleared, keyboard
     * reopened.
     */
    fun resetForm() {

        setToolbarTitleRes(R.string.signUpTitle)
        signUpEnterNumberWidget.inputNumberEt.setText("")
        signUpEnterNumberWidget.clearError()
        showKeyboard()
    }
}
