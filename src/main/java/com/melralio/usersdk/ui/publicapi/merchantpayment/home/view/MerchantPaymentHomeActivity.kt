/*
 * Runs a merchant payment screen opened through createIntent with a reference token and an amount,
 * and most exits set a result intent from PayPublicApiStatus before finishing. onCreate shows a
 * PinEntryFragment whose callback can finish at once, send errors through handleErrorCode, open
 * the OTP sheet, or show a slide-to-confirm dialog that leads to processPayment. processPayment
 * chooses a PIN/CVV or biometric fragment from the amount threshold and the biometric settings. A
 * verified OTP goes to the presenter, which answers through the AccountVerifyView overrides;
 * several of those look up the OTP sheet by its tag. The amount, reference token, challenge token
 * and OTP validity fields are set in onCreate and in callbacks, and later steps read them.
 */
package com.melralio.usersdk.ui.publicapi.merchantpayment.home.view

import app.wallet.accountverify.AccountVerifyPresenter
import app.wallet.accountverify.AccountVerifyView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import atomdata.AtomConfig
import atomdata.OtpData
import com.google.android.material.appbar.AppBarLayout
import com.melralio.usersdk.ui.common.base.BaseActivity
import food.model.MoneyRequestDi
import dialogs.AtomConfirmDialog
import dialogs.ConfirmPayBottomSheet
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.findFragmentByTag
import app.extensions.formatTakaDecimal
import app.extensions.show
import app.dialog2.MessageBottomSheet
import app.otp.sheet.OtpVerifySheet
import app.payment.verify.BiometricPaymentFragment
import app.payment.verify.PinCvvPaymentFragment
import briretor.ui.PinEntryFragment
import pay.publicapi.PayPublicApiStatus
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes

class MerchantPaymentHomeActivity : BaseActivity(), AccountVerifyView {

    /**
     * Built and attached in init, and detached in onDestroy, so it can only be used after onCreate
     * has called init.
     */
    private lateinit var mPresenter: AccountVerifyPresenter
    /**
     * Read from the "amount" extra and defaults to 0; it is compared with atomicThresholdAmount
     * and shown formatted in hideProgress.
     */
    private var amount: Long = 0L
    /**
     * Set only when the PIN entry reports an OTP; showEmpty needs it non-empty to reopen the OTP
     * sheet for a resend.
     */
    private var challengeToken: String? = null
    /**
     * Holds the resend timeout from OtpData; a value of 0 makes showEmpty fall back to
     * handleErrorCode(5, "").
     */
    private var otpValidity: Int = 0
    /**
     * Becomes an empty string when the extra is missing, and is passed to every payment fragment
     * and to verifyAccount.
     */
    private var referenceToken: String = ""
    private lateinit var fragmentContainer: FrameLayout
    private lateinit var appBar: AppBarLayout

    private fun init() {
        mPresenter = MoneyRequestDi.builder().appComponent(PayUtils.getAppComponent())
            .build()
            .presenter

        mPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the enter transition, so the screen opens with
        // no animation.
        overridePendingTransition(0, 0)
        setContentView(LayoutRes.activity_merchant_payment_home)
        init()
        fragmentContainer = findViewById(IdRes.fragmentContainer)
        appBar = findViewById(IdRes.appBar)

        // These keys must match the ones written by createIntent in the companion object.
        referenceToken = intent.getStringExtra("reference_token") ?: ""
        amount = intent.getLongExtra("amount", 0L)

        // The entry fragment is shown with a null tag, so it cannot be found later with
        // findFragmentByTag.
        PinEntryFragment.newInstance(referenceToken, amount, object : PinEntryFragment.PinEntryCallback {
            override fun onOtpSubmitted(challengeToken: String, otpVerifyData: OtpData) {
                // Needs the qualified this because the parameter has the same name as the field.
                this@MerchantPaymentHomeActivity.challengeToken = challengeToken
                otpValidity = otpVerifyData.otpResendTimeOut

                // resend = false marks the first OTP send; showEmpty reopens the same flow with
                // resend = true.
                startOtpFlow(
                    referenceToken,
                    challengeToken,
                    otpVerifyData.otpResendTimeOut,
                    resend = false
                )
            }

            override fun onInvoiceCreated(invoiceId: String) {
                setResult(Activity.RESULT_OK, PayPublicApiStatus.invoiceIntent(invoiceId))
                finish()
            }

            override fun onCancelled() {
                setResult(Activity.RESULT_OK, PayPublicApiStatus.cancelledIntent())
                finish()
            }

            override fun onError(status: Int, msg: String?) {
                handleErrorCode(status, msg)
            }

            override fun onLanvoVelCompleted(atomToken: String, atomData: AtomConfig) {
                // Passes status 1, so cancelling the confirm dialog finishes with error status 1
                // and a null message.
                showRetryDialog(1, atomToken, atomData, null)
            }
        }).show(supportFragmentManager, null)
    }

