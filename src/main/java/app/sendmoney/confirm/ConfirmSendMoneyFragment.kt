/*
 * Shows the confirmation screen for a send-money transfer and runs the PIN and OTP steps through a
 * BillPresenter. create puts the invoice and receiver into the fragment arguments and sets the
 * callback and transaction listener on the instance. onCreateView builds the presenter and reads
 * the invoice, and onViewCreated binds the views and wires up the PIN field and the confirm
 * button. Confirming sends the invoice id and PIN to the presenter, which replies through the
 * BillView methods here. A challenge from showMessage opens the OTP sheet, and the verified code
 * goes back to the presenter; outcomes go to the TransactionListener or the Callback.
 */
package app.sendmoney.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.bill.view.BillPresenter
import app.bill.view.BillView
import app.di.wallet.WalletComponent
import app.extensions.AuthNavigator
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.TransactionListener
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.extensions.paisaToTakaAmount
import app.mvp.base.BaseFragment
import app.otp.sheet.OtpVerifySheet
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.VerifySendMoneyOtpRequest
import atomdata.OtpData
import sendmoney.model.InvoiceInfo
import app.receiver.ReceiverInfoResponse
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView

class ConfirmSendMoneyFragment : BaseFragment(), BillView {

    /**
     * Set in initPresenter, which must run before any method here that calls it. It is detached in
     * onDestroyView.
     */
    private lateinit var presenter: BillPresenter
    private lateinit var pinView: PayPinView
    private lateinit var userPicView: ImageView
    /**
     * Set only through create. Every report through it is a safe call, so all reports are skipped
     * while it is null.
     */
    private var transactionListener: TransactionListener? = null
    private lateinit var confirmButton: LoadingButtonPay
    /**
     * Read from the arguments in onCreateView. The confirm button, OTP verification, retry text
     * and invoice display all do nothing while it is null.
     */
    private var invoiceInfo: InvoiceInfo? = null
    private lateinit var receiverMobileView: TextView
    /**
     * Kept from the receiver argument for the retry description. It stays empty until
     * onViewCreated runs.
     */
    private var receiverName: String = ""
    private lateinit var userNameView: TextView
    /**
     * The challenge token and OTP settings are saved by showMessage so that a later expired or
     * wrong OTP failure can reopen the sheet. The otp field holds the last code the user verified,
     * and it is filled back into the sheet on wrong_otp.
     */
    private var challengeToken: String? = null
    private var otpVerifyData: OtpData? = null
    private var otp: String? = null
    /**
     * Set by create and used for the back and cancel paths.
     */
    private var callback: Callback? = null

    /**
     * Builds a new presenter from the wallet component using the app component, then attaches this
     * fragment so that replies reach the BillView methods below.
     */
    private fun initPresenter() {
        presenter = WalletComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .billPresenter()
        presenter.attachView(this)
    }

    /**
     * When the receiver is a saved local contact with a non-empty name, the name goes in the title
     * and the compact number goes beneath it. Otherwise the number takes the title and the second
     * line is hidden, so the number never appears twice.
     */
    private fun bindReceiverInfo(response: ReceiverInfoResponse) {
        userPicView.loadImage(response.profileUrl, R.drawable.ic_default_user)

        if (response.isExistInLocalContact && response.name.isNotEmpty()) {
            userNameView.text = response.name
            receiverMobileView.text = PayUtils.formatPhoneNumberCompact(response.mobile)
        } else {
            userNameView.text = PayUtils.formatPhoneNumberCompact(response.mobile)
            hide(receiverMobileView)
        }
    }

