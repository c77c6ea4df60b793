/*
 * Lets the user send money to one receiver, either typing an amount and note or, when a request
 * group id is supplied, paying a fixed requested amount shown read-only. The Factory sets both
 * listeners directly on the instance and puts receiver and request data in the argument bundle.
 * onCreateView builds and attaches the presenter, onViewCreated reads the arguments and renders
 * the receiver, and 300 ms later the balance and app settings are loaded. The presenter then calls
 * back with balance, limits and outcomes, which are forwarded to SendMoneyListener on success,
 * cancel or confirm, or to TransactionListener with a failure code.
 */
package app.sendmoney

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.di.wallet.WalletComponent
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.PaymentDialogs.SingleClickListener
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.TransactionListener
import app.ui.util.dpToPx
import app.extensions.formatTakaDecimal
import app.ui.util.getColorCompat
import app.extensions.getSerializableCompat
import app.extensions.hide
import app.extensions.integerDigitCount
import app.extensions.loadImage
import app.extensions.setColorSpan
import app.extensions.setRoundedBackground
import app.extensions.show
import app.mvp.base.BaseFragment
import app.pay.status.PayBalanceEntity
import app.presentation.contract.ContractPresenter
import app.presentation.contract.ContractView
import app.receiver.ReceiverInfoResponse
import atomdata.OtpData
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment5.TransactionLimit
import sendmoney.model.InvoiceInfo
import sendmoney.model.SendMoneyRequest

class SendMoneyAmountFragment : BaseFragment(), ContractPresenter {

    /**
     * Host callbacks: onConfirm fires from the change-recipient dialog, onCancel is forwarded from
     * the presenter, and onSuccess carries the invoice together with the receiver shown here.
     */
    interface SendMoneyListener {
        fun onConfirm()
        fun onCancel()
        fun onSuccess(responseData: InvoiceInfo, receiverInfoResponse: ReceiverInfoResponse)
    }

    class Factory {
        fun getFragmentTag(): String = "enter_send_money_amount_fragment"

        /**
         * The listeners are stored only in fields through the private setters, while the receiver
         * is serialized into the arguments under RECEIVER_INFO, which onViewCreated reads back.
         */
        fun createInstance(
            receiverInfoResponse: ReceiverInfoResponse,
            clickListener: SendMoneyListener,
            transactionCompletedListener: TransactionListener
        ): SendMoneyAmountFragment {
            val sendMoneyAmountFragment = SendMoneyAmountFragment()
            sendMoneyAmountFragment.setTransactionListener(transactionCompletedListener)
            sendMoneyAmountFragment.setClickListener(clickListener)
            val bundle = Bundle()
            bundle.putSerializable(RECEIVER_INFO, receiverInfoResponse)
            sendMoneyAmountFragment.arguments = bundle
            return sendMoneyAmountFragment
        }

        /**
         * Adds the request keys to the bundle from createInstance; a non-empty requestGroupId is
         * what switches onViewCreated into request mode, so passing an empty string yields the
         * normal amount-entry screen.
         */
        fun createRequestInstance(
            receiverInfoResponse: ReceiverInfoResponse,
            requestGroupId: String,
            totalAmount: Long,
            requestAmount: Long,
            fee: Long,
            clickListener: SendMoneyListener,
            transactionCompletedListener: TransactionListener
        ): SendMoneyAmountFragment {
            val fragment = createInstance(receiverInfoResponse, clickListener, transactionCompletedListener)
            // createInstance always assigns arguments, so this block runs.
            fragment.arguments?.let {
                it.putString(REQUEST_GROUP_ID, requestGroupId)
                it.putLong(REQUEST_MONEY_TOTAL_AMOUNT, totalAmount)
                it.putLong(REQUEST_MONEY_AMOUNT, requestAmount)
                it.putLong(REQUEST_MONEY_FEE, fee)
            }
            return fragment
        }
    }

