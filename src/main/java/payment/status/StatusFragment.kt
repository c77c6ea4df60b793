/*
 * Shows a success or failure result screen for a payment or account-linking flow and reports the
 * user's taps back to the host through a Callback. newInstance packs the status, a flow tag, the
 * amount, an error code and a flag into the fragment arguments, and sets the callback directly on
 * the instance. onCreateView then binds the views, copies the arguments into fields, attaches
 * listeners and renders. Rendering branches on three shared fields: status, the bankAccountInfo
 * tag and customErrorCode. The resolve helpers turn these into title, message, icon and
 * button-text resources, and submitAction re-checks the same fields to choose which callback
 * method to fire.
 */
package payment.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.dpToPx
import app.extensions.formatAmountDecimal
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.setBoldSubstring
import app.extensions.show
import app.extensions.startAnimation
import app.mvp.base.BaseFragment
import resources.AnimRes
import resources.ColorRes
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.InfoWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

/**
 * The hosting activity must be a BaseActivity, because updateUi casts requireActivity() to it to
 * hide the action bar.
 */
class StatusFragment : BaseFragment() {
    private lateinit var ivStatusIcon: ImageView
    private lateinit var tvStatusTitle: TextView
    private lateinit var tvStatusMessage: TextView
    private lateinit var btnSubmit: LoadingButtonPay
    private lateinit var ivClose: ImageView
    private lateinit var btnViewSource: LoadingButtonPay
    private lateinit var infoWidget: InfoWidget
    private lateinit var clPendingSourceVerifyInstruction: ConstraintLayout
    // 1 = success, 2 = failure
    private var status: Int = -1
    /**
     * Flow tag passed in as fromTag. The checked values are "verifyBankAccount", "connect_nagad",
     * "connect_bank_account" and "connectCard", and any other tag gets the card-style success
     * text.
     */
    private var bankAccountInfo = ""
    /**
     * Amount shown through formatAmountDecimal, used only in the success message for the nagad
     * flow and the default flow.
     */
    private var cardPaymentAmount: Long = 0

    //for success / failure screen
    private var callback: Callback? = null
    /**
     * A null or empty code selects the generic error texts, while known codes select specific
     * titles, messages, icons and buttons.
     */
    private var customErrorCode: String? = null
    /**
     * On success this only changes the button label to the continue text, because submitAction
     * calls onContinue for every success either way.
     */
    private var deliverResultOnSuccess = false