    /**
     * Sliding to confirm moves on to processPayment, while cancelling finishes with the given
     * status and message.
     */
    private fun showRetryDialog(
        status: Int,
        accessToken: String,
        atomData: AtomConfig,
        message: String?
    ) {
        AtomConfirmDialog.newInstance(object : AtomConfirmDialog.AtomConfirmCallback {
            override fun onSlideConfirmed() {
                processPayment(accessToken, atomData)
            }

            override fun onCancel() {
                finishWithError(status, message)
            }
        }).show(supportFragmentManager, null)
    }

    private fun processPayment(
        accessToken: String,
        atomData: AtomConfig
    ) {
        // Branch order matters. An amount above the threshold always takes the PIN/CVV path with
        // resend = true, even when biometrics are usable. For example, amount 5000 with threshold
        // 3000 takes the first branch. Biometrics are used only when enabled and a non-empty
        // encrypted private key is stored; anything else gets PIN/CVV with resend = false.
        when {
            amount > atomData.atomicThresholdAmount -> {
                showPaymentFragment(true, accessToken, atomData)
            }

            atomData.isBiometricEnabled && PayUtils.getLocalStorage().getEncryptedPrivateKey().isNotEmpty() -> {

                val fragment = BiometricPaymentFragment.newInstance(
                    amount,
                    referenceToken,
                    accessToken,
                    object : BiometricPaymentFragment.BiometricListener {
                        override fun onSuccess() {
                            setResult(Activity.RESULT_OK, PayPublicApiStatus.cancelledIntent())
                            finish()

                        }

                        override fun onCancel() {
                            // When the user cancels biometrics, the flow falls back to the PIN/CVV
                            // fragment for the same access token.
                            showPaymentFragment(
                                resend = false,
                                accessToken,
                                atomData = atomData
                            )
                        }

                        override fun onError(statusCode: Int, statusMessage: String?) {
                            handleErrorCode(statusCode, statusMessage)
                        }

                        override fun onInvoice(invoiceId: String) {
                            showMessage(invoiceId)
                        }
                    }
                )
                // The container is made visible before the fragment is added; this visibility is
                // what onBackPressed checks.
                show(fragmentContainer)

                // add keeps anything already in the container, and commitAllowingStateLoss lets
                // the commit run even after the activity state has been saved.
                supportFragmentManager.beginTransaction()
                    .add(IdRes.fragmentContainer, fragment, BiometricPaymentFragment.getFragmentTag())
                    .commitAllowingStateLoss()
            }

            else -> {
                showPaymentFragment(false, accessToken, atomData)
            }
        }
    }

    private fun showPaymentFragment(
        resend: Boolean,
        accessToken: String,
        atomData: AtomConfig
    ) {

        // The PIN/CVV fragment reports an invoice through showMessage and errors through
        // handleErrorCode.
        val fragment = PinCvvPaymentFragment.newInstance(
            resend,
            amount,
            referenceToken,
            accessToken,
            atomData,
            object : PinCvvPaymentFragment.PinListener {

                override fun onInvoice(invoiceId: String) {
                    showMessage(invoiceId)
                }

                override fun onError(status: Int, message: String?) {
                    handleErrorCode(status, message)
                }
            }
        )

        // Showing the container and the app bar turns on the exit confirmation in onBackPressed
        // and shows the payment title.
        show(fragmentContainer)
        show(appBar)
        setToolbarTitleById(StringRes.payment_toolbar_title_pay)

        // replace removes whatever the container held before, for example a biometric fragment
        // that fell back here.
        supportFragmentManager.beginTransaction()
            .replace(IdRes.fragmentContainer, fragment, BiometricPaymentFragment.getFragmentTag())
            .commit()
    }

