/*
 * Shows the amount-entry step of a bank withdrawal. The fragment reads the chosen
 * FundingSourceEntity from its arguments and fills the bank header. 300 ms after the view is
 * created, it asks the presenter to load limits. Presenter results arrive through the overridden
 * AddressSelectionView methods, which set the limit hint and balance, wire validation, open the
 * terms sheet, or hand invoices and failures back to the WithdrawListener. validateAmount runs on
 * each edit and decides whether the withdraw button is enabled. The presenter is attached in
 * onCreateView and detached in onDestroyView.
 */
package app.withdraw.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.address.contract.AddressSelectionPresenter
import app.address.contract.AddressSelectionView
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.StatusListener
import app.extensions.formatAmountDecimal
import app.extensions.integerDigitCount
import app.extensions.loadImageUrl
import app.dialog2.MessageBottomSheet
import app.mvp.base.BaseFragment
import app.pay.status.FundingSourceEntity
import app.pay.status.PayBalanceEntity
import app.withdraw.di.DependencyGraphInstance
import atomdata.OtpData
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment5.TransactionLimit
import withdraw.model.CreateBankWithdrawInvoiceRequest
import withdraw.model.WithdrawBankInvoiceData

class WithdrawAmountFragment : BaseFragment(), AddressSelectionView {

    /**
     * Taken from the dependency graph in initPresenter and used by the withdraw button's click
     * handler, so it must be set before the first click.
     */
    private lateinit var presenter: AddressSelectionPresenter
    /**
     * Set only by newInstance and not saved in the arguments. Every call goes through ?. so a null
     * listener turns those callbacks into no-ops.
     */
    private var listener: WithdrawListener? = null
    /**
     * Read from the "bankInfo" argument. When it is null, the header stays empty and both the
     * terms sheet and invoice forwarding do nothing.
     */
    private var bankInfo: FundingSourceEntity? = null

    private lateinit var bankLogo: ImageView
    private lateinit var withdrawNumberView: TextView
    private lateinit var bankNameView: TextView
    private lateinit var amountWidget: AmountEntryWidgetPay
    private lateinit var availableBalanceView: TextView
    private lateinit var withdrawButton: LoadingButtonPay