    companion object {
        /**
         * Because later parameters have no defaults, callers must use named arguments to leave
         * cardPaymentAmount at 0. The tag is stored under the "bankAccountInfo" key, and the
         * callback is not placed in the Bundle.
         */
        fun newInstance(
            status: Int, fromTag: String, cardPaymentAmount: Long = 0,
            customErrorCode: String?, deliverResultOnSuccess: Boolean, callBack: Callback
        ): StatusFragment {
            val fragment = StatusFragment()
            fragment.callback = callBack
            val args = Bundle()
            args.putInt("status", status)
            args.putString("bankAccountInfo", fromTag)
            args.putLong("cardPaymentAmount", cardPaymentAmount)
            args.putString("key_custom_error_code", customErrorCode)
            args.putBoolean("key_should_deliver_result_while_success", deliverResultOnSuccess)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * onContinue fires for any success, and onSubmit fires for card failures outside three
     * specific codes. onError covers the remaining failures, and onViewSource receives true only
     * for code SFSMPE422.
     */
    interface Callback {
        fun onSubmit()
        fun onViewSource(fromPendingSource: Boolean)
        fun onContinue()
        fun onError()
    }

    /**
     * bindViews must run before anything touches the lateinit views, and readArguments must run
     * before updateUi, or the screen would render with status -1. Listeners read the fields at
     * click time, so their position in this order does not matter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(LayoutRes.fragment_status, container, false)
        bindViews(v)
        readArguments()
        bindListeners()
        updateUi()
        return v
    }

    private fun readArguments() {
        // With no arguments the defaults stay in place, and status -1 is treated as a failure
        // everywhere status == 1 is tested. It is still excluded from the status == 2 checks, so
        // the view-source button and info widget stay hidden.
        arguments?.let {
            status = it.getInt("status", -1)
            bankAccountInfo = it.getString("bankAccountInfo", "")
            cardPaymentAmount = it.getLong("cardPaymentAmount", 0)
            customErrorCode = it.getString("key_custom_error_code")
            deliverResultOnSuccess = it.getBoolean("key_should_deliver_result_while_success")
        }
    }

    /**
     * Every id must exist in fragment_status, otherwise the lateinit assignment receives a missing
     * view.
     */
    private fun bindViews(v: View) {
        ivStatusIcon = v.findViewById(IdRes.ivStatusIcon)
        tvStatusTitle = v.findViewById(IdRes.tvStatusTitle)
        tvStatusMessage = v.findViewById(IdRes.tvStatusMessage)
        btnSubmit = v.findViewById(IdRes.btnSubmit)
        ivClose = v.findViewById(IdRes.ivClose)
        infoWidget = v.findViewById(IdRes.infoWidget)
        btnViewSource = v.findViewById(IdRes.btnViewSource)
        clPendingSourceVerifyInstruction = v.findViewById(IdRes.clPendingSourceVerifyInstruction)
    }

    private fun updateUi() {
        (requireActivity() as BaseActivity).hideActionBar()
        val showing = requireContext().getString(resolveSubmitTextRes())
        btnSubmit.setButtonText(showing)
        // A successful verify or nagad flow gets a larger 140x108 dp animated icon, and every
        // other case gets an 80 dp static icon from resolveIconRes.
        if ((bankAccountInfo == "verifyBankAccount" || bankAccountInfo == "connect_nagad") && status == 1) {
            ivStatusIcon.layoutParams.width = dpToPx(requireContext(), 140)
            ivStatusIcon.layoutParams.height = dpToPx(requireContext(), 108)
            startAnimation(ivStatusIcon, AnimRes.status_success_animation)
        } else {
            ivStatusIcon.layoutParams.width = dpToPx(requireContext(), 80)
            ivStatusIcon.layoutParams.height = dpToPx(requireContext(), 80)
            ivStatusIcon.setImageResource(resolveIconRes())
        }
        tvStatusTitle.text = getString(resolveTitleRes())
        bindMessage(tvStatusMessage)

        // The bank-connect flow uses its own message color and shows the verification instructions
        // only on success.
        if (bankAccountInfo == "connect_bank_account") {
            tvStatusMessage.setTextColor(getColorCompat(context = requireContext(), colorResId = ColorRes.bank_status_message_color))
            clPendingSourceVerifyInstruction.visibility = if (status == 1) View.VISIBLE else View.GONE
        } else {
            clPendingSourceVerifyInstruction.visibility = View.GONE
            tvStatusMessage.setTextColor(getColorCompat(context = requireContext(), colorResId = ColorRes.status_message_color))
        }
        // For these three codes the view-source button appears beside the submit button, which is
        // restyled as secondary. Otherwise the submit button is pinned to the bottom, which
        // requires its parent to be a RelativeLayout.
        if (status == 2 && (customErrorCode == "SFSMAE422" || customErrorCode == "SFSMTE422" || customErrorCode == "SFSMPE422")) {
            btnViewSource.show()
            getDrawableCompat(requireContext(), DrawableRes.bg_button_secondary)?.let { bg ->
                btnSubmit.setButtonBackground(bg)
            }
            btnSubmit.setButtonTextColor(ColorRes.button_secondary_text_color)
        } else {
            btnViewSource.hide()
            (btnSubmit.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // The info widget appears only for a status 2 failure with code SOFSAE422.
        if (status == 2 && customErrorCode == "SOFSAE422") {
            infoWidget.show()
        } else {
            infoWidget.hide()
        }
    }

    private fun bindMessage(messageView: TextView) {
        // On success the message follows the tag. For example, the nagad flow with an amount
        // inserts the amount_text-formatted value into nagad_success_message_pay and bolds that
        // substring.
        if (status == 1) {
            when (bankAccountInfo) {
                "connect_bank_account" -> {
                    messageView.text = getString(StringRes.bank_account_connected_message)
                }
                "connect_nagad" -> {
                    val formattedAmount = getString(StringRes.amount_text, formatAmountDecimal(cardPaymentAmount))
                    val fullText = getString(StringRes.nagad_success_message_pay, formattedAmount)
                    setBoldSubstring(messageView, fullText, formattedAmount)
                }
                "verifyBankAccount" -> {
                    messageView.text = getString(StringRes.bank_account_verified_message)

                }
                else -> {
                    val formattedAmount = getString(StringRes.amount_text, formatAmountDecimal(cardPaymentAmount))
                    val fullText = getString(StringRes.card_success_message_pay, formattedAmount)
                    setBoldSubstring(messageView, fullText, formattedAmount)
                }
            }
        } else {
            // Bank flows with an empty code get bank_error_message. With a code they use
            // resolveBankMessageRes, whose fallback is error_message, so code "XYZ" in a bank flow
            // shows the generic error_message.
            if (bankAccountInfo == "connect_bank_account" || bankAccountInfo == "verifyBankAccount") {
                messageView.text = if (customErrorCode.isNullOrEmpty()) getString(StringRes.bank_error_message) else getString(
                    resolveBankMessageRes()
                )
            } else {
                messageView.text = if (customErrorCode.isNullOrEmpty()) getString(StringRes.error_message) else getString(
                    resolveErrorMessageRes()
                )
            }
        }
    }

    /**
     * Used only for non-bank failures with a non-empty code, where SOFSAE422 and SSFSAE422 share
     * one text and unknown codes fall back to error_message.
     */
    private fun resolveErrorMessageRes(): Int {
        return when (customErrorCode) {
            "SOFSAE422", "SSFSAE422" -> {
                StringRes.sofsae_error_message
            }
            "SFSMAE422" -> {
                StringRes.sfsmae_error_message
            }
            else -> {
                StringRes.error_message
            }
        }
    }

    /**
     * Title counterpart of resolveErrorMessageRes, with the same code grouping and the same
     * fallback to error_title.
     */
    private fun resolveErrorTitleRes(): Int {
        return when (customErrorCode) {
            "SOFSAE422", "SSFSAE422" -> {
                StringRes.sofsae_error_title
            }
            "SFSMAE422" -> {
                StringRes.sfsmae_error_title
            }
            else -> {
                StringRes.error_title
            }
        }
    }

    /**
     * SID422 maps to the same bank_error_message an empty code produces, and each of the other
     * five codes has its own bank-specific text.
     */
    private fun resolveBankMessageRes(): Int {
        return when (customErrorCode) {
            "SID422" -> {
                StringRes.bank_error_message
            }
            "SFSAP422" -> {
                StringRes.sfsap_bank_error_message
            }
            "SOFSAE422", "SSFSAE422" -> {
                StringRes.sofsae_bank_error_message
            }
            "SFSMAE422" -> {
                StringRes.sfsmae_bank_error_message
            }
            "SFSMPE422" -> {
                StringRes.sfsmpe_bank_error_message
            }
            "SFSMTE422" -> {
                StringRes.sfsmte_bank_error_message
            }
            else -> {
                StringRes.error_message
            }
        }
    }

    /**
     * Unlike the message table, SID422 has its own title here, and unknown codes fall back to the
     * generic error_title rather than bank_error_title.
     */
    private fun resolveBankTitleRes(): Int {
        return when (customErrorCode) {
            "SID422" -> {
                StringRes.sid_bank_error_title
            }
            "SFSAP422" -> {
                StringRes.sfsap_bank_error_title
            }
            "SOFSAE422", "SSFSAE422" -> {
                StringRes.sofsae_bank_error_title
            }
            "SFSMAE422" -> {
                StringRes.sfsmae_bank_error_title
            }
            "SFSMPE422" -> {
                StringRes.sfsmpe_bank_error_title
            }
            "SFSMTE422" -> {
                StringRes.sfsmte_bank_error_title
            }
            else -> {
                StringRes.error_title
            }
        }
    }

    /**
     * Reached only when updateUi skipped the animated path. The six listed codes both return
     * ic_status_source_error, and every other failure gets ic_status_failed.
     */
    private fun resolveIconRes(): Int {
        return when {
            status == 1 -> {
                DrawableRes.ic_status_success
            }
            else -> {
                when (customErrorCode) {
                    "SFSAP422", "SOFSAE422", "SSFSAE422" -> {
                        DrawableRes.ic_status_source_error
                    }
                    "SFSMAE422", "SFSMPE422", "SFSMTE422" -> {
                        DrawableRes.ic_status_source_error
                    }
                    else -> {
                        DrawableRes.ic_status_failed
                    }
                }
            }
        }
    }

    /**
     * Mirrors the branching in bindMessage so the title and message always come from the same flow
     * and code group.
     */
    private fun resolveTitleRes(): Int {
        return when {
            status == 1 -> {
                when (bankAccountInfo) {
                    "verifyBankAccount" -> {
                        StringRes.bank_account_verified_title
                    }
                    "connect_bank_account" -> {
                        StringRes.bank_account_connected_title
                    }
                    "connect_nagad" -> {
                        StringRes.nagad_connected_title
                    }
                    else -> {
                        StringRes.card_success_title
                    }
                }
            }
            else -> {
                when (bankAccountInfo) {
                    "connect_bank_account", "verifyBankAccount" -> {
                        if (customErrorCode.isNullOrEmpty()) {
                            StringRes.bank_error_title
                        } else {
                            resolveBankTitleRes()
                        }
                    }
                    else -> {
                        if (customErrorCode.isNullOrEmpty()) {
                            StringRes.error_title
                        } else {
                            resolveErrorTitleRes()
                        }
                    }
                }
            }
        }
    }

    /**
     * A success shows the continue label for the bank-connect flow or when deliverResultOnSuccess
     * is set, and the done label otherwise. Only a status 2 card failure outside the three listed
     * codes gets card_failure_button.
     */
    private fun resolveSubmitTextRes(): Int {
        return when {
            status == 1 -> {
                when {
                    bankAccountInfo == "connect_bank_account" || deliverResultOnSuccess -> {
                        StringRes.success_continue_button
                    }
                    else -> {
                        StringRes.success_done_button
                    }
                }
            }
            else -> {
                when {
                    status == 2 && bankAccountInfo == "connectCard" -> {
                        when (customErrorCode) {
                            "SOFSAE422", "SFSMAE422", "SSFSAE422" -> {
                                StringRes.failure_button
                            }
                            else -> {
                                StringRes.card_failure_button
                            }
                        }
                    }
                    else -> {
                        StringRes.failure_button
                    }
                }
            }
        }
    }

    /**
     * The close icon and the submit button share this routing. If no callback was set, the taps do
     * nothing.
     */
    private fun submitAction() {
        if (status == 1) {
            callback?.onContinue()
        } else {
            // For a card flow whose code is none of these three, the failure counts as retryable
            // and goes to onSubmit, while every other failure goes to onError.
            if (bankAccountInfo == "connectCard" && customErrorCode != "SOFSAE422" && customErrorCode != "SFSMAE422" && customErrorCode != "SSFSAE422") {
                callback?.onSubmit()
            } else {
                callback?.onError()
            }
        }
    }

    private fun bindListeners() {
        btnSubmit.setOnClickListener { submitAction() }
        ivClose.setOnClickListener {submitAction()}
        // The flag is true only for SFSMPE422, so the host can tell a pending source apart from
        // the other source errors that show this button.
        btnViewSource.setOnClickListener { callback?.onViewSource(customErrorCode == "SFSMPE422") }
    }
}
