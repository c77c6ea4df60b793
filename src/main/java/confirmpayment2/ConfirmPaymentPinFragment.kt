/*
 * Confirms a payment for one invoice to one merchant, first with a PIN and then with an OTP.
 * newInstance puts the merchant and invoice data into the arguments and sets the listener.
 * onCreateView attaches the presenter and reads those arguments, and onViewCreated binds the views
 * and fills them. A five-digit PIN enables the pay button, which passes the PIN and invoice id to
 * checkPin. The ConfirmView methods are the way back: showMessage stores the challenge data and
 * opens the OTP sheet, showFailure routes error keys, and every outcome reaches the host only
 * through ConfirmPaymentListener.
 */
package confirmpayment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.getSerializableCompat
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import app.mvp.base.BaseFragment
import app.otp.sheet.OtpVerifySheet
import app.payment.confirm.ConfirmPresenter
import app.payment.confirm.ConfirmView
import app.presenter.di.DaggerPresenterComponent
import atomdata.OtpData
import az.R
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import confirmpayment.ConfirmPaymentResponse

class ConfirmPaymentPinFragment : BaseFragment(), ConfirmView {

    private lateinit var presenter: ConfirmPresenter
    /**
     * Both stay null until loadArguments runs, and stay null if the arguments lack them;
     * showMerchant, showInvoice and the pay button then do nothing.
     */
    private var merchantData: MerchantData? = null
    private var invoiceData: InvoiceData? = null
    private lateinit var merchantNameView: TextView
    private lateinit var amountView: TextView
    private lateinit var merchantAddressView: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var balanceView: TextView
    private lateinit var payPinView: PayPinView
    private lateinit var merchantIconView: ImageView
    private lateinit var payButton: LoadingButtonPay

    // Callback and state for OTP resend
    private var listener: ConfirmPaymentListener? = null
    /**
     * challengeToken and otpVerifyData are set only by showMessage, and otp only when the sheet
     * reports a verified code; showFailure reads all three to reopen the OTP sheet.
     */
    private var challengeToken: String? = null
    private var otpVerifyData: OtpData? = null
    private var otp: String? = null

