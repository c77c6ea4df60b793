/*
 * Runs the PIN-and-OTP confirmation step of an ATM withdrawal and shows the booth and fee details.
 * newInstance puts the booth and fee into the arguments and sets the host callback on the
 * instance; onCreateView binds views, reads arguments, attaches the presenter and wires listeners;
 * onViewCreated fills the views. A five-character PIN enables confirm, and submitPin sends the
 * invoice id and PIN to the presenter. The presenter answers through the overridden view methods:
 * showMessage opens the OTP sheet, showFailure routes by error key, and showItem hands the result
 * to the host. challengeToken, otpVerifyData and otp persist between these calls so a failed OTP
 * can be retried.
 */
package atm.withdraw

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.bank.entity.AtmBoothEntity
import app.extensions.AuthNavigator
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.formatAmountDecimal
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.mvp.base.BaseFragment
import app.otp.sheet.OtpVerifySheet
import app.withdraw.di.DependencyGraphInstance
import atomdata.OtpData
import com.melralio.usersdk.util.customview.widget.CircularImageView
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import contactlist.ContactListCallback
import contactlist.ContactListView
import app.withdraw.atm.ObteNoSuccessEntity
import withdraw.model2.ObteNoFeeEntity

/**
 * The presenter drives this screen by calling the ContactListCallback overrides below; each
 * outcome ends in a dialog, a new OTP sheet or a call on callBack.
 */
class ObteNoFragment : BaseFragment(), ContactListCallback {

    /**
     * Taken from the dependency graph in onCreateView and attached to this fragment there;
     * detached again in onDestroyView.
     */
    private lateinit var mPresenter: ContactListView
    private lateinit var ivLogo: CircularImageView
    private lateinit var tvBankName: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var payPinView: PayPinView
    private lateinit var tvAvailableBalance: TextView
    private lateinit var btnConfirm: LoadingButtonPay

    /**
     * Both stay null until readArguments runs; every use goes through ?.let, so a missing argument
     * skips that step silently.
     */
    private var atmBooth: AtmBoothEntity? = null
    private var obteNoFee: ObteNoFeeEntity? = null
    /**
     * Set only by newInstance; every host notification uses ?., so a null callback just drops the
     * event.
     */
    private var callBack: ObteNoCallBack? = null

    /**
     * Filled only by showMessage; the otp_expired and wrong_otp branches of showFailure reuse them
     * to reopen the sheet, falling back to notifyFeeFailure when either is absent.
     */
    private var challengeToken: String? = null
    private var otpVerifyData: OtpData? = null
    /**
     * Last code the sheet reported as verified; passed back into the sheet on wrong_otp.
     */
    private var otp: String? = null

    companion object Factory {

        fun newInstance(
            atmBoothEntity: AtmBoothEntity,
            obteNoFeeEntity: ObteNoFeeEntity,
            callBack: ObteNoCallBack
        ): ObteNoFragment {
            val fragment = ObteNoFragment().apply {
                this.callBack = callBack
                // Only the booth and fee go into the arguments; the callback is assigned to the
                // field.
                arguments = Bundle().apply {
                    putSerializable("atmBooth", atmBoothEntity)
                    putSerializable("obteNoFee", obteNoFeeEntity)
                }
            }
            return fragment
        }

        fun getFragmentTag(): String = "atm_withdraw_pin_confirm_fragment"
    }

    /**
     * Sends whatever text is in the PIN field; length is enforced by the callers, which act only
     * while btnConfirm is enabled.
     */
    private fun submitPin() {
        if (!isActivityAvailable()) return
        obteNoFee?.let { fee ->
            mPresenter.showDialog(
                fee.invoiceId,
                payPinView.pinEt.text.toString()
            )
        }
    }

    private fun readArguments() {
        arguments?.let {
            // as? returns null instead of throwing when the stored value has another type.
            atmBooth = it.getSerializable("atmBooth") as? AtmBoothEntity
            obteNoFee = it.getSerializable("obteNoFee") as? ObteNoFeeEntity
        }
    }

    /**
     * Shared fallback for unknown errors, missing OTP state and showGenericError; it reports the
     * formatted total amount through onOtpSent.
     */
    private fun notifyFeeFailure() {
        obteNoFee?.let { callBack?.onOtpSent(formatAmountDecimal(it.totalAmount)) }
    }

