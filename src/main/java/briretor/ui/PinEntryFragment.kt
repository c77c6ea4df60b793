/*
 * Shows a non-cancelable bottom sheet where the user enters a five-digit PIN for a payment and
 * sends it to an OtpPresenter for checking. The presenter is built and attached when the view is
 * created and detached when it is destroyed. It reports back through the OtpView2 methods, and
 * this sheet passes each outcome on to a PinEntryCallback. A PIN edit clears any shown error and
 * enables Continue only at five characters. Error code 5 puts the sheet into a locked state in
 * which Cancel reports that error instead of offering the cancel dialog.
 */
package briretor.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.formatTakaDecimal
import app.extensions.hide
import app.mvp.base.BaseBottomSheet
import app.res.Ids
import app.res.Layouts
import app.res.Strings
import app.res.Styles
import app.sendmoney.contract.OtpPresenter
import app.sendmoney.contract.OtpView2
import app.sendmoney.di.OtpComponent
import atomdata.AtomConfig
import atomdata.OtpData
import com.melralio.usersdk.util.customview.widget.PayCenterPinView
import dialogs.ConfirmPayBottomSheet

class PinEntryFragment : BaseBottomSheet(), OtpView2 {

    /**
     * Receives every outcome of the sheet; it is set only through newInstance, and each call on it
     * is null-safe, so outcomes are dropped when it is unset.
     */
    interface PinEntryCallback {
        fun onOtpSubmitted(challengeToken: String, otpVerifyData: OtpData)

        fun onError(errorCode: Int, errorDescription: String?)

        fun onInvoiceCreated(invoiceId: String)

        fun onCancelled()

        fun onLanvoVelCompleted(paymentReferenceToken: String, atomData: AtomConfig)
    }

    /**
     * Assigned in initPresenterAndArgs from onCreateView, so it must not be touched before the
     * view is created; onDestroyView relies on it being initialised.
     */
    private lateinit var presenter: OtpPresenter

    private var paymentReferenceToken: String? = null
    private var amount: Long? = null
    private var callback: PinEntryCallback? = null
    /**
     * Stays -1 until showError gets code 5; onCancelClicked uses any other value as the signal
     * that the sheet is locked.
     */
    private var errorCode: Int = -1

    private lateinit var continueButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var errorMessageView: TextView
    private lateinit var pinView: PayCenterPinView

