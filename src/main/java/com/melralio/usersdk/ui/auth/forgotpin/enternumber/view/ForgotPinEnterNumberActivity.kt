/*
 * Collects a phone number and operator for the forgot-PIN flow, asks the presenter to request an
 * OTP, and opens the OTP verification screen with the response. It also serves as the presenter's
 * view. It shows loading on the submit button, shows field and input errors on the number widget,
 * and offers support dialogs for network, server and unknown errors. The presenter is attached in
 * onCreate through init and detached in onDestroy. When the verification screen returns RESULT_OK,
 * this screen finishes unless the result carries the do-not-finish flag.
 */
package com.melralio.usersdk.ui.auth.forgotpin.enternumber.view

import android.content.Intent
import android.os.Bundle
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import androidx.activity.result.contract.ActivityResultContracts
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.auth.forgotpin.verifyotp.view.VerifyForgotPinOtpActivity
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.SignUpEnterNumberWidgetPay
import model.otp.DrariNoInitiateResponse
import contract.DrariNoContract
import contract.DrariNoView
import food.model.DrariNoComponent

class ForgotPinEnterNumberActivity : BaseActivity(), DrariNoView {

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // The opened screen may ask this one to stay open
            if (data?.hasExtra(EXTRA_FLAG_DO_NOT_FINISH_ACTIVITY) != true) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.forgotPinEnterNumber)
        init()
        bindViews()
    }

    private fun bindViews() {
        setToolbarTitleById(StringRes.forgotPinTitle)
        enterNumberWidget = findViewById(IdRes.enterNumberWidget)
        submitButton = findViewById(IdRes.submitBtnPay)
        // Stays disabled until the widget reports valid input through onValidityChanged.
        submitButton.setButtonEnable(false)

        enterNumberWidget.setStateListener(object : SignUpEnterNumberWidgetPay.SignUpStateListener {
            override fun onValidityChanged(isEnabled: Boolean) {
                submitButton.setButtonEnable(isEnabled)
            }
        })

        submitButton.setOnClickListener {
            hideKeyboard()
            submitPhoneNumber()
        }
    }

    private fun submitPhoneNumber() {
        if (submitButton.isEnabled) {
            val phoneNumber = enterNumberWidget.phoneNumber
            val selectedOperator = enterNumberWidget.operator
            // The device id is sent along with the number and operator. The reply arrives through
            // navigateToOtp or one of the error callbacks.
            presenter.requestOtp(phoneNumber, selectedOperator, PayUtils.getDeviceId(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showFieldErrors(errors: HashMap<String, String>) {
        // A phone_number error wins over an operator_code error. For example, {phone_number: "a",
        // operator_code: "b"} shows "a". If neither key is present, no message appears, but the
        // button is still disabled.
        val errorMessage =
            if (errors.containsKey(PHONE_NUMBER)) errors[PHONE_NUMBER] else if (errors.containsKey(
                    OPERATOR_CODE
                )
            ) errors[OPERATOR_CODE] else null

        errorMessage?.let { enterNumberWidget.showError(it) }
        submitButton.setButtonEnable(false)
    }

    override fun showInvalidInput() {
        enterNumberWidget.showError(getString(StringRes.wrong_information_input_pay))
        submitButton.setButtonEnable(false)
    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Clears the typed number when the activity is brought back with a new intent.
        enterNumberWidget.inputNumberEt.setText("")
    }

    override fun onResume() {
        super.onResume()
        // Opens the keyboard on the number field after 300 ms on every resume, including a return
        // from the OTP screen.
        PayUtils.showKeyboardDelayed(this, enterNumberWidget.inputNumberEt, 300L)
    }

    override fun navigateToOtp(data: DrariNoInitiateResponse) {
        hideKeyboard()
        resultLauncher.launch(
            VerifyForgotPinOtpActivity.createIntent(
                this,
                data
            )
        )
    }

    override fun showNetworkError() {
        showSupportError(StringRes.errorNetwork)
    }

    override fun showServerError() {
        showSupportError(StringRes.errorServer)
    }

    override fun showUnknownError() {
        showSupportError(StringRes.errorUnknown)
    }

    override fun showLoading() {
        submitButton.showProgress()
    }

    override fun hideLoading() {
        submitButton.hideProgress()
    }

    private fun showSupportError(
        errorMessageResId: Int,
    ) {
        // With no saved user id, this returns without showing any dialog.
        if (PayUtils.getSavedUserId().isEmpty()) return

        PaymentDialogs.showCallSupportDialog(this, errorMessageResId, PayUtils.getSavedUserId())
    }

    companion object {
        private const val OPERATOR_CODE = "operator_code"
        private const val PHONE_NUMBER = "phone_number"
        /**
         * Extra key checked on the result data returned by the verification screen.
         */
        private const val EXTRA_FLAG_DO_NOT_FINISH_ACTIVITY = "flag_do_not_finish_activity"
    }

    private lateinit var presenter: DrariNoContract
    private lateinit var enterNumberWidget: SignUpEnterNumberWidgetPay
    private lateinit var submitButton: LoadingButtonPay

    /**
     * Runs before bindViews, so the presenter exists before the submit listener can call it.
     * attachView here is paired with detachView in onDestroy.
     */
    private fun init() {
        val appComponent = PayUtils.getAppComponent()
        presenter = DrariNoComponent.builder().appComponent(appComponent).build().getPresenter()
        presenter.attachView(this)
    }
}