    private fun setupListeners() {
        payPinView.setOnImeActionDoneListener(object : ResultCallback<Int> {
            override fun onResult(result: Int) {
                // The keyboard Done action is ignored until the PIN has reached five characters.
                if (btnConfirm.isEnabled) {
                    submitPin()
                }
            }
        })

        payPinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The PIN is complete at five digits
                btnConfirm.setButtonEnable(s.length == 5)
            }
        })

        // Both the Done action and this click path end in submitPin.
        btnConfirm.onDebouncedClick { submitPin() }
    }

    private fun createPresenter() {
        mPresenter = DependencyGraphInstance.component.otpPresenter
        mPresenter.attachView(this)
    }

    private fun bindViews(view: View) {
        ivLogo = view.findViewById(R.id.ivLogo)
        tvBankName = view.findViewById(R.id.tvBankName)
        confirmTransactionWidget = view.findViewById(R.id.confirmTransactionWidget)
        payPinView = view.findViewById(R.id.payPinView)
        tvAvailableBalance = view.findViewById(R.id.tvAvailableBalance)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        // Opens the keyboard on the PIN field after a 300 ms delay.
        PayUtils.showKeyboardDelayed(requireContext(), payPinView.pinEt, 300)
    }

    /**
     * Called with (showError, resend) as (false, false) from showMessage, (false, true) after
     * otp_expired, and (true, false) with the last otp after wrong_otp. The PIN error state is
     * cleared before the invoice check, so it is reset even when no sheet opens.
     */
    private fun requestOtp(
        token: String,
        data: OtpData,
        showError: Boolean,
        resend: Boolean,
        otp: String? = null
    ) {
        payPinView.resetErrorState()
        val invoiceId = obteNoFee?.invoiceId ?: return
        OtpVerifySheet.newInstance(
            token,
            data.otpResendTimeOut,
            showError,
            otp,
            1,
            resend,
            object : OtpVerifySheet.SheetCallback {

                // Stores the code for a later wrong_otp retry, then asks the presenter to confirm
                // using the invoice id captured when this sheet opened.
                override fun onOtpVerified(otp: String, ppayChallengeToken: String) {
                    this@ObteNoFragment.otp = otp
                    mPresenter.showConfirmation(
                        invoiceId,
                        ppayChallengeToken,
                        otp,
                        data
                    )
                }

                // Shows the OTP send-limit dialog; its button asks the host to resend.
                override fun onSheetClosed() {
                    PaymentDialogs.showOtpSendLimitDialog(
                        requireActivity(),
                        object : PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                callBack?.onResend()
                            }
                        }
                    )
                }

                // requestCode is not used; the host is simply told the sheet was dismissed.
                override fun onDismissed(requestCode: Int) {
                    callBack?.onDismiss()
                }
            }).show(childFragmentManager, OtpVerifySheet.getSheetTag())
    }

    /**
     * Shows the insufficient-balance options dialog: the primary button cancels and the secondary
     * retries through the host.
     */
    override fun dismissDialog() {
        PaymentDialogs.showInsufficientBalanceOptionsDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() {
                    callBack?.onCancel()
                }

                override fun onSecondaryClick() {
                    callBack?.onRetry()
                }
            }
        )
    }

    /**
     * Maps the presenter's error key to a reaction; any key not listed falls through to
     * notifyFeeFailure.
     */
    override fun showFailure(errorType: String) {
        when (errorType) {
            "otp_expired" -> {
                PaymentDialogs.showOtpExpiredDialog(requireActivity() as AppCompatActivity) {
                    val token = challengeToken
                    val data = otpVerifyData
                    // An empty token is treated the same as a missing one.
                    if (token.isNullOrEmpty() || data == null) {
                        notifyFeeFailure()
                        return@showOtpExpiredDialog
                    }
                    requestOtp(token, data, false, true)
                }
            }
            "otp_limit_exceed" -> {
                PaymentDialogs.showOtpLimitDialog(requireActivity() as AppCompatActivity) {
                    // After the OTP limit is hit, the user is sent back from this screen.
                    requireActivity().onBackPressed()
                }
            }
            "wrong_pin" -> {
                payPinView.showGenericError()
            }
            "wrong_otp" -> {
                val token = challengeToken
                val data = otpVerifyData
                // Same guard as the expired case, but the sheet reopens at once with the error
                // shown and the previous code filled in.
                if (token.isNullOrEmpty() || data == null) {
                    notifyFeeFailure()
                    return
                }
                requestOtp(token, data, true, false, otp)
            }
            else -> {
                notifyFeeFailure()
            }
        }
    }

    /**
     * Stores the token and data before opening the sheet so later failures can reopen it.
     */
    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
        this.challengeToken = challengeToken
        this.otpVerifyData = otpVerifyData
        requestOtp(challengeToken, otpVerifyData, false, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.atm_withdraw_confirm_pin_layout, container, false)
        bindViews(view)
        // Arguments are read here so atmBooth and obteNoFee are set before onViewCreated
        // fills the views.
        readArguments()
        // Views must be bound before setupListeners, since the listeners read the lateinit
        // payPinView and btnConfirm; reading them earlier would throw.
        createPresenter()
        setupListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter from calling back into views that no longer exist.
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logo falls back to the default ATM drawable when the image cannot be loaded.
        atmBooth?.let {
            ivLogo.loadImage(it.iconUrl, R.drawable.ic_atm_default_logo)
            tvBankName.text = it.bankName
        }
        obteNoFee?.let {
            confirmTransactionWidget.setTransactionDetails(it.getAmountText(), it.getFeeText(), it.getTotalAmountText(), null)
            tvAvailableBalance.text = it.getBalanceText()
        }
    }

    override fun showConfirmDialog() {
        PaymentDialogs.showConfirmDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    // The session is cleared before navigating to authentication, so the auth
                    // screen opens with no session.
                    SessionManager.clearSession(PayUtils.getUserSession())
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }

    override fun showLoading(show: Boolean) {
        // show selects the message: true uses otp_pending and false uses pending_transaction;
        // either way OK cancels through the host.
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            show,
            if (show) R.string.otp_pending else R.string.pending_transaction,
            R.string.ok,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    callBack?.onCancel()
                }
            }
        )
    }

    override fun showRetryDialog() {
        // Confirming the transaction-limit dialog cancels the flow through the host.
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) { callBack?.onCancel() }
    }

    override fun showGenericError() {
        notifyFeeFailure()
    }

    override fun showItem(obteNoEntity: ObteNoSuccessEntity) {
        // The withdrawal result is passed straight to the host with no handling here.
        callBack?.onWithdrawResult(obteNoEntity)
    }

    /**
     * Implemented by the host to receive every outcome of this screen; onOtpSent also carries the
     * formatted total on failures.
     */
    interface ObteNoCallBack {
        fun onCancel()
        fun onOtpSent(otpResponse: String)
        fun onRetry()
        fun onResend()
        fun onWithdrawResult(obteNoEntity: ObteNoSuccessEntity)
        fun onDismiss()
    }
}