    /**
     * showDetails calls onPaymentConfirmed, and cancelPayment calls onCancelled. onRetry and
     * onOtpFailed come from the OTP sheet, and onClose from the insufficient-balance dialog. With
     * no listener set, each of these calls does nothing.
     */
    interface ConfirmPaymentListener {
        fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse)
        fun onCancelled()
        fun onRetry()
        fun onClose()
        fun onOtpFailed()
    }

    /**
     * The keys must match the ones newInstance writes, or both fields stay null.
     */
    private fun loadArguments() {
        arguments?.let { args ->
            merchantData = args.getSerializableCompat("merchant_data", MerchantData::class.java)
            invoiceData = args.getSerializableCompat("invoice_data", InvoiceData::class.java)
        }
    }

    /**
     * A new presenter component is built each time this runs, and attachView here pairs with
     * detachView in onDestroyView.
     */
    private fun initPresenter() {
        val appComponent = PayUtils.getAppComponent()
        val presenterComponent = DaggerPresenterComponent.builder()
            .appComponent(appComponent)
            .build()
        presenter = presenterComponent.presenter
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        merchantNameView = view.findViewById(R.id.merchantNameTv)
        amountView = view.findViewById(R.id.numberEt)
        merchantAddressView = view.findViewById(R.id.merchantAddressTv)
        confirmTransactionWidget = view.findViewById(R.id.confirmTransactionWidget)
        balanceView = view.findViewById(R.id.tvAvailableBalance)
        payPinView = view.findViewById(R.id.payPinView)
        payButton = view.findViewById(R.id.makePaymentButton)
        merchantIconView = view.findViewById(R.id.merchantIconIv)

        // Setup PIN view listeners
        payPinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Any edit clears the error that a wrong_pin failure showed.
                payPinView.resetErrorState()
                // The button is enabled only at exactly five characters: typing the fifth digit
                // enables it, and deleting one disables it again.
                payButton.setButtonEnable(s.length == 5)
            }
        })

        // Setup pay button
        payButton.onDebouncedClick {
            // Without an invoice id the click is ignored, and the enabled check guards clicks that
            // arrive while the PIN is incomplete.
            invoiceData?.invoiceId?.let { invoiceId ->
                if (payButton.isEnabled) {
                    presenter.checkPin(payPinView.pinEt.text.toString(), invoiceId)
                }
            } ?: return@onDebouncedClick
        }

        // Show keyboard after a short delay
        PayUtils.showKeyboardDelayed(requireContext(), payPinView.pinEt, 300L)
    }

    /**
     * With a null invoice nothing is shown and the views keep their layout defaults.
     */
    private fun showInvoice(invoice: InvoiceData?) {
        invoice?.let {
            confirmTransactionWidget.setTransactionDetails(
                amount = it.getFormattedAmount(),
                fee = it.getFormattedFee(),
                totalAmount = it.getFormattedTotalAmount(),
                note = it.note
            )
            balanceView.text = it.getFormattedBalance()
        } ?: return
    }

    private fun showMerchant(merchant: MerchantData?) {
        merchant?.let {
            merchantNameView.text = it.name
            // amountView shows the merchant's mobile number in compact form, not an amount.
            amountView.text = PayUtils.formatPhoneNumberCompact(it.mobile)
            merchantAddressView.text = it.shortAddress
            merchantIconView.loadImage(url = it.profileUrl, R.drawable.ic_merchant_placeholder)
        } ?: return
    }

    /**
     * Show OTP dialog with optional error state
     */
    private fun showOtpDialog(
        challengeToken: String,
        otpVerifyData: OtpData,
        isError: Boolean,
        sendOtp: Boolean,
        otpCode: String? = null
    ) {
        // Without an invoice id the sheet is not shown, since submitPayment needs that id.
        val id = invoiceData?.invoiceId ?: return
        OtpVerifySheet
            .newInstance(
                challengeToken = challengeToken,
                resendTimeout = otpVerifyData.otpResendTimeOut,
                isWrongOtp = isError,
                previousOtp = otpCode,
                appType = 1,
                shouldResendOtp = sendOtp,
                sheetCallBack = object : OtpVerifySheet.SheetCallback {
                    override fun onOtpVerified(otp: String, ppayChallengeToken: String) {
                        // The code is kept so that a wrong_otp failure can reopen the sheet with
                        // the previous entry.
                        this@ConfirmPaymentPinFragment.otp = otp
                        presenter.submitPayment(id, ppayChallengeToken, otp, otpVerifyData)
                    }

                    override fun onSheetClosed() {
                        // When the sheet closes, the send-limit dialog is shown, and its action
                        // asks the host to retry.
                        PaymentDialogs.showOtpSendLimitDialog(requireActivity()) {
                            listener?.onRetry()
                        }

                    }

                    override fun onDismissed(dismissReason: Int) {
                        listener?.onOtpFailed()
                    }
                }
            )
            .show(childFragmentManager, OtpVerifySheet.getSheetTag())
    }

    fun cancelPayment() {
        listener?.onCancelled()
    }

    /**
     * Despite its name, this shows the insufficient-balance options. The primary action finishes
     * the activity, and the secondary one tells the host to close.
     */
    override fun dismissDialog() {
        PaymentDialogs.showInsufficientBalanceOptionsDialog(
            activity = requireActivity() as AppCompatActivity,
            clickListener = object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() = requireActivity().finish()
                override fun onSecondaryClick() {
                    listener?.onClose()
                }
            }
        )
    }

    override fun showLoading(isLoading: Boolean) {
        // The title depends on isLoading: processing when true, failed when false. The dialog's
        // action finishes the activity either way.
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            isLoading,
            if (isLoading) R.string.transaction_processing_title else R.string.transaction_failed_title,
            R.string.transaction_dialog_message
        ) {
            requireActivity().finish()
        }
    }

    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            requireActivity().finish()
        }
    }

    /**
     * The token and data are stored before the sheet opens, so that later failures can reopen it
     * without the presenter sending them again.
     */
    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
        this.challengeToken = challengeToken
        this.otpVerifyData = otpVerifyData
        showOtpDialog(challengeToken, otpVerifyData, false, false)
    }

    override fun showFailure(message: String) {
        // Each known key gets its own handling, and any other message cancels the payment.
        when (message) {
            "otp_expired" -> {
                PaymentDialogs.showOtpExpiredDialog(requireActivity() as AppCompatActivity) {
                    // Resend using the stored challenge token and OTP data
                    val challengeToken = challengeToken?.takeIf { it.isNotEmpty() }
                    val otpData = otpVerifyData

                    if (challengeToken != null && otpData != null) {
                        // Show OTP dialog and request a new OTP
                        showOtpDialog(challengeToken, otpData, false, true)
                    } else {
                        cancelPayment()
                    }
                }
            }

            "wrong_pin" -> payPinView.showGenericError()
            "wrong_otp" -> {
                // Use stored challenge token and OTP data for retry
                val challengeToken = challengeToken?.takeIf { it.isNotEmpty() }
                val otpData = otpVerifyData

                if (challengeToken != null && otpData != null) {
                    // Show OTP dialog with error state
                    showOtpDialog(challengeToken, otpData, true, false, otp)
                } else {
                    cancelPayment()
                }
            }

            "otp_limit_exceed" -> {
                PaymentDialogs.showOtpLimitDialog(requireActivity() as AppCompatActivity) {
                    // The limit dialog leaves the screen through a back press, not through the
                    // listener.
                    requireActivity().onBackPressed()
                }
            }

            else -> cancelPayment()
        }
    }

    override fun showConfirmDialog() {
        PaymentDialogs.showConfirmDialog(requireActivity() as AppCompatActivity, {
            // The session is cleared before the auth screen opens, so the user must sign in again.
            SessionManager.clearSession(PayUtils.getUserSession())
            AuthNavigator.navigateToAuth(requireActivity())
        })
    }

    override fun showDetails(confirmPaymentResponse: ConfirmPaymentResponse) {
        listener?.onPaymentConfirmed(confirmPaymentResponse)
    }

    /**
     * This overload takes no flag and cancels the payment.
     */
    override fun showLoading() {
        cancelPayment()
    }

    override fun hideLoading() {
        // The description is built from the invoice's formatted amount and the merchant's name.
        showTitleAndDescription(
            getString(R.string.processing_payment_pay),
            getString(
                R.string.payment_amount_to_merchant,
                invoiceData?.getFormattedAmount(),
                merchantData?.name
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter is attached here, before the view exists, and is detached in
        // onDestroyView.
        initPresenter()
        loadArguments()
        return inflater.inflate(R.layout.fragment_confirm_payment_pin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first, because showMerchant and showInvoice write to the lateinit
        // fields that bindViews sets.
        bindViews(view)
        showMerchant(merchantData)
        showInvoice(invoiceData)
    }

    companion object {
        fun newInstance(
            merchantData: MerchantData,
            invoiceData: InvoiceData,
            fragmentCallBack: ConfirmPaymentListener
        ): ConfirmPaymentPinFragment {
            // The listener is a plain field and is not stored in the arguments. Only the two data
            // objects go into the bundle, under the keys that loadArguments reads.
            return ConfirmPaymentPinFragment().apply {
                this.listener = fragmentCallBack
                arguments = Bundle().apply {
                    putSerializable("merchant_data", merchantData)
                    putSerializable("invoice_data", invoiceData)
                }
            }
        }

        /**
         * The fixed tag lets callers find or replace this fragment by a single name.
         */
        fun getTag(): String {
            return "confirm_payment_pin_fragment"
        }
    }
}