    private fun startOtpFlow(
        referenceToken: String,
        desc: String,
        otpValidity: Int,
        resend: Boolean
    ) {
        // The fifth argument, 2, is passed through unchanged to OtpVerifySheet.
        val sheet = OtpVerifySheet.newInstance(
            desc,
            otpValidity,
            false,
            null,
            2,
            resend,
            object : OtpVerifySheet.SheetCallback {

                override fun onOtpVerified(otp: String, ppayChallengeToken: String) {
                    // The presenter then reports back through showProgress, hideProgress,
                    // showError, showEmpty, showRetry and showMessage below.
                    mPresenter.verifyAccount(referenceToken, ppayChallengeToken, otp)
                }

                override fun onSheetClosed() {
                    // Closing the sheet counts as status 17, which shows the send-limit dialog
                    // before finishing.
                    handleErrorCode(17, null)
                }

                override fun onDismissed(code: Int) {
                    // Code -1 asks the user to confirm. The primary action finds the sheet by its
                    // tag again and passes false to setSubmitEnabledDelayed. The secondary action
                    // finishes with RESULT_CANCELED, unlike the other exits, which use RESULT_OK.
                    // Any other code finishes right away with that code as the error status.
                    if (code == -1) {
                        ConfirmPayBottomSheet.newInstance(object : ConfirmPayBottomSheet.SheetCallback {
                            override fun onPrimaryAction() {
                                (findFragmentByTag(
                                    supportFragmentManager,
                                    OtpVerifySheet.getSheetTag()
                                ) as OtpVerifySheet)
                                    .setSubmitEnabledDelayed(false)
                            }

                            override fun onSecondaryAction() {
                                setResult(Activity.RESULT_CANCELED, PayPublicApiStatus.cancelledIntent())
                                finish()
                            }
                        }).show(supportFragmentManager, null)
                    } else {
                        finishWithError(code, null)
                    }
                }
            }
        )
        // The tag set here is the one every later findFragmentByTag lookup uses, and those casts
        // expect the sheet to still be shown.
        sheet.show(supportFragmentManager, OtpVerifySheet.getSheetTag())
    }

