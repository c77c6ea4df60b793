/*
 * Drives a PIN confirmation screen for adding money. The fund source and invoice arrive in the
 * arguments bundle and are shown in the views, and the confirm button sends the invoice id and the
 * typed PIN to the presenter. The presenter answers through the view overrides below: they store
 * the challenge token and OTP data, open or reopen the OTP sheet, or show result and limit
 * dialogs. Order matters: onCreateView attaches the presenter before onViewCreated binds views,
 * and readArguments must run after the view fields are assigned.
 */
package app.addmoney.confirmpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.addmoney2.ComponentHolder
import app.extensions.AuthNavigator
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.mvp.base.BaseFragment
import app.otp.sheet.OtpVerifySheet
import atomdata.OtpData
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import payment2.FundSource
import payment2.InvoiceData
import app.services.contracts.RideHistoryPresenter
import app.services.contracts.RideHistoryView
import app.addmoney.model.ConfirmAddMoneyRequest
import app.addmoney.model.VerifyAddMoneyOtpRequest

/**
 * Takes the PIN for an invoice and sends it with the invoice id as a ConfirmAddMoneyRequest. If a challenge
 * comes back, it opens an OTP sheet, then sends a VerifyAddMoneyOtpRequest with the OTP and the sheet's
 * challenge token.
 */
class ConfirmPinFragment : BaseFragment(), RideHistoryView {

    /**
     * Lets the host react to the end of the flow: onSuccess comes from showEmptyState, and every
     * call to onAddMoneyError here uses its defaults.
     */
    interface FragmentCallback {
        fun onSuccess()
        fun onAddMoneyError(message: String? = null, showRetry: Boolean = true)
    }

    private var fundSource: FundSource? = null
    private var invoiceData: InvoiceData? = null
    /**
     * Set only by newInstance and not kept in the arguments bundle, so every use goes through ?.
     * and does nothing while it is null.
     */
    private var callback: FragmentCallback? = null

    private lateinit var presenter: RideHistoryPresenter
    private lateinit var sourceIconView: ImageView
    private lateinit var accountNumberView: TextView
    private lateinit var bankNameView: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var payPinView: PayPinView
    private lateinit var confirmButton: LoadingButtonPay
    private lateinit var errorMessageView: TextView
    private lateinit var pinTitleView: TextView

    /**
     * Saved by showMessage so that showFailure can reopen the OTP sheet on a wrong or expired OTP.
     * If either this or otpVerifyData is still null, those cases fall back to onAddMoneyError.
     */
    private var challengeToken: String? = null
    private var otpVerifyData: OtpData? = null
    /**
     * Last OTP reported by the sheet, passed back as previousOtp when the reason is wrong_otp.
     */
    private var otp: String? = null

    /**
     * Builds the component from ComponentHolder and the app component, then attaches this fragment
     * as the presenter's view. It is called from onCreateView, so the presenter exists before any
     * click can reach it.
     */
    private fun initPresenter() {
        val component = ComponentHolder.get()
            .appComponent(PayUtils.getAppComponent())
            .build()
        presenter = component.presenter()
        presenter.attachView(this)
    }

    private fun setupConfirmButton() {
        // Without an invoice no click listener is set, so the button does nothing.
        val currentInvoice = invoiceData ?: return

        confirmButton.onDebouncedClick {
            val id = currentInvoice.invoiceId
            // The PIN is read when the button is clicked, not when the listener is set.
            val pin = payPinView.pinEt.text.toString()

            presenter.showOffer(ConfirmAddMoneyRequest(id, pin))
        }
    }

