/*
 * Confirms an invoice payment with either a CVV or a PIN typed into the inherited PIN entry view;
 * the is_cvv_required argument fixes which one. onCreate attaches a presenter built from
 * PaymentComponentHolder, then reads the merchant and invoice and derives the card details that
 * the base class asks for. A confirm click turns the typed text into a LanvoVelConfirmRequest for
 * the presenter. The presenter's AtomPaymentView calls show dialogs, clear the PIN, or report to
 * the host through Callback.
 */
package app.payment.atom

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.getSerializableCompat
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import app.payment.LanvoVelInfo
import app.ride.view.MerchantInfoView
import atomdata.OtpData
import lanvovel.LanvoVelConfirmRequest
import confirmpayment.ConfirmPaymentResponse
import pay.pin.PinEntryFragment
import presenter.atom.AtomPaymentPresenter
import presenter.atom.AtomPaymentView
import presenter.provider.PaymentComponentHolder

class CvvPinPaymentFragment : PinEntryFragment(), AtomPaymentView {

    private var merchantData: MerchantData? = null
    private var invoiceData: InvoiceData? = null
    private var cardDetails: LanvoVelInfo? = null
    private var cvvRequired: Boolean = false
    private lateinit var presenter: AtomPaymentPresenter
    private var callback: Callback? = null

    companion object {

        /**
         * Arguments go under the keys that readArguments reads back. The callback is kept only in
         * a field, so a fragment recreated by the system has none, and its calls to the callback
         * do nothing.
         */
        fun newInstance(
            isCvvRequired: Boolean,
            merchantData: MerchantData,
            lanvoVelInvoiceData: InvoiceData,
            fragmentCallbackListener: Callback
        ): CvvPinPaymentFragment = CvvPinPaymentFragment().apply {

            callback = fragmentCallbackListener

            arguments = Bundle().apply {
                putBoolean("is_cvv_required", isCvvRequired)
                putSerializable("merchant_data", merchantData)
                putSerializable("atom_invoice_data", lanvoVelInvoiceData)
            }
        }


        fun getTag(): String {
            return "atom_confirm_fragment"
        }
    }

    interface Callback {
        fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse)
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    private fun readArguments() {

        val args = arguments ?: return

        merchantData = args.getSerializableCompat("merchant_data", MerchantData::class.java)
        invoiceData = args.getSerializableCompat("atom_invoice_data",
            InvoiceData::class.java
        )

        // A missing key reads as false, which means PIN entry rather than CVV.
        setCvvRequired(args.getBoolean("is_cvv_required"))

        // Card details exist only when the invoice was read; otherwise getCardDetails returns
        // null. The seven values are passed by position, so their order must match the
        // LanvoVelInfo constructor.
        invoiceData?.let { invoiceData ->
            setCardDetails(
                LanvoVelInfo(
                    invoiceData.amount,
                    invoiceData.fee,
                    invoiceData.totalAmount,
                    invoiceData.note,
                    invoiceData.atomFundSourceMasked,
                    invoiceData.atomFundSourceIcon,
                    invoiceData.atomCardType
                )
            )
        }
    }

    private fun initPresenter() {

        val component = PaymentComponentHolder.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()

        presenter = component.presenter
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPinView()
    }

    /**
     * A wrong_pin reason clears the typed entry and keeps the screen open for another try. Every
     * other reason hands control back to the host with onCancel.
     */
    override fun onError(reason: String) {
        when (reason) {
            "wrong_pin" -> clearPin()

            else -> callback?.onCancel()
        }
    }

    override fun getCardDetails(): LanvoVelInfo? = cardDetails

    /**
     * With no merchant there is no card view, and this returns null.
     */
    override fun createCardView(): ViewGroup? {
        return merchantData?.let { merchantData ->
            MerchantInfoView(requireContext(), merchantData)
        }
    }

    /**
     * onConfirmClick asks this same method when it picks the request type, so what the screen
     * shows and what it sends stay in step.
     */
    override fun showsCardInfo(): Boolean = cvvRequired

    override fun onConfirmClick() {

        // Without an invoice a confirm click sends nothing.
        val invoiceData = invoiceData ?: return

        val isCvv = showsCardInfo()
        // One text field carries whichever code is asked for, and the other field is null. With
        // cvvRequired true and the field holding 123, authType is cvv, cvv is 123 and pin is null;
        // with it false, the same text goes out as pin.
        val request = LanvoVelConfirmRequest(
            authType = if (isCvv) "cvv" else "pin",
            cvv = if (isCvv) pinView.pinEt.text.toString() else null,
            pin = if (isCvv) null else pinView.pinEt.text.toString(),
            invoiceId = invoiceData.invoiceId
        )

        presenter.confirmPayment(request)
    }

    override fun showProcessing() {

        val mainTitle = getString(R.string.processing_payment_pay)

        val description =
            getString(R.string.processing_payment_merchant, invoiceData?.getFormattedAmount(), merchantData?.name)

        showTitleAndDescription(mainTitle, description)
    }

    override fun showRetryDialog() {
        PaymentDialogs.showLimitReachedDialog(requireActivity() as AppCompatActivity, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                handleBackPress()
            }
        })
    }

    override fun showErrorDialog() {
        PaymentDialogs.showAuthorizationDeniedDialog(requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    handleBackPress()
                }
            })
    }

    /**
     * The title follows the flag: true shows transaction_successful and false shows
     * transaction_failed. In both cases the button finishes the activity.
     */
    override fun showFailure(success: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            success, if (success) R.string.transaction_successful else R.string.transaction_failed,
            R.string.ok,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            }
        )
    }

    override fun showExitDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) { requireActivity().finish() }
    }

    /**
     * The dialog's click clears the stored user session and only then opens the authentication
     * screen.
     */
    override fun navigateToHome() {
        PaymentDialogs.showSessionExpiredDialog(requireActivity() as AppCompatActivity, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                SessionManager.clearSession(PayUtils.getUserSession())
                AuthNavigator.navigateToAuth(requireActivity())
            }
        })
    }

    override fun onOtpSent() = Unit

    override fun onOtpVerified(challengeToken: String, otpVerifyData: OtpData) = Unit

    override fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse) {
        callback?.onPaymentConfirmed(confirmPaymentResponse)
    }

    /**
     * Cancel and timeout both report onCancel, as errors other than wrong_pin do.
     */
    override fun onCancelCallback() {
        callback?.onCancel()
    }

    override fun onTimeoutCallback() {
        callback?.onCancel()
    }

    /**
     * readArguments calls these in onCreate. cvvRequired is replaced whenever arguments exist, but
     * cardDetails is replaced only when an invoice is present.
     */
    fun setCardDetails(cardDetails: LanvoVelInfo) {
        this.cardDetails = cardDetails
    }

    fun setCvvRequired(cvvRequired: Boolean) {
        this.cvvRequired = cvvRequired
    }

}