    private fun initPresenterAndArgs() {
        presenter =
            OtpComponent.builder()
                .appComponent(PayUtils.getAppComponent())
                .build()
                .presenter
        presenter.attachView(this)

        // Without arguments both fields stay null; with arguments but no amount key,
        // Bundle.getLong yields 0.
        arguments?.let {
            paymentReferenceToken = it.getString(ARG_PAYMENT_REFERENCE_TOKEN)

            amount = it.getLong(ARG_AMOUNT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate together with the style so that back presses and outside taps
        // do not close the sheet; it closes only through dismiss calls below.
        isCancelable = false
        setStyle(STYLE_NORMAL, Styles.PinEntrySheetStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A fresh presenter is built and attached each time a view is created, matching the
        // detachView in onDestroyView.
        initPresenterAndArgs()
        return LayoutInflater.from(context).inflate(Layouts.pin_confirm_pay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        continueButton = view.findViewById(Ids.tvContinue)
        cancelButton = view.findViewById(Ids.tvCancel)
        errorMessageView = view.findViewById(Ids.errorMessageTv)
        pinView = view.findViewById(Ids.pinView)

        pinView.pinEt.addTextChangedListener(
            object : SimpleTextWatcher() {

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Any edit clears a wrong-PIN error, so the error state lasts only until the
                    // user types again.
                    super.onTextChanged(s, start, before, count)
                    errorMessageView.hide()
                    pinView.setNormalState()
                    // For example, the fourth digit leaves Continue disabled and the fifth enables
                    // it; deleting one digit disables it again.
                    continueButton.setEnabled(s.length == 5)
                }
            }
        )

        continueButton.setOnClickListener { onContinueClicked(it) }
        cancelButton.setOnClickListener { onCancelClicked(it) }

        // Focus goes to the PIN field at once so input can start without a tap.
        pinView.pinEt.requestFocus()
    }

    private fun onContinueClicked(view: View) {
        // A missing token is sent as an empty string; the result returns later through
        // showVerifyResult, showOtpInput or one of the showError overloads.
        presenter.verifyOtp(
            paymentReferenceToken.orEmpty(),
            PayUtils.getDeviceId(requireContext()),
            pinView.pinEt.text.toString(),
        )
    }

    private fun onCancelClicked(view: View) {
        // In the locked state Cancel closes through onError with no message; otherwise the user is
        // asked to confirm.
        if (errorCode != -1) {
            callback?.onError(errorCode, null)
        } else {
            showCancelDialog()
        }
    }

    private fun showCancelDialog() {
        ConfirmPayBottomSheet.newInstance(
                object : ConfirmPayBottomSheet.SheetCallback {

                    override fun onPrimaryAction() {
                        // The primary action resumes PIN entry by bringing the keyboard back.
                        showKeyboard()
                    }

                    override fun onSecondaryAction() {
                        // Only the callback is notified here; this sheet does not dismiss itself
                        // on this path.
                        callback?.onCancelled()
                    }
                }
            )
            .show(childFragmentManager, null)
    }

    override fun showError(payAtomToken: String, atomData: AtomConfig) {
        // The sheet is dismissed before the callback so the receiver sees it already closing.
        dismiss()
        callback?.onLanvoVelCompleted(payAtomToken, atomData)
    }

    override fun showError(errorCode: Int, errorMsg: String?) {
        // Error code 5 keeps the sheet open and blocks further PIN input.
        if (errorCode == 5) {
            this.errorCode = errorCode
            // false here versus true in showOtpInput tells the pin view which error look to use.
            pinView.setErrorState(false)
            errorMessageView.text = getString(Strings.pin_locked_error)
            errorMessageView.visibility = View.VISIBLE
            pinView.pinEt.isEnabled = false
            continueButton.isEnabled = false
            // After this, Cancel is the only enabled control, and onCancelClicked turns it into an
            // onError report with code 5.
            cancelButton.setText(Strings.pin_locked_dismiss)
        } else {
            callback?.onError(errorCode, errorMsg)
            dismiss()
        }
    }

    override fun hideLoading() {
        val defaultMessage = getString(Strings.processing_payment_pay)
        // The amount is 0 when it was missing from the arguments; the detail string is parsed as
        // HTML so markup in the resource is rendered.
        val detailMessage = getString(Strings.processing_payment_amount, amount?.toLong()?.formatTakaDecimal())

        showSpannedMessage(defaultMessage, Html.fromHtml(detailMessage))
    }

    override fun showOtpInput() {
        // Wrong PIN keeps the sheet open and the input enabled so the user can retry.
        pinView.setErrorState(true)
        errorMessageView.text = getString(Strings.wrong_pin_error)
        errorMessageView.visibility = View.VISIBLE
        showKeyboard()
    }

    override fun showVerifyResult(
        challengeToken: String,
        paymentReferenceToken: String,
        otpVerifyData: OtpData,
    ) {
        // Closes first, then passes the challenge token and verify data on.
        dismiss()
        callback?.onOtpSubmitted(challengeToken, otpVerifyData)
    }

    override fun showChallengeToken(invoiceId: String) {
        // The sheet stays open; only the invoice id is forwarded.
        callback?.onInvoiceCreated(invoiceId)
    }

    private fun showKeyboard() {
        // A 50 ms delay is passed so the keyboard is requested after the view can take focus.
        PayUtils.showKeyboardDelayed(
            /* activity= */ requireActivity(),
            /* view= */ pinView.pinEt,
            /* afterMs= */ 50L,
        )
    }

    companion object {
        private const val ARG_PAYMENT_REFERENCE_TOKEN = "payment_reference_token"
        private const val ARG_AMOUNT = "amount"

        fun newInstance(
            paymentReferenceToken: String,
            amount: Long,
            fragmentCallBack: PinEntryCallback,
        ): PinEntryFragment {
            // The callback goes into a field rather than the arguments Bundle, while the token and
            // amount go into arguments.
            return PinEntryFragment().apply {
                callback = fragmentCallBack
                arguments =
                    Bundle().apply {
                        putString(ARG_PAYMENT_REFERENCE_TOKEN, paymentReferenceToken)
                        putLong(ARG_AMOUNT, amount)
                    }
            }
        }
    }
}