    override fun showRetry() {
        // The presenter's retry signal ends the flow with status 17 once the send-limit dialog is
        // clicked.
        PaymentDialogs.showOtpSendLimitDialog(this, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                finishWithError(17, null)
            }
        })
    }

    override fun showEmpty() {
        PaymentDialogs.showOtpExpiredDialog(this) {
            // Example: with a challenge token set and otpValidity 60, the sheet reopens with
            // resend = true. With otpValidity 0 or no token, the flow ends through status 5.
            if (challengeToken.isNullOrEmpty() || otpValidity == 0) {
                handleErrorCode(5, "")
            } else {
                startOtpFlow(referenceToken, challengeToken!!, otpValidity, resend = true)
            }
        }
    }

    override fun showError(status: Int, message: String?) {
        val sheet =
            findFragmentByTag(supportFragmentManager, OtpVerifySheet.getSheetTag()) as OtpVerifySheet

        // Status 4 dismisses the sheet and shows the OTP limit dialog. Status 5 keeps the sheet
        // open and shows the error inside it. Every other status dismisses the sheet and goes
        // through handleErrorCode.
        when (status) {
            4 -> {
                sheet.dismiss()
                PaymentDialogs.showOtpLimitDialog(this) {
                    finishWithError(status, message)
                }
            }

            5 -> sheet.showError(status)
            else -> {
                sheet.dismiss()
                handleErrorCode(status, message)
            }
        }
    }

    /**
     * Passes true to the sheet, while the confirm sheet's primary action in startOtpFlow passes
     * false.
     */
    override fun showProgress() {
        (findFragmentByTag(supportFragmentManager, OtpVerifySheet.getSheetTag()) as OtpVerifySheet)
            .setSubmitEnabledDelayed(true)
    }

    override fun hideProgress() {
        val title = getString(StringRes.processing_payment_pay)
        // The amount is formatted with formatTakaDecimal and put into an HTML string resource,
        // which fromHtml turns into styled text.
        val message =
            Html.fromHtml(getString(StringRes.processing_payment_amount_pay, amount.formatTakaDecimal()))
        showSheetWithSpannedDescription(title, message)
    }

    /**
     * Also used by the payment fragments' onInvoice callbacks; it finishes with an invoice result
     * for the given id.
     */
    override fun showMessage(invoiceId: String) {
        setResult(Activity.RESULT_OK, PayPublicApiStatus.invoiceIntent(invoiceId))
        finish()
    }

    private fun finishWithError(status: Int, message: String?) {
        // Errors are still reported with RESULT_OK, so the caller reads the outcome from the
        // status in the intent.
        setResult(Activity.RESULT_OK, PayPublicApiStatus.errorIntent(status, message))
        finish()
    }

    // Some status codes show a dialog first and finish with the error once it is closed
    private fun handleErrorCode(status: Int, message: String?) {
        // Codes 8 and 10 share one dialog with the true flag and the main title. Codes 9 and 11
        // use false and the alternate title. For example, status 9 shows the alternate dialog and
        // then calls finishWithError(9, message) on click. Any status not listed finishes at once.
        when (status) {
            4 -> {
                PaymentDialogs.showOtpLimitDialog(this) {
                    finishWithError(status, message)
                }
            }

            17 -> {
                PaymentDialogs.showOtpSendLimitDialog(this, object : PaymentDialogs.SingleClickListener {
                    override fun onClick() {
                        finishWithError(status, message)
                    }
                })
            }

            2 -> {
                PaymentDialogs.showBlockedFromActionDialog(
                    this,
                    object : PaymentDialogs.SingleClickListener {
                        override fun onClick() {
                            finishWithError(status, message)
                        }
                    },
                    true
                )
            }

            8, 10 -> {
                PaymentDialogs.showGenericSingleButtonDialog(
                    this,
                    true,
                    StringRes.dialog_title_pay,
                    StringRes.dialog_message_pay,
                    object : PaymentDialogs.SingleClickListener {
                        override fun onClick() {
                            finishWithError(status, message)
                        }
                    })
            }

            9, 11 -> {
                PaymentDialogs.showGenericSingleButtonDialog(
                    this,
                    false,
                    StringRes.dialog_title_alt_pay,
                    StringRes.dialog_message_pay,
                    object : PaymentDialogs.SingleClickListener {
                        override fun onClick() {
                            finishWithError(status, message)
                        }
                    })
            }

            else -> finishWithError(status, message)
        }
    }

    override fun onBackPressed() {
        // The container becomes visible only after a payment fragment is shown. From then on, back
        // asks for confirmation: "yes" finishes as cancelled and "no" only closes the sheet.
        if (fragmentContainer.visibility == View.VISIBLE) {
            MessageBottomSheet.Builder()
                .setTitle(getString(StringRes.exit_the_process_pay))
                .setIconResId(DrawableRes.ic_exit_pay)
                .setMessage(getString(StringRes.exit_from_payment_desc_pay))
                .setPrimaryButtonText(getString(StringRes.yes_pay))
                .setSecondaryButtonText(getString(StringRes.no_pay))
                .setOrientation(LinearLayout.HORIZONTAL)
                .setListener(object : MessageBottomSheet.ActionListener {
                    override fun onPrimaryClick() {
                        setResult(Activity.RESULT_OK, PayPublicApiStatus.cancelledIntent())
                        finish()
                    }

                    override fun onSecondaryClick() {
                    }
                })
                .build()
                .show(supportFragmentManager, "")

        } else {
            // Before that point, the default back handling runs without any result being set here.
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into this finished activity.
        mPresenter.detachView()
    }

    companion object IntentFactory {

        fun createIntent(
            activity: Activity,
            paymentReferenceToken: String,
            amount: Long
        ): Intent {
            // The extra keys must stay in step with the ones onCreate reads.
            return Intent(activity, MerchantPaymentHomeActivity::class.java).apply {
                putExtra("reference_token", paymentReferenceToken)
                putExtra("amount", amount)
            }
        }
    }
}