    private var clickListener: SendMoneyListener? = null
    private var transactionListener: TransactionListener? = null
    private var receiverInfo: ReceiverInfoResponse? = null
    /**
     * Empty means normal mode; isRequestMode is derived from it.
     */
    private var requestGroupId: String = ""
    /**
     * Set by the presenter through setAddMoneyEnabled and read by showInsufficientBalance to
     * decide whether the add-money link appears.
     */
    private var showAddMoney = false
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var amountWidget: AmountEntryWidgetPay
    private lateinit var amountTv: TextView
    private lateinit var feeTv: TextView
    private lateinit var totalTv: TextView
    private lateinit var warningIv: ImageView
    private lateinit var noteEditText: EditText
    private lateinit var userNameTv: TextView
    private lateinit var receiverMobileTv: TextView
    private lateinit var receiverImg: ImageView
    private lateinit var addMoneyTv: TextView
    private lateinit var balanceTv: TextView
    private lateinit var paymentRequestAmountCl: ConstraintLayout
    private lateinit var presenter: ContractView
    /**
     * The amount actually sent and reported in request mode, in the same unit as paisaAmount in
     * onSubmitClicked.
     */
    private var requestMoneyAmount = 0L
    /**
     * The caller-supplied total that is displayed and compared against the balance; the fee is
     * shown separately from arguments.
     */
    private var requestMoneyTotalAmount = 0L
    private var isRequestMode: Boolean = false
    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires; only RESULT_OK reloads the balance, any other result is
     * ignored.
     */
    private val addMoneyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshPresenter()
            }
        }

    companion object {
        private const val RECEIVER_INFO = "receiver_info"
        private const val REQUEST_GROUP_ID = "request_group_id"
        private const val REQUEST_MONEY_TOTAL_AMOUNT = "request_money_total_amount"
        private const val REQUEST_MONEY_AMOUNT = "request_money_amount"
        private const val REQUEST_MONEY_FEE = "request_money_fee"

        val FACTORY = Factory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is built and attached before the view exists so later callbacks have a
        // target; onDestroyView detaches it.
        initPresenter()
        return inflater.inflate(R.layout.pay_fragment_enter_send_money_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast is non-null, so a fragment created without RECEIVER_INFO throws here instead of
        // continuing with a null receiver.
        receiverInfo = arguments?.getSerializableCompat(RECEIVER_INFO, ReceiverInfoResponse::class.java) as ReceiverInfoResponse
        bindViews(view)

        requestGroupId = arguments?.getString(REQUEST_GROUP_ID) ?: ""
        isRequestMode = requestGroupId.isNotEmpty()
        if (isRequestMode) {
            // getLong returns 0 for a missing key, so a request without amounts shows and sends
            // zero.
            requestMoneyAmount = arguments?.getLong(REQUEST_MONEY_AMOUNT) ?: 0L
            requestMoneyTotalAmount = arguments?.getLong(REQUEST_MONEY_TOTAL_AMOUNT) ?: 0L
        }
        renderReceiverState(isRequestMode)

        // Loading starts 300 ms after the view is created, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ onDelayedStart() }, 300L)
    }

    override fun onResume() {
        super.onResume()
        // Makes the window resize when the soft keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun initPresenter() {
        presenter = WalletComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .contractView()
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        balanceTv = view.findViewById(R.id.tvAvailableBalance)
        submitBtn = view.findViewById(R.id.btnSubmit)
        amountWidget = view.findViewById(R.id.widgetAmount)
        noteEditText = view.findViewById(R.id.noteEt)
        addMoneyTv = view.findViewById(R.id.tvAddMoney)
        userNameTv = view.findViewById(R.id.userName)
        receiverMobileTv = view.findViewById(R.id.receiverMobileNumber)
        receiverImg = view.findViewById(R.id.receiverImg)
        warningIv = view.findViewById(R.id.warningIv)
        amountTv = view.findViewById(R.id.amountTv)
        feeTv = view.findViewById(R.id.feeTv)
        totalTv = view.findViewById(R.id.totalTv)
        paymentRequestAmountCl = view.findViewById(R.id.cl_amount)
        // White rounded background with a 4 dp radius converted to pixels for the request summary.
        paymentRequestAmountCl.setRoundedBackground(R.color.pay_White_100, requireContext().dpToPx(4))
        submitBtn.setOnClickListener { onSubmitClicked(it) }
        noteEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Typing a note while the amount is still empty shows the greater-than-zero error;
                // this watcher never clears it.
                if (s.isNotEmpty() && amountWidget.getAmount().isEmpty()) {
                    amountWidget.setErrorMessage(getString(R.string.enter_amount_greater_than_zero_pay))
                }
            }
        })
        addMoneyTv.setOnClickListener { onAddMoneyClicked(it) }
    }

    private fun reportSystemError() {
        // Every failure report has the same shape: empty first argument, false, a code string, and
        // the current amount and note.
        transactionListener?.onTransactionComplete("", false, "SYS_ERR", buildTransactionData())
    }

    override fun reportRalError() {
        transactionListener?.onTransactionComplete("", false, "RAL", buildTransactionData())
    }

    override fun reportRtleError() {
        transactionListener?.onTransactionComplete("", false, "RTLE", buildTransactionData())
    }

    override fun reportRequestMoneyError() {
        transactionListener?.onTransactionComplete("", false, "RMBE", buildTransactionData())
    }

    private fun buildTransactionData(): InvoiceInfo {
        // Request mode reports the fixed requested amount; otherwise the widget's current value in
        // paisa.
        val amount = if (isRequestMode) requestMoneyAmount else amountWidget.getAmountInPaisa()
        // The same amount fills the first and last fields, with zeros and an empty string in
        // between.
        val transactionData = InvoiceInfo(amount, 0L, 0L, "", noteEditText.text.toString(), amount)
        return transactionData
    }

    private fun onSubmitClicked(view: View) {
        goBack()
        // Without a receiver nothing is sent.
        val receiverInfo = receiverInfo ?: return
        // For example, a request created with requestAmount 50000 sends 50000 whatever the widget
        // holds, since the widget is hidden in request mode.
        val paisaAmount: Long = if (isRequestMode) requestMoneyAmount else amountWidget.getAmountInPaisa()
        val note: String = noteEditText.text.toString().trim()
        val sendMoneyRequest = SendMoneyRequest(paisaAmount, note, receiverInfo.userSlug)
        // Only request payments carry the group id as requestId, linking the payment to that
        // request.
        if (isRequestMode) sendMoneyRequest.requestId = requestGroupId
        presenter.sendMoney(sendMoneyRequest)
    }

    private fun onAddMoneyClicked(view: View) {
        addMoneyLauncher.launch(Intent(requireActivity(), AddMoneyHomeActivity::class.java))
    }

    private fun onDelayedStart() {
        // Balance is requested before app settings.
        refreshPresenter()
        presenter.loadAppSettings()
    }

    override fun dismissDialog() {
        showInsufficientBalance()
    }

    /**
     * Shared by the presenter callback and validateAmount; the add-money link appears only if the
     * presenter enabled it earlier.
     */
    private fun showInsufficientBalance() {
        amountWidget.setErrorMessage(getString(R.string.insufficient_balance_error_pay))
        submitBtn.setButtonEnable(false)
        if (showAddMoney) addMoneyTv.show()
    }

    override fun showConfirmDialog() {
        // On click the stored session is cleared first and then the user is sent to
        // authentication.
        PaymentDialogs.showSessionExpiredDialog(
            requireActivity() as AppCompatActivity,
            object : SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(PayUtils.getUserSession())
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }

    override fun showRetryDialog() {
        // Closing the limit dialog finishes the host activity.
        PaymentDialogs.showTransactionLimitDialog(
            requireActivity() as AppCompatActivity
        ) {
            requireActivity().finish()
        }
    }

    override fun showLoading(show: Boolean) {
        // The flag both controls the dialog and selects its text; its button finishes the host
        // activity.
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            show,
            if (show) R.string.pay_north_data_check_hint else R.string.pay_generic_loading_text,
            R.string.pay_ok,
            object : SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            }
        )
    }

    override fun showSendMoneyDetails(payBalanceEntity: PayBalanceEntity?, sendMoney: TransactionLimit) {
        // The widget's maximum is set before validation rules are applied, and the keyboard opens
        // on the amount field after 300 ms.
        amountWidget.setAmountLimit(sendMoney.maximumMajor, true)
        PayUtils.showKeyboardDelayed(requireContext(), amountWidget.getEtAmount(), 300L)
        // A null balance entity passes a null balance, which makes applySendMoneyLimits skip
        // validation entirely.
        applySendMoneyLimits(payBalanceEntity?.balanceValue, sendMoney)
    }

    override fun showGenericError2() {
        transactionListener?.onTransactionComplete("", false, "SYS_ERR", buildTransactionData())
    }

    override fun showFailure(reason: String) {
        reportSystemError()
    }

    override fun showBalance(payBalanceEntity: PayBalanceEntity) {
        balanceTv.text = payBalanceEntity.formattedBalance
        // For a request, e.g. total 51000 against balance 50000, the user cannot pay; the dialog's
        // button finishes the activity.
        if (isRequestMode && this.requestMoneyTotalAmount > payBalanceEntity.balance) {
            PaymentDialogs.showInsufficientBalanceDialog(requireActivity() as AppCompatActivity, object :
                SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            })
        }
        // The amount is fixed in request mode, so focus and the keyboard go to the note after 50
        // ms.
        if (isRequestMode) {
            noteEditText.requestFocus()
            PayUtils.showKeyboardDelayed(requireContext(), noteEditText, 50L)
        }
    }

    override fun setAddMoneyEnabled(enabled: Boolean) {
        showAddMoney = enabled
    }

    override fun onCancel() {
        this.clickListener?.onCancel()
    }

    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
    }

    override fun onTransactionSuccess(responseData: InvoiceInfo) {
        // Success is forwarded only when both the listener and the receiver are present; otherwise
        // it is dropped.
        val clickListener = this.clickListener ?: return
        val receiverInfoResponse = this.receiverInfo ?: return
        clickListener.onSuccess(responseData, receiverInfoResponse)
    }

    /**
     * Called from the add-money result and from onDelayedStart; passes the mode so the presenter
     * knows whether this is a request payment.
     */
    fun refreshPresenter() {
        presenter.loadBalance(isRequestMode)
    }

    private fun renderReceiverState(isRequestMode: Boolean) {
        val receiverInfo = this.receiverInfo ?: return
        // The warning icon appears only for a receiver who is neither in local contacts nor named.
        if (!receiverInfo.isExistInLocalContact && receiverInfo.name.isEmpty()) {
            warningIv.setOnClickListener { onWarningClicked(it) }
            warningIv.show()
        }
        // Name and mobile appear together only for a named local contact; every other case shows
        // the phone number in the name slot instead.
        if (receiverInfo.isExistInLocalContact && receiverInfo.name.isNotEmpty()) {
            userNameTv.text = receiverInfo.name
            receiverMobileTv.text = PayUtils.formatPhoneNumberCompact(receiverInfo.mobile)
        } else {
            showReceiverInfo(receiverInfo)
        }
        receiverImg.loadImage(receiverInfo.profileUrl, R.drawable.pay_avatar_placeholder)
        // A money request fixes the amount, so the entry widget gives way to a read-only summary
        if (isRequestMode) {
            amountWidget.visibility = View.GONE
            paymentRequestAmountCl.visibility = View.VISIBLE
            amountTv.text = requestMoneyAmount.formatTakaDecimal()
            // The fee is read straight from the arguments and falls back to 0 when absent.
            val fee = (arguments?.getLong(REQUEST_MONEY_FEE) ?: 0L).formatTakaDecimal()
            feeTv.text = getString(R.string.pay_send_money_fee, fee)
            feeTv.setColorSpan("+ $fee", requireContext().getColorCompat(R.color.pay_black_25))
            val total = requestMoneyTotalAmount.formatTakaDecimal()
            totalTv.text = getString(R.string.pay_total, total)
            totalTv.setColorSpan(total, requireContext().getColorCompat(R.color.pay_black_25))
            // With a fixed amount there is nothing to validate, so submit is enabled at once.
            submitBtn.setButtonEnable(true)
        }
    }

    private fun showReceiverInfo(receiverInfo: ReceiverInfoResponse) {
        userNameTv.text = PayUtils.formatPhoneNumberCompact(receiverInfo.mobile)
        // The number already sits in the name slot, so the mobile row is hidden to avoid showing
        // it twice.
        receiverMobileTv.hide()
    }

    private fun onWarningClicked(view: View) {
        // Confirming in the change-recipient dialog hands control back to the host through
        // onConfirm.
        PaymentDialogs.showChangeRecipientDialog(
            requireContext(),
            childFragmentManager,
            object : SingleClickListener {
                override fun onClick() {
                    clickListener?.onConfirm()
                }
            },
            "send_money",
        )
    }

    private fun applySendMoneyLimits(
        currentBalance: Double?,
        sendMoneyTransactionLimit: TransactionLimit
    ) {
        val maxAmount = sendMoneyTransactionLimit.maximumAsDouble
        val minAmount = sendMoneyTransactionLimit.minimumAsDouble
        // The limit message is shown even when balance is unknown.
        val limitMessage =
            getString(R.string.pay_send_money_limit_msg, sendMoneyTransactionLimit.minimumText, sendMoneyTransactionLimit.maximumText)
        amountWidget.setMessage(limitMessage)
        // Number of integer digits in the raw minimum, e.g. a minimum of 50 gives 2;
        // validateAmount uses it to delay the below-minimum error.
        val length = sendMoneyTransactionLimit.minimumRaw.integerDigitCount()
        // Without a balance neither the current text is checked nor a listener attached.
        if (currentBalance == null) return
        // Text entered before limits arrived is validated immediately instead of waiting for the
        // next change.
        if (amountWidget.getAmount().isNotEmpty()) validateAmount(
            amountWidget.getAmount(),
            currentBalance,
            minAmount,
            maxAmount,
            length,
            limitMessage
        )
        // The listener captures this call's balance and limits, so every later keystroke is
        // checked against them.
        amountWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(text: String) {
                validateAmount(text, currentBalance, minAmount, maxAmount, length, limitMessage)
            }
        })
    }

    /**
     * Checks run in order: zero, outside limits, above balance, then acceptable. With min 50, max
     * 25000, balance 1000 and minimumDigits 2: "5" disables submit without an error, "30" shows
     * the limit error, "2000" shows insufficient balance, "500" enables submit.
     */
    private fun validateAmount(
        amount: String,
        currentBalance: Double,
        minAmount: Double,
        maxAmount: Double,
        minimumDigits: Int,
        limitMessage: String
    ) {
        try {
            // Empty or non-numeric text throws here and lands in the catch block.
            val amountValue = amount.toDouble()
            // Zero clears the error, disables the submit button and returns.
            if (amountValue == 0.0) {
                amountWidget.resetError(false, true)
                submitBtn.setButtonEnable(false)
                return
            }
            // Falling short of the minimum only counts once at least as many characters as the minimum has digits were typed
            if (amountValue > maxAmount || amount.length >= minimumDigits && amountValue < minAmount) {
                amountWidget.setErrorMessage(limitMessage)
                submitBtn.setButtonEnable(false)
                addMoneyTv.hide()
            } else if (amountValue > currentBalance) {
                showInsufficientBalance()
                submitBtn.setButtonEnable(false)
            } else {
                // Short input below the minimum reaches this branch, so submit stays disabled
                // without an error message.
                submitBtn.setButtonEnable(amountValue in minAmount..maxAmount)
                amountWidget.setMessage(limitMessage)
                addMoneyTv.hide()
            }
        } catch (ignored: NumberFormatException) {
            // E.g. an empty field after deleting everything disables submit and restores the limit
            // message.
            submitBtn.setButtonEnable(false)
            amountWidget.setMessage(limitMessage)
        }
    }

    /**
     * Private, and reached only from Factory, which as a nested class may call it.
     */
    private fun setTransactionListener(transactionListener: TransactionListener) {
        this.transactionListener = transactionListener
    }

    private fun setClickListener(clickListener: SendMoneyListener) {
        this.clickListener = clickListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops presenter callbacks to the destroyed view; the next onCreateView builds and
        // attaches a new presenter.
        presenter.detachView()
    }
}