    private fun bindViews(rootView: View) {
        accountNumberView = rootView.findViewById(R.id.accountNumberTv)
        bankNameView = rootView.findViewById(R.id.tvBankName)
        confirmTransactionWidget = rootView.findViewById(R.id.confirmTransactionWidget)
        sourceIconView = rootView.findViewById(R.id.sourceIconIv)
        confirmButton = rootView.findViewById(R.id.confirmButtonPay)
        errorMessageView = rootView.findViewById(R.id.errorMessageTv)
        pinTitleView = rootView.findViewById(R.id.tvPinTitle)
        payPinView = rootView.findViewById(R.id.payPin)

        payPinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Each edit hides the error text and re-checks the length: 4 characters disable
                // the button, 5 enable it, and 6 disable it again.
                errorMessageView.hide()
                // The PIN has exactly 5 digits
                confirmButton.setButtonEnable(s.length == 5)
            }
        })

        // Must come after every findViewById above, because the bind methods it calls write into
        // those fields.
        readArguments()

        PayUtils.showKeyboardDelayed(requireContext(), payPinView.pinEt, 300L)
    }

    private fun readArguments() {
        // The nullable casts give null for a missing key, and each bind step then returns early.
        fundSource = arguments?.getSerializable(KEY_FUND_SOURCE) as FundSource?
        invoiceData = arguments?.getSerializable(KEY_INVOICE_DATA) as InvoiceData?

        bindFundSource()
        bindInvoice()
        // Runs last so that it sees the invoiceData just read.
        setupConfirmButton()
    }

    private fun bindFundSource() {
        // With no fund source the row keeps its layout values.
        val source = fundSource ?: return
        sourceIconView.loadImage(source.icon, R.drawable.icon_fund_bank)
        accountNumberView.text = source.accountNoMasked
        bankNameView.text = source.bankName
    }

    private fun bindInvoice() {
        val invoice = invoiceData ?: return
        confirmTransactionWidget.setTransactionDetails(
            invoice.getFormattedAmount(),
            invoice.getFormattedFee(),
            invoice.getFormattedTotalAmountForAccount(),
            null
        )
    }

    override fun showProgress() {
        // With no fund source no progress text is shown.
        val source = fundSource ?: return
        var accountNo = source.accountNoMasked
        val len = accountNo.length
        val title = getString(R.string.verifying_request_pay)

        // Only the last 8 characters of the account number are shown
        if (len > 8) {
            // For example, a 12-character masked number keeps indices 4 to 11. A number of 8 or
            // fewer characters is shown whole.
            accountNo = accountNo.substring(len - 8, len)
        }
        val info = getString(R.string.short_wait_processing, accountNo)
        showTitleAndDescription(title, info)
    }

    /**
     * Maps the presenter's failure reason string to a UI reaction, and any unknown reason goes to
     * onAddMoneyError.
     */
    override fun showFailure(reason: String) {
        when (reason) {
            "otp_expired" -> {
                // The sheet is reopened with shouldResendOtp true only after the user acts on the
                // expired dialog.
                PaymentDialogs.showOtpExpiredDialog(requireActivity() as AppCompatActivity) {
                    val token = challengeToken
                    val data = otpVerifyData
                    if (token != null && data != null) {
                        requestOtp(token, data, isWrongOtp = false, isOtpExpired = true, null)
                    } else {
                        callback?.onAddMoneyError()
                    }
                }
            }

            "wrong_otp" -> {
                val token = challengeToken
                val data = otpVerifyData
                if (token != null && data != null) {
                    // Reopens the sheet with isWrongOtp set and the last entered OTP as
                    // previousOtp.
                    requestOtp(token, data, isWrongOtp = true, isOtpExpired = false, message = otp)
                } else {
                    callback?.onAddMoneyError()
                }
            }

            "wrong_pin" -> {
                // A wrong PIN keeps the user on this screen, shows the error on the pin view and
                // fires no callback.
                payPinView.showGenericError()
            }

            "otp_limit_exceed" -> {
                PaymentDialogs.showOtpLimitDialog(requireActivity() as AppCompatActivity) {
                    requireActivity().onBackPressed()
                }
            }

            else -> {
                callback?.onAddMoneyError()
            }
        }
    }

    /**
     * Stores the token and data before opening the sheet, so later wrong_otp or otp_expired
     * failures can reuse them.
     */
    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
        this.challengeToken = challengeToken
        this.otpVerifyData = otpVerifyData

        requestOtp(challengeToken, otpVerifyData)
    }

    /**
     * Shows the capacity dialog: the primary button finishes the activity, and the secondary one
     * goes back.
     */
    override fun hideProgress() {
        val ctx = requireContext()

        val dialog = PaymentDialogs.buildCapacityReachedDialog(ctx, object : PaymentDialogs.DialogCallbacks {
            override fun onPrimaryClick() {
                requireActivity().finish()
            }

            override fun onSecondaryClick() {
                requireActivity().onBackPressed()
            }
        })
        dialog.show(childFragmentManager, "")
    }

    /**
     * Builds a new sheet on each call, and the flags select the first-open, wrong-OTP or
     * expired-OTP variant.
     */
    private fun requestOtp(
        challengeToken: String,
        otpVerifyData: OtpData,
        isWrongOtp: Boolean = false,
        isOtpExpired: Boolean = false,
        message: String? = null
    ) {
        // Without an invoice no sheet is shown.
        val currentInvoice = invoiceData ?: return

        val sheet = OtpVerifySheet.newInstance(
            challengeToken = challengeToken,
            resendTimeout = otpVerifyData.otpResendTimeOut,
            isWrongOtp = isWrongOtp,
            previousOtp = message,
            appType = 1,
            shouldResendOtp = isOtpExpired,
            sheetCallBack = object : OtpVerifySheet.SheetCallback {
                // The token sent to showRideInfo is the one the sheet returns, not the stored
                // challengeToken.
                override fun onOtpVerified(otp: String, ppayChallengeToken: String) {
                    // Stored so that a wrong_otp failure can show it again.
                    this@ConfirmPinFragment.otp = otp
                    val requestHolder = VerifyAddMoneyOtpRequest(currentInvoice.invoiceId, otp)

                    presenter.showRideInfo(requestHolder, ppayChallengeToken, otpVerifyData)
                }

                // Closing the sheet shows the send-limit dialog, and its button runs
                // handleBackPress.
                override fun onSheetClosed() {
                    PaymentDialogs.showOtpSendLimitDialog(requireActivity(), object : PaymentDialogs.SingleClickListener {
                        override fun onClick() = handleBackPress()
                    })
                }

                // Every dismiss reason leads straight to handleBackPress.
                override fun onDismissed(dismissReason: Int) {
                    handleBackPress()
                }
            }
        )

        sheet.show(childFragmentManager, OtpVerifySheet.getSheetTag())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initPresenter()
        return inflater.inflate(R.layout.fragment_add_money_confirm_pin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initPresenter. Because initPresenter runs in each onCreateView,
        // a recreated view attaches a newly built presenter.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    /**
     * The dialog's button clears the user session before navigating to auth.
     */
    override fun showConfirmDialog() {
        PaymentDialogs.showBlockedFromActionDialog(
            activity = requireActivity() as AppCompatActivity,
            singleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    val session = PayUtils.getUserSession()
                    SessionManager.clearSession(session)

                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }

    /**
     * The presenter's success path ends here by handing control to the host.
     */
    override fun showEmptyState() {
        callback?.onSuccess()
    }

    override fun dismissDialog() {
    }

    override fun showRetryDialog() {
        // Closing the limit dialog finishes the activity.
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            requireActivity().finish()
        }
    }

    /**
     * isSuccess picks both the message and the error styling, and either way the button finishes
     * the activity.
     */
    override fun showLoading(isSuccess: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            activity = requireActivity() as AppCompatActivity,
            isError = !isSuccess,
            descriptionText = if (isSuccess) R.string.adding_money_sucess else R.string.adding_money_failed,
            buttonText = R.string.ok_btn,
            dialogSingleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                override fun onClick() = requireActivity().finish()
            }
        )
    }

    override fun showGenericError() {
        callback?.onAddMoneyError()
    }

    /**
     * invoiceHolder may be null, and then the confirm button gets no listener and no OTP sheet can
     * open.
     */
    companion object Factory {
        private const val KEY_FUND_SOURCE = "fund_source"
        private const val KEY_INVOICE_DATA = "invoice_data"

        fun newInstance(
            fundSource: FundSource,
            invoiceHolder: InvoiceData?,
            fragmentCallBack: FragmentCallback
        ): ConfirmPinFragment {
            return ConfirmPinFragment().apply {
                callback = fragmentCallBack
                arguments = Bundle().apply {
                    putSerializable(KEY_FUND_SOURCE, fundSource)
                    putSerializable(KEY_INVOICE_DATA, invoiceHolder)
                }
            }
        }

        /**
         * Fixed tag for hosts that add or find this fragment.
         */
        fun getTag(): String {
            return "tag_add_money_confirm_pin_fragment"
        }
    }
}