    interface WithdrawListener {
        fun onAmountEntered(amount: String)
        fun onInvoiceConfirmed(bankData: FundingSourceEntity, invoice: WithdrawBankInvoiceData)
        fun onConfirm()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_bank_withdraw_amount, container, false)
        // Views are bound first because the click handler and every later callback use these
        // lateinit fields.
        bindViews(view)
        loadBankInfoArgument()
        initPresenter()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initPresenter, so the presenter is released when the view
        // hierarchy goes away.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bankInfo?.let { data ->
            bankLogo.loadImageUrl(data.icon, DrawableRes.ic_bank_placeholder)
            withdrawNumberView.text = data.accountNoMasked
            bankNameView.text = data.bankName
        }

        // Runs loadBankLimit on the main thread 300 ms after the view is created.
        Handler(Looper.getMainLooper()).postDelayed({ loadBankLimit() }, 300)
    }

    override fun showPayBalance(payBalanceEntity: PayBalanceEntity) {
        availableBalanceView.text = payBalanceEntity.formattedBalance
    }

    /**
     * Caps the widget at maximumMajor, wires validation against the given balance, then raises the
     * keyboard after 300 ms.
     */
    override fun showSettings(bankLimit: TransactionLimit, payBalance: PayBalanceEntity?) {
        amountWidget.setAmountLimit(bankLimit.maximumMajor, true)
        bindBankLimit(payBalance?.balanceValue, bankLimit)
        PayUtils.showKeyboardDelayed(requireContext(), amountWidget.etAmount, 300)
    }

    override fun showAddressList(invoiceInfo: WithdrawBankInvoiceData) {
        bankInfo?.let { listener?.onInvoiceConfirmed(it, invoiceInfo) }
    }

    /**
     * Both failure callbacks skip showing an error here. They hand the current amount, formatted
     * from paisa by formatAmountDecimal, back to the listener.
     */
    override fun showGenericError() {
        listener?.onAmountEntered(formatAmountDecimal(amountWidget.amountInPaisa))
    }

    override fun showFailure(reason: String) {
        listener?.onAmountEntered(formatAmountDecimal(amountWidget.amountInPaisa))
    }

    /**
     * The show flag is passed to the dialog helper and also picks the primary or secondary error
     * message. The dialog's button forwards to onConfirm.
     */
    override fun showLoading(show: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            show,
            if (show) StringRes.error_message_primary_pay else StringRes.error_message_secondary_pay,
            StringRes.dialog_button_pay,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    listener?.onConfirm()
                }
            }
        )
    }

    override fun dismissDialog() {
        // Marks the entry as over balance and disables the button. The next amount change runs
        // validateAmount again and can re-enable it.
        amountWidget.setErrorMessage(requireContext().getString(StringRes.insufficient_balance_pay))
        withdrawButton.setButtonEnable(false)
    }

    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            listener?.onConfirm()
        }
    }

    /**
     * When the session-expired dialog is clicked, the stored user session is cleared and the user
     * is sent to authentication.
     */
    override fun showConfirmDialog() {
        PaymentDialogs.showSessionExpiredDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(PayUtils.userSession)
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }

    override fun showMessage(url: String) {
        // Opens the terms sheet with the given URL only when both bankInfo and its bankName are
        // present.
        bankInfo?.bankName?.let { showTermsDialog(it, url) }
    }

    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
    }

    private fun loadBankInfoArgument() {
        arguments?.let {
            // A missing "bankInfo" key leaves bankInfo null.
            bankInfo = it.getSerializable("bankInfo") as FundingSourceEntity?
        }
    }

    private fun initPresenter() {
        presenter = DependencyGraphInstance.component.withdrawFlowPresenter
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        bankLogo = view.findViewById(IdRes.ivBankLogo)
        withdrawNumberView = view.findViewById(IdRes.tvWithdrawNumber)
        bankNameView = view.findViewById(IdRes.tvBankName)
        amountWidget = view.findViewById(IdRes.widgetAmount)
        availableBalanceView = view.findViewById(IdRes.tvAvailableBalance)
        withdrawButton = view.findViewById(IdRes.btnWithdraw)
        withdrawButton.setOnClickListener {
            // Each tap passes this device's id to the presenter's deleteAddress. Whether the
            // button can be tapped is set by validateAmount and dismissDialog.
            presenter.deleteAddress(PayUtils.getDeviceId(requireContext()))
        }
    }

    fun loadBankLimit() {
        // Only delegates to the presenter's refreshAddresses.
        presenter.refreshAddresses()
    }

    private fun bindBankLimit(balance: Double?, bankLimit: TransactionLimit) {
        val maxTrx = bankLimit.maximumAsDouble
        val minTrx = bankLimit.minimumAsDouble
        val hint = getString(StringRes.withdraw_limit_range_pay, bankLimit.minimumText, bankLimit.maximumText)
        // The integer digit count of the raw minimum. validateAmount uses it to hold back the
        // below-minimum error until the typed text is at least that long.
        val minDigits = bankLimit.minimumRaw.integerDigitCount()

        amountWidget.setMessage(hint)
        // With no balance the hint is shown but no change listener is installed, so typing never
        // enables the button.
        if (balance == null) return
        val maxBalance = balance

        // The change listener only fires on later edits, so any text already in the widget is
        // validated now.
        if (amountWidget.amount.isNotEmpty()) {
            validateAmount(amountWidget.amount, maxBalance, minTrx, maxTrx, minDigits, hint)
        }
        amountWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(text: String) {
                validateAmount(text, maxBalance, minTrx, maxTrx, minDigits, hint)
            }
        })
    }

    /**
     * Checks run in order and the first match wins. Take min 50, max 25000, balance 1000 and
     * minDigits 2. "0" clears the error and disables. "30000" shows the limit hint as an error,
     * although it also exceeds the balance. "30" (two characters, below 50) shows the hint. "5"
     * (one character) skips that error and reaches else, where 5 is outside 50..25000, so the
     * button stays off. "2000" shows the balance error. "500" enables.
     */
    private fun validateAmount(
        string: String,
        maxBalance: Double,
        minTrx: Double,
        maxTrx: Double,
        minDigits: Int,
        hint: String
    ) {
        try {
            val v = string.toDouble()
            when {
                v == 0.0 -> {
                    amountWidget.resetError(false, true)
                    withdrawButton.setButtonEnable(false)
                }
                // string.length counts every character, so a decimal point and fraction digits
                // count toward minDigits.
                v > maxTrx || (string.length >= minDigits && v < minTrx) -> {
                    amountWidget.setErrorMessage(hint)
                    withdrawButton.setButtonEnable(false)
                }
                v > maxBalance -> {
                    amountWidget.setErrorMessage(getString(StringRes.enter_amount_within_balance_pay))
                    withdrawButton.setButtonEnable(false)
                }
                else -> {
                    amountWidget.setMessage(hint)
                    amountWidget.resetError(false, true)
                    // The range is tested again because short inputs below the minimum reach this
                    // branch without an error.
                    withdrawButton.setButtonEnable(v in minTrx..maxTrx && v <= maxBalance)
                }
            }
        } catch (e: NumberFormatException) {
            withdrawButton.setButtonEnable(false)
            amountWidget.setMessage(hint)
        }
    }

    private fun showTermsDialog(bankName: String, terms: String) {
        // Builds the terms text for this bank with the terms link applied by applyTocLink. Tapping
        // the link opens it in InAppWebActivity, and onDismiss shows the not-available error.
        val checkboxModel = PayUtils.applyTocLink(
            requireContext(),
            SpannableString(requireContext().getString(StringRes.bank_terms_message_pay, bankName)),
            terms,
            object : StatusListener {
                override fun onMessage(url: String) {
                    requireContext().startActivity(
                        InAppWebActivity.createIntent(
                            requireActivity(), url, requireContext().getString(StringRes.terms_condition_pay)
                        )
                    )
                }

                override fun onDismiss() {
                    showError(requireContext().getString(StringRes.currently_not_available_pay))
                }
            }
        )

        MessageBottomSheet.Builder()
            .setTitle(getString(StringRes.terms_condition_pay))
            .setSpannableMessage(checkboxModel)
            .setPrimaryButtonText(getString(StringRes.agree_continue_pay))
            .setSecondaryButtonText(getString(StringRes.dismiss_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    bankInfo?.let {
                        // Agreeing sends the invoice request to onAddressSelected, carrying the
                        // amount in paisa and the source id. Nothing is sent if bankInfo is null.
                        presenter.onAddressSelected(
                            CreateBankWithdrawInvoiceRequest(
                                amountWidget.amountInPaisa,
                                it.sourceId,
                                "beftn", true
                            )
                        )
                    }
                }

                override fun onSecondaryClick() {
                    // No-op
                }
            })
            .build().show(childFragmentManager, "")
    }

    companion object Factory {
        fun newInstance(
            sourceEntity: FundingSourceEntity,
            callBack: WithdrawListener
        ): WithdrawAmountFragment {
            val fragment = WithdrawAmountFragment()
            fragment.listener = callBack
            // The bank entity travels in the arguments under "bankInfo", the key that
            // loadBankInfoArgument reads. The listener is set directly on the instance.
            fragment.arguments = Bundle().apply {
                putSerializable("bankInfo", sourceEntity)
            }
            return fragment
        }

        /**
         * A getter that returns the same fixed literal on every read.
         */
        val tag: String get() = "bank_withdraw_amount_fragment"
    }
}
