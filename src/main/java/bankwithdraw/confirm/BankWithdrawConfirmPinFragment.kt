/*
 * Shows a bank withdrawal confirmation: it reads the funding source and invoice from its
 * arguments, fills in the bank header, amounts and balance, and enables confirm once five PIN
 * characters are typed. onCreateView binds views, reads arguments, attaches the presenter from the
 * shared dependency graph and wires the PIN input, in that order; onViewCreated then fills the
 * views, and onDestroyView detaches the presenter. Confirm sends the invoice id and PIN through
 * the presenter's showPaymentError; the presenter answers through the SubscriptionActionsView
 * methods, which open or reopen the OTP sheet, show dialogs, or pass outcomes to the
 * ConfirmPinListener. The challenge token and OTP data from showMessage are kept so later OTP
 * failures can reopen the sheet.
 */
package bankwithdraw.confirm

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.formatAmountDecimal
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.mvp.base.BaseFragment
import app.otp.sheet.OtpVerifySheet
import app.pay.status.FundingSourceEntity
import app.paymentauth.PaymentAuthView
import app.paymentauth.SubscriptionActionsView
import app.withdraw.di.DependencyGraphInstance
import atomdata.OtpData
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import bankwithdraw.VerifyBankWithdrawOtpRequest
import com.melralio.usersdk.util.customview.widget.CircularImageView
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import withdraw.model.WithdrawBankInvoiceData

class BankWithdrawConfirmPinFragment : BaseFragment(), SubscriptionActionsView {

    /**
     * Set in initPresenter during onCreateView; onDestroyView calls detachView on it, so it must
     * be assigned by then.
     */
    private lateinit var mPresenter: PaymentAuthView
    private lateinit var ivLogo: CircularImageView
    private lateinit var tvWithdrawNumber: TextView
    private lateinit var tvBankName: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var payPinView: PayPinView
    private lateinit var tvAvailableBalance: TextView
    private lateinit var btnConfirm: LoadingButtonPay

    /**
     * Both stay null until readArguments; while null, onViewCreated leaves the matching views
     * empty, and submitPin, requestOtp and showPaymentSuccess do nothing.
     */
    private var bankInfo: FundingSourceEntity? = null
    private var bankWithdrawInvoice: WithdrawBankInvoiceData? = null
    /**
     * Assigned only by newInstance and not stored in the arguments, so after the system recreates
     * the fragment it is null and every forwarded outcome is silently dropped.
     */
    private var callback: ConfirmPinListener? = null

