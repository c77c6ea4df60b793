/*
 * Runs an auto-pay authorization for one session id in steps: a PinVerificationSheet challenge,
 * then an OTP bottom sheet, and finally either a success sheet or an error sheet chosen by error
 * code. The success sheet reports PayPublicApiStatus.successIntent. Each error sheet's closing
 * action reports errorIntent with the original code and message, always under RESULT_OK.
 * Cancelling either sheet calls finish without setting a result, so Android's default
 * RESULT_CANCELED applies. The dialog field keeps only the denied sheet, so its contact-support
 * link can dismiss it.
 */
package com.melralio.usersdk.ui.publicapi.autopay.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.dialog2.MessageBottomSheet
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.extensions.getColorCompat
import otp.OtpBottomSheetFragment
import atomdata.OtpData
import pin.verify.PinVerificationSheet
import pay.publicapi.PayPublicApiStatus
import resources.R

class AutoPayVerifyActivity : BaseActivity() {
    /**
     * Assigned only in the 15/16 branch of handleError. It is read by the link span in
     * buildDeniedMessage, and every other sheet is shown without being stored.
     */
    private var dialog: MessageBottomSheet? = null

    companion object {
        /**
         * The session id travels under the "session_id" extra, which onCreate reads back.
         */
        fun createIntent(activity: Activity, sessionId: String): Intent {
            return Intent(activity, AutoPayVerifyActivity::class.java)
                    .also { it.putExtra("session_id", sessionId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animations shows the activity without a transition.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_auto_pay_verify)
        val sessionId = intent.getStringExtra("session_id")
        // A missing extra becomes an empty string and is passed on to the sheet unchanged.
        startOtpFlow(sessionId ?: "")
    }

    private fun startOtpFlow(sessionId: String) {
        // Maps sheet outcomes. A verified challenge opens the OTP step with the sid, the token and
        // the resend timeout from OtpData. Dismissal shows the success sheet, failure goes through
        // handleError, and cancellation finishes with no result.
        val callback = object : PinVerificationSheet.Callback {
            override fun onChallengeVerified(sid: String, token: String, otpVerifyData: OtpData) {
                showPinVerification(sid, token, otpVerifyData.otpResendTimeOut)
            }

            override fun onDismissed() {
                showSuccessDialog()
            }

            override fun onFailed(errorCode: Int, errorMessage: String?) {
                handleError(errorCode, errorMessage)
            }

            override fun onCancelled() {
                finish()
            }
        }

        PinVerificationSheet.newInstance(sessionId, callback)
                .show(supportFragmentManager, null)
    }

    private fun handleError(errorCode: Int, errorMessage: String?) {
        // Each branch shows a sheet whose confirming action calls setResultAndFinish with the same
        // code and message, so the caller gets the original code whichever sheet appears. For
        // example, code 99 matches no branch and falls to else, which shows the generic sheet with
        // a go-back button.
        when (errorCode) {
            2 -> {
                PaymentDialogs.showBlockedFromActionDialog(this, object : PaymentDialogs.SingleClickListener {
                    override fun onClick() {
                        setResultAndFinish(errorCode, errorMessage)
                    }
                }, true)
            }
            3 -> {
                MessageBottomSheet.Builder()
                        .setTitle(getString(R.string.authorization_denied_pay))
                        .setMessage(getString(R.string.authorization_not_ready_description_pay))
                        .setPrimaryButtonText(getString(R.string.understood_pay))
                        .setIconSize(R.drawable.ic_failure, 3)
                        .setListener(object : MessageBottomSheet.ActionListener {
                            override fun onPrimaryClick() {
                                setResultAndFinish(errorCode, errorMessage)
                            }

                            // The secondary action does nothing. Only the primary button closes
                            // the sheet with a result.
                            override fun onSecondaryClick() {}
                        })
                        .build()
                        .show(supportFragmentManager, "")
            }
            4 -> {
                PaymentDialogs.showOtpLimitDialog(this) {
                    setResultAndFinish(errorCode, errorMessage)
                }
            }
            13 -> {
                MessageBottomSheet.Builder()
                        .setTitle(getString(R.string.authorization_already_used_pay))
                        .setMessage(getString(R.string.authorization_used_elsewhere_pay))
                        .setPrimaryButtonText(getString(R.string.understood_pay))
                        .setIconSize(R.drawable.ic_failure, 3)
                        .setListener(object : MessageBottomSheet.ActionListener {
                            override fun onPrimaryClick() {
                                setResultAndFinish(errorCode, errorMessage)
                            }

                            override fun onSecondaryClick() {}
                        })
                        .build()
                        .show(supportFragmentManager, "")
            }
            15, 16 -> {
                // The sheet is kept in dialog before it is shown, so the contact-support span
                // built by buildDeniedMessage can dismiss it.
                dialog = MessageBottomSheet.Builder()
                        .setTitle(getString(R.string.authorization_denied_pay))
                        .setSpannableMessage(buildDeniedMessage(errorCode, errorMessage))
                        .setPrimaryButtonText(getString(R.string.understood_pay))
                        .setIconSize(R.drawable.ic_failure, 3)
                        .setListener(object : MessageBottomSheet.ActionListener {
                            override fun onPrimaryClick() {
                                setResultAndFinish(errorCode, errorMessage)
                            }

                            override fun onSecondaryClick() {}
                        })
                        .build()
                dialog?.show(supportFragmentManager, "")
            }
            17 -> {
                // Also reached from the OTP listener's otpBottomSheetCallBack, which passes code
                // 17 with a null message.
                PaymentDialogs.showOtpSendLimitDialog(this, object : PaymentDialogs.SingleClickListener {
                    override fun onClick() {
                        setResultAndFinish(errorCode, errorMessage)
                    }
                })
            }
            else -> {
                // Any code not listed above, including codes from OTP uploads, ends here.
                MessageBottomSheet.Builder()
                        .setTitle(getString(R.string.something_went_wrong_pay))
                        .setMessage(getString(R.string.something_not_working_description_pay))
                        .setPrimaryButtonText(getString(R.string.go_back_pay))
                        .setIconSize(R.drawable.ic_failure, 3)
                        .setListener(object : MessageBottomSheet.ActionListener {
                            override fun onPrimaryClick() {
                                setResultAndFinish(errorCode, errorMessage)
                            }

                            override fun onSecondaryClick() {}
                        })
                        .build()
                        .show(supportFragmentManager, "")
            }
        }
    }

    private fun buildDeniedMessage(errorCode: Int, errorMessage: String?): SpannableString {
        // The contact text is substituted into the denied message and then found again to mark
        // where the clickable span goes.
        val contactUs = getString(R.string._contact_support_pay)
        val message = getString(R.string.authorization_denied_message_pay, contactUs)
        val spannable = SpannableString(message)
        // The span covers exactly the substituted text. For example, if the text starts at index
        // 40 and is 15 characters long, the span runs from 40 to 55, end exclusive.
        val start = message.indexOf(contactUs)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The denied sheet is dismissed before the report dialog opens. Both report
                // buttons then finish with the original code and message.
                dialog?.dismiss()
                PaymentDialogs.showReportIssueDialog(this@AutoPayVerifyActivity, PayUtils.getSavedUserId(), object : PaymentDialogs.DialogCallbacks {
                    override fun onPrimaryClick() {
                        setResultAndFinish(errorCode, errorMessage)
                    }

                    override fun onSecondaryClick() {
                        setResultAndFinish(errorCode, errorMessage)
                    }
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                // Styles only the link text: it is underlined and uses its own colour and font
                // resources.
                ds.isUnderlineText = true
                ds.color = getColorCompat(this@AutoPayVerifyActivity, R.color.contact_support_link)
                ds.typeface = ResourcesCompat.getFont(this@AutoPayVerifyActivity, R.font.contact_support_link)
            }
        }, start, start + contactUs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * The sessionId received here is the sid returned by the verified challenge, not the one read
     * from the intent.
     */
    private fun showPinVerification(sessionId: String, challengeToken: String, resendTimeOut: Int) {
        val listener = object : OtpBottomSheetFragment.OtpResultListener {
            override fun onOtpCancelled() {
                finish()
            }

            override fun onNetworkError() {
                showSuccessDialog()
            }

            override fun otpBottomSheetCallBack() {
                // A fixed code 17 with no message routes to the OTP send-limit dialog in
                // handleError.
                handleError(17, null)
            }

            override fun uploadBottomSheetCallBack(errorCode: Int, errorMessage: String?) {
                // Other OTP failures use the same error-code table as the PIN step.
                handleError(errorCode, errorMessage)
            }
        }

        OtpBottomSheetFragment.create(sessionId, challengeToken, resendTimeOut, listener)
                .show(supportFragmentManager, null)
    }

    private fun showSuccessDialog() {
        MessageBottomSheet.Builder()
                .setTitle(getString(R.string.successfully_authorized_pay))
                .setMessage(getString(R.string.auto_pay_authorized_successfully_pay))
                .setPrimaryButtonText(getString(R.string.done_pay))
                .setIconResId(R.drawable.ic_success)
                .setListener(object : MessageBottomSheet.ActionListener {
                    override fun onPrimaryClick() {
                        // Success is the only path that reports PayPublicApiStatus.successIntent.
                        setResult(Activity.RESULT_OK, PayPublicApiStatus.successIntent())
                        finish()
                    }

                    override fun onSecondaryClick() {}
                })
                .build()
                .show(supportFragmentManager, null)
    }

    private fun setResultAndFinish(errorCode: Int, errorMessage: String?) {
        // The result code stays RESULT_OK even for errors. The outcome is carried by the intent
        // from PayPublicApiStatus.errorIntent.
        setResult(Activity.RESULT_OK, PayPublicApiStatus.errorIntent(errorCode, errorMessage))
        finish()
    }
}