    /**
     * Opens the OTP sheet with the resend timeout taken from otpVerifyData. isWrongOtp,
     * isOtpExpired and otp are passed through unchanged, so the sheet can show a wrong-code or
     * expired state and the previous code.
     */
    private fun showOtpDialog(
        challengeToken: String,
        otpVerifyData: OtpData,
        isWrongOtp: Boolean,
        isOtpExpired: Boolean,
        otp: String?
    ) {
        val bottomSheet =
            OtpVerifySheet.newInstance(
                challengeToken, otpVerifyData.otpResendTimeOut, isWrongOtp, otp,
                1, isOtpExpired,
                object : OtpVerifySheet.SheetCallback {
                    // Stores the code for a later wrong_otp retry, then sends it with the invoice
                    // reference, the sheet's challenge token and the saved OTP data. Nothing is
                    // sent when there is no invoice.
                    override fun onOtpVerified(otp: String, ppayChallengeToken: String) {
                        this@ConfirmSendMoneyFragment.otp = otp
                        invoiceInfo?.let {
                            presenter.onPaymentMethodSelected(
                                VerifySendMoneyOtpRequest(
                                    invoiceReference = it.invoiceId,
                                    otp = otp
                                ), ppayChallengeToken, otpVerifyData
                            )
                        }
                    }

                    // Dismissing the sheet backs out of the screen; the remaining duration is
                    // ignored.
                    override fun onDismissed(otpDurationInSec: Int) {
                        requireActivity().onBackPressed()
                    }

                    // Closing the sheet shows the OTP send-limit dialog, and its button reports
                    // the transaction as started to the listener.
                    override fun onSheetClosed() {
                        PaymentDialogs.showOtpSendLimitDialog(requireActivity(), object :
                            PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                transactionListener?.onTransactionStarted()
                            }
                        })
                    }
                })
        bottomSheet.show(childFragmentManager, OtpVerifySheet.getSheetTag())
    }

    /**
     * Shows the insufficient-balance options: the primary choice finishes the activity, and the
     * secondary one hands control back through the callback.
     */
    override fun dismissDialog() {
        PaymentDialogs.showInsufficientBalanceOptionsDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() {
                    requireActivity().finish()
                }

                override fun onSecondaryClick() {
                    callback?.onBack()
                }
            })
    }

    /**
     * Maps the presenter's failure code to a reaction. The expired and wrong OTP codes reopen the
     * sheet only if showMessage saved a token and OTP data earlier; otherwise, and for any
     * unlisted code, a system error goes to the listener. For example, wrong_otp after the user
     * verified 1234 reopens the sheet marked wrong, with 1234 filled back in.
     */
    override fun showFailure(reason: String) {
        when (reason) {
            "otp_expired" ->
                PaymentDialogs.showOtpExpiredDialog(requireActivity()
                        as AppCompatActivity) {
                    if (!challengeToken.isNullOrEmpty() && otpVerifyData != null)
                        showOtpDialog(challengeToken!!, otpVerifyData!!, false, true, null)
                    else
                        reportSystemError()
                }

            "otp_limit_exceed" -> PaymentDialogs.showOtpLimitDialog(
                requireActivity() as AppCompatActivity
            ) { requireActivity().onBackPressed() }

            "wrong_otp" -> {

                if (!challengeToken.isNullOrEmpty() && otpVerifyData !=null)
                    showOtpDialog(challengeToken!!, otpVerifyData!!, true, false, otp)
                else
                    reportSystemError()
            }

            "wrong_pin" -> pinView.showGenericError()

            else -> reportSystemError()
        }
    }

    /**
     * Saves the challenge so that later failures can retry with it, then opens a clean sheet with
     * no error state and no code.
     */
    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
        this.challengeToken = challengeToken
        this.otpVerifyData = otpVerifyData
        showOtpDialog(challengeToken, otpVerifyData, false, false, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is built before any view exists, so onViewCreated and the click handlers
        // can rely on it.
        initPresenter()
        // The cast is to a non-null type. create always supplies this argument, and a fragment
        // without it throws here.
        invoiceInfo = arguments?.getSerializable("invoice_info") as InvoiceInfo
        return inflater.inflate(R.layout.confirm_send_money, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the presenter no longer holds this fragment as its view. A later onCreateView
        // builds a new presenter.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // userNameView must be bound before bindReceiverInfo writes to it further down.
        bindUserName(view)

        // Also a non-null cast on an argument that create always supplies.
        val receiverInfo =
            arguments?.getSerializable("receiver_info") as ReceiverInfoResponse
        receiverName = receiverInfo.name
        confirmButton = view.findViewById(R.id.btnConfirm)
        receiverMobileView = view.findViewById(R.id.receiverMobileNumber)
        userPicView = view.findViewById(R.id.ivUserPic)
        pinView = view.findViewById(R.id.payPin)

        // The balance and the amount, fee, total and note come from the invoice's own formatters.
        // With no invoice, the receiver details stay unbound as well.
        invoiceInfo?.let {
            bindReceiverInfo(receiverInfo)
            val tvBalance = view.findViewById<TextView>(R.id.tvBalance)
            tvBalance.text = it.formatBalance()
            val confirmTransactionView =
                view.findViewById<ConfirmTransactionWidget>(R.id.confirmTransactionWidget)
            confirmTransactionView.setTransactionDetails(
                it.formatAmount(),
                it.formatFee(), it.formatTotalAmount(), it.note
            )
        }

        pinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // the button is enabled only once the five-digit PIN is complete
                confirmButton.setButtonEnable(s.toString().length == 5)
            }
        })

        // Reads the PIN when the button is clicked and sends it with the invoice id; nothing is
        // sent without an invoice.
        onDebouncedClick(confirmButton) {
            invoiceInfo?.let {
                presenter.onBillSelected(ConfirmSendMoneyRequest(it.invoiceId, pinView.pinEt.text.toString()))
            }
        }

        PayUtils.showKeyboardDelayed(requireContext(), pinView.pinEt, 300L)
    }

    /**
     * On confirm, clears the current user session and opens the authentication flow.
     */
    override fun showConfirmDialog() {
        PaymentDialogs.showConfirmDialog(requireActivity() as AppCompatActivity,object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                    SessionManager.clearSession(PayUtils.getUserSession())
                    AuthNavigator.navigateToAuth(requireActivity())
            }
        })
    }

    /**
     * Shows a one-button dialog whose success or failure text is chosen by isSuccess; its button
     * finishes the activity.
     */
    override fun showLoading(isSuccess: Boolean) {
        val message = if (isSuccess) R.string.success_message else R.string.failure_message
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity, isSuccess, message, R.string.dismiss_button,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            })
    }

    /**
     * Sets the title, plus a description built from the invoice amount run through
     * paisaToTakaAmount and the stored receiver name. Without an invoice nothing changes.
     */
    override fun showRetry() {
        invoiceInfo?.let {
            val title = getString(R.string.sending_money_pay)
            val description = getString(
                R.string.sending_money_pay_to,
                it.amount.paisaToTakaAmount().toString(),
                receiverName
            )
            showTitleAndDescription(title, description)
        }
    }

    /**
     * Shows the transaction-limit dialog; its action finishes the activity.
     */
    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(
            requireActivity() as AppCompatActivity
        ) { requireActivity().finish() }
    }

    private fun applyTransactionListener(transactionListener: TransactionListener) {
        this.transactionListener = transactionListener
    }

    /**
     * Ends the transaction with an empty invoice id, false and the code SYS_ERR. The other failure
     * outcomes below use the same form with their own codes.
     */
    private fun reportSystemError() {
        transactionListener?.onTransactionComplete("", false, "SYS_ERR")
    }

    private fun bindUserName(view: View) {
        userNameView = view.findViewById(R.id.userName)
    }

    companion object {
        /**
         * Only the invoice and receiver are serialized into the bundle, under the keys read back
         * in onCreateView and onViewCreated. The callback and listener are set directly on the
         * instance.
         */
        fun create(
            invoiceInfo: InvoiceInfo, receiverInfo: ReceiverInfoResponse,
            fragmentCallback: Callback, transactionListener: TransactionListener
        ): ConfirmSendMoneyFragment {
            val fragment = ConfirmSendMoneyFragment()
            fragment.callback = fragmentCallback
            fragment.applyTransactionListener(transactionListener)
            val args = Bundle()
            args.putSerializable("invoice_info", invoiceInfo)
            args.putSerializable("receiver_info", receiverInfo)
            fragment.arguments = args
            return fragment
        }

        /**
         * Fixed tag string for callers that place this fragment.
         */
        val fragmentTag: String
            get() = "confirm_send_money_fragment"
    }

    /**
     * Passes the presenter's invoice id with true and no code, whereas the failure outcomes pass
     * an empty id, false and a code.
     */
    override fun showError11(invoiceId: String) {
        transactionListener?.onTransactionComplete(invoiceId, true)
    }


    /**
     * Reports cancellation to the host through the callback.
     */
    override fun hideLoader6() {
        callback?.onCancelled()
    }

    /**
     * This method, showEmpty and showProgress each end the transaction with an empty id, false and
     * their own fixed code. showGenericError2 reuses the system-error path.
     */
    override fun showSuccess() {
        transactionListener?.onTransactionComplete("", false, "RMBE")
    }

    override fun showEmpty() {
        transactionListener?.onTransactionComplete("", false, "RAL")
    }

    override fun showGenericError2() {
        reportSystemError()
    }

    override fun showProgress() {
        transactionListener?.onTransactionComplete("", false, "RTLE")
    }

    /**
     * Implemented by the host: onBack is called from the insufficient-balance dialog, and
     * onCancelled from hideLoader6.
     */
    interface Callback {
        fun onCancelled()
        fun onBack()
    }
}