    /**
     * otp is the last code the user entered in the OTP sheet; challengeToken and otpVerifyData
     * come from showMessage and are reused by showFailure to reopen the sheet.
     */
    private var otp: String? = null
    private var challengeToken: String? = null
    private var otpVerifyData: OtpData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_confirm_pin_bottom_sheet, container, false)

        // Views must be bound before setupPinAndButton touches payPinView and btnConfirm;
        // otherwise the lateinit access throws.
        bindViews(view)
        readArguments()
        initPresenter()
        setupPinAndButton()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After detaching, the presenter should no longer call the view methods below on a
        // destroyed view.
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bankInfo?.let {
            ivLogo.loadImage(it.icon, DrawableRes.ic_bank_placeholder)
            tvWithdrawNumber.text = it.accountNoMasked
            tvBankName.text = it.bankName
        }
        bankWithdrawInvoice?.let {
            // The fourth detail slot is left null; only amount, fee and total are shown.
            confirmTransactionWidget.setTransactionDetails(
                it.amountText,
                it.feeText,
                it.totalAmountText,
                null
            )
            tvAvailableBalance.text = it.balanceText
        }
    }

    // Bind Views
    private fun bindViews(view: View) {
        ivLogo = view.findViewById(IdRes.ivLogo)
        tvWithdrawNumber = view.findViewById(IdRes.tvWithdrawNumber)
        tvBankName = view.findViewById(IdRes.tvBankName)
        confirmTransactionWidget = view.findViewById(IdRes.confirmTransactionWidget)
        payPinView = view.findViewById(IdRes.payPinView)
        tvAvailableBalance = view.findViewById(IdRes.tvAvailableBalance)
        btnConfirm = view.findViewById(IdRes.btnConfirm)
        // Opens the keyboard on the PIN field after a 300 ms delay.
        PayUtils.showKeyboardDelayed(requireContext(), payPinView.pinEt, 300)
    }

    // Read Fragment Arguments
    private fun readArguments() {
        arguments?.let {
            // Keys must match those written in newInstance. A missing key gives null, but a value
            // of another type makes the cast throw.
            bankInfo = it.getSerializable("bankInfo") as FundingSourceEntity?
            bankWithdrawInvoice =
                it.getSerializable("bankWithdrawInvoice") as WithdrawBankInvoiceData?
        }
    }

    // Init Presenter
    private fun initPresenter() {
        // The presenter comes from the process-wide graph component rather than being created
        // here.
        mPresenter =
            DependencyGraphInstance.component.invoicePresenter
        mPresenter.attachView(this)
    }

    // PIN Logic and Button click
    private fun setupPinAndButton() {
        payPinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The button is enabled only at exactly 5 characters, so typing a fourth character
                // leaves it disabled, a fifth enables it, and deleting back to four disables it
                // again.
                btnConfirm.setButtonEnable(s.length == 5)
            }
        })
        btnConfirm.onDebouncedClick {
            submitPin()
        }
    }

    private fun submitPin() {
        // Submission is skipped when the BaseFragment check reports no usable activity.
        if (isActivityAvailable()) {
            bankWithdrawInvoice?.let {
                // Sends the invoice id and the PIN text; the result comes back through one of the
                // view callbacks below.
                mPresenter.showPaymentError(it.invoiceId, payPinView.pinEt.text.toString())
            }
        }
    }

    private fun requestOtp(
        challengeToken: String,
        otpVerify: OtpData,
        isShowWrongError: Boolean,
        expireOtpError: Boolean,
        otp: String?,
    ) {
        // Without an invoice no OTP request can be built, so the sheet is not shown.
        val invoice = bankWithdrawInvoice ?: return
        // Clears any PIN error before the OTP sheet covers the screen.
        payPinView.resetErrorState()
        OtpVerifySheet.newInstance(
            challengeToken = challengeToken,
            resendTimeout = otpVerify.otpResendTimeOut,
            isWrongOtp = isShowWrongError,               // show wrong OTP error initially
            previousOtp = otp,      // OTP already entered before
            appType = 1,
            shouldResendOtp = expireOtpError,            // OTP expired?
            sheetCallBack = object : OtpVerifySheet.SheetCallback {
                override fun onOtpVerified(otpCode: String, payChallengeToken: String) {
                    // User entered OTP
                    this@BankWithdrawConfirmPinFragment.otp = otpCode
                    // Uses the challenge token handed back by the sheet, not the stored one,
                    // together with the invoice id and the entered code.
                    mPresenter.startPaymentAuth(
                        payChallengeToken, VerifyBankWithdrawOtpRequest(invoice.invoiceId, otpCode),
                        otpVerify
                    )
                }

                override fun onSheetClosed() {
                    // Closing the sheet shows the OTP send limit dialog, and its button finishes
                    // the whole activity.
                    PaymentDialogs.showOtpSendLimitDialog(requireActivity(),
                        object : PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                requireActivity().finish()
                            }
                        })
                }

                override fun onDismissed(error: Int) {
                    // The error code is ignored; any dismissal simply navigates back.
                    requireActivity().onBackPressed()
                }
            }
        ).show(childFragmentManager, OtpVerifySheet.getSheetTag())
    }

    override fun showConfirmDialog() {
        // On confirm, the user's session is cleared before sending them to authentication.
        PaymentDialogs.showSessionExpiredDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(PayUtils.getUserSession())
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }

    override fun showLoading(isShow: Boolean) {
        // isShow decides both the dialog's state and which message it shows; its button forwards
        // to the listener's primary action.
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            isShow,
            if (isShow) StringRes.generic_dialog_message_enabled else StringRes.generic_dialog_message_disabled,
            StringRes.generic_dialog_button,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    callback?.onPrimaryAction()
                }
            })
    }

    override fun showMessage(challengeToken: String, otpVerify: OtpData) {
        // Stored so that wrong or expired OTP results can reopen the sheet later.
        this.challengeToken = challengeToken
        this.otpVerifyData = otpVerify
        // The first sheet opens with no wrong-OTP error, no forced resend and no prefilled code.
        requestOtp(challengeToken, otpVerify, false, false, null)
    }

    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            callback?.onPrimaryAction()
        }
    }

    override fun showFailure(reason: String) {
        // Reason strings are matched exactly; any unlisted value falls through to onFailure.
        when (reason) {
            "wrong_pin" -> payPinView.showGenericError()

            "wrong_otp" -> {
                // For example, after showMessage("t", data), a "wrong_otp" reopens requestOtp("t",
                // data, true, false, otp) with the error shown and the last code prefilled. If no
                // token or data was stored, it reports failure instead.
                if (!challengeToken.isNullOrEmpty() && otpVerifyData != null) {
                    requestOtp(challengeToken!!, otpVerifyData!!, true, false, otp)
                } else callback?.onFailure()
            }

            "otp_expired" -> {
                // An expired code first shows a dialog, then reopens the sheet with a forced
                // resend and no previous code.
                PaymentDialogs.showOtpExpiredDialog(requireActivity() as AppCompatActivity) {
                    if (!challengeToken.isNullOrEmpty() && otpVerifyData != null) {
                        requestOtp(challengeToken!!, otpVerifyData!!, false, true, null)
                    } else callback?.onFailure()
                }
            }

            "otp_limit_exceed" -> {
                // Once the OTP limit is exceeded, the only way out is back navigation after the
                // dialog.
                PaymentDialogs.showOtpLimitDialog((requireActivity() as AppCompatActivity)) {
                    requireActivity().onBackPressed()
                }
            }

            else -> callback?.onFailure()
        }
    }

    override fun showPaymentFailure() {
        // A payment failure is handed to the host as a request to resend the OTP.
        callback?.onResendOtp()
    }

    override fun dismissDialog() {
        // Despite the method name, this shows the insufficient balance options; each button is
        // forwarded to the matching listener action.
        PaymentDialogs.showInsufficientBalanceOptionsDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() {
                    callback?.onPrimaryAction()
                }

                override fun onSecondaryClick() {
                    callback?.onSecondaryAction()
                }
            })
    }

    override fun showPaymentSuccess() {
        // Both the bank info and the invoice are needed for the message; if either is missing,
        // nothing is shown.
        val info = bankInfo ?: return
        val invoice = bankWithdrawInvoice ?: return
        // The description combines the invoice total, formatted with formatAmountDecimal, and the
        // masked account number.
        showTitleAndDescription(
            getString(StringRes.withdrawing_money_pay),
            getString(StringRes.withdraw_amount_to_account, formatAmountDecimal(invoice.totalAmount), info.accountNoMasked)
        )
    }

    override fun showGenericError() {
        callback?.onFailure()
    }

    companion object Factory {
        fun newInstance(
            sourceEntity: FundingSourceEntity,
            invoiceData: WithdrawBankInvoiceData,
            fragmentCallback: ConfirmPinListener
        ): BankWithdrawConfirmPinFragment {
            // The listener is set on the instance, while the data travels in the arguments bundle
            // under the keys that readArguments reads.
            return BankWithdrawConfirmPinFragment().apply {
                callback = fragmentCallback
                arguments = Bundle().apply {
                    putSerializable("bankInfo", sourceEntity)
                    putSerializable("bankWithdrawInvoice", invoiceData)
                }
            }
        }

        /**
         * Fixed tag for finding this fragment in a fragment manager.
         */
        fun getFragmentTag(): String {
            return "bank_withdraw_confirm_pin_fragment"
        }
    }

    /**
     * Implemented by the host; every call goes through the nullable callback, so nothing is
     * delivered when it is unset.
     */
    interface ConfirmPinListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onResendOtp()
        fun onFailure()
    }
}
