/*
 * Drives the amount entry step of an ATM withdrawal for one booth read from the fragment
 * arguments. onCreateView binds views, loads the booth and attaches the wallet presenter, which
 * later calls back through the SplitRequestView methods: showContacts delivers limits and balance
 * that set up suggestion chips and per-keystroke validation, and showRequestMessage opens a terms
 * dialog whose confirmation sends the withdrawal request. The suggestion list and
 * selectingPosition are shared between chip taps and typed input, so a chip stays highlighted only
 * while its amount matches the text. Outcomes go to ObteNoCallback, and the presenter is detached
 * in onDestroyView.
 */
package atm.withdraw.ui

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.bank.entity.AtmBoothEntity
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.StatusListener
import app.extensions.formatAmountDecimal
import app.extensions.integerDigitCount
import app.extensions.loadImage
import app.mvp.base.BaseFragment
import app.pay.status.PayBalanceEntity
import app.requestmoney.view.RequestMoneyView
import app.requestmoney.view.SplitRequestView
import app.withdraw.di.DependencyGraphInstance
import app.withdraw.suggestion.WithdrawSuggestionAdapter
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.CircularImageView
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import atomdata.OtpData
import payment5.TransactionLimit
import withdraw.model2.ObteNoFeeEntity
import withdraw.model2.ObteNoRequestEntity
import withdraw.model2.WithdrawSuggestionModel

/**
 * Amount entry step of an ATM withdrawal. It validates input against the limits and balance, and
 * hands results to ObteNoCallback.
 */
class ObteNoAmountFragment : BaseFragment(), SplitRequestView, WithdrawSuggestionAdapter.OnSuggestionClickListener {

    /**
     * Wallet presenter taken from the dependency graph; it is attached in onCreateView and
     * detached in onDestroyView.
     */
    private lateinit var presenter: RequestMoneyView
    private lateinit var rvSuggestions: RecyclerView
    private lateinit var tvAvailableBalance: TextView

    private lateinit var btnWithdraw: LoadingButtonPay

    /**
     * Booth chosen for the withdrawal; if the arguments lack it, it stays null and the header,
     * requestWithdraw and showRequestResult all do nothing.
     */
    private var atmBoothEntity: AtmBoothEntity? = null
    private val lstSuggestion: ArrayList<WithdrawSuggestionModel> = arrayListOf()
    private var adapter: WithdrawSuggestionAdapter? = null
    /**
     * Index in lstSuggestion of the highlighted chip, or -1 when none is highlighted.
     */
    private var selectingPosition = -1

    /**
     * Set only by newInstance; it is not stored in the arguments bundle.
     */
    private var callBack: ObteNoCallback? = null

    interface ObteNoCallback {
        fun onError(amount: String)
        fun onFeeConfirmed(bank: AtmBoothEntity, withdrawFeeEntity: ObteNoFeeEntity)
        fun onConfirm()
    }

    /**
     * Reads the booth under the same "atmBooth" key that newInstance writes; a missing bundle or
     * key leaves atmBoothEntity null.
     */
    private fun loadArguments() {
        arguments?.let {
            atmBoothEntity = it.getSerializable("atmBooth") as AtmBoothEntity?
        }
    }

    private lateinit var ivLogo: CircularImageView
    private lateinit var tvBankName: TextView
    private lateinit var widgetAmount: AmountEntryWidgetPay
    /**
     * Reports the entered amount in paisa, formatted by formatAmountDecimal, through onError;
     * showGenericError and showFailure both end here.
     */
    private fun submitAmount() {
        callBack?.onError(amount = formatAmountDecimal(widgetAmount.amountInPaisa))
    }

    private fun initPresenter() {
        presenter = DependencyGraphInstance.component.walletPresenter
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        ivLogo = view.findViewById(IdRes.ivLogo)
        tvBankName = view.findViewById(IdRes.tvBankName)
        widgetAmount = view.findViewById(IdRes.widgetAmount)
        rvSuggestions = view.findViewById(IdRes.rvSuggestions)
        tvAvailableBalance = view.findViewById(IdRes.tvAvailableBalance)


        btnWithdraw = view.findViewById(IdRes.btnWithdraw)
        // The withdraw button passes the device id to presenter.showMessage.
        btnWithdraw.setOnClickListener {
            presenter.showMessage(PayUtils.getDeviceId(requireContext()))
        }
    }

    /**
     * Sends the amount in paisa with the booth id as source; tocAgreed is fixed to true because
     * this runs only from the confirm action of the terms dialog in showRequestMessage.
     */
    private fun requestWithdraw() {
        atmBoothEntity?.let {
            if (isActivityAvailable()) {
                presenter.showMelvaRiaRequest(
                    ObteNoRequestEntity(
                        amount = widgetAmount.amountInPaisa,
                        sourceId = it.id,
                        tocAgreed = true
                    )
                )
            }
        }
    }

    private fun setupAmountInput(
        availableBalance: Double?,
        atmLimitAmount: TransactionLimit
    ) {
        // Without a balance no listener is attached, so typed amounts are not validated and the
        // button keeps its prior state.
        if (availableBalance == null) return
        val balanceDe: Double = availableBalance
        val minimumValueDe: Double = atmLimitAmount.minimumAsDouble
        val maximumValueDe: Double = atmLimitAmount.maximumAsDouble
        val moneyRangeMsg = getString(StringRes.withdraw_amount_range_pay, atmLimitAmount.minimumText, atmLimitAmount.maximumText)
        val moneyMultipleMsg = getString(StringRes.input_multiple_of_500_pay)
        // Digit count of the raw minimum, compared with the typed length in validateAmount.
        val minLength = atmLimitAmount.minimumRaw.integerDigitCount()

        // An amount already present before the listener is attached is also checked here; the
        // emptiness guard skips a blank field.
        if (widgetAmount.amount.isNotEmpty()) {
            validateAmount(
                amount = widgetAmount.amount,
                maximumValueDe = maximumValueDe,
                balanceDe = balanceDe,
                minimumValueDe = minimumValueDe,
                minLength = minLength,
                moneyMultipleMsg = moneyMultipleMsg,
                moneyRangeMsg = moneyRangeMsg
            )
        }
        widgetAmount.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(text: String) {
                validateAmount(
                    amount = text,
                    maximumValueDe = maximumValueDe,
                    balanceDe = balanceDe,
                    minimumValueDe = minimumValueDe,
                    minLength = minLength,
                    moneyMultipleMsg = moneyMultipleMsg,
                    moneyRangeMsg = moneyRangeMsg
                )
            }
        })
    }

    private fun setupSuggestions(
        minimumValueDe: Double,
        maximumValueDe: Double
    ) {
        // Create a list of the predefined values
        val fixedValues = intArrayOf(500, 5000, 1000, 10000, 1500, 15000, 3000)

        // Iterate over the values and check if they fall within the minimum and maximum range
        lstSuggestion?.clear()
        // Keeps values inside the inclusive range in array order, e.g. min 500 and max 10000 keep
        // 500, 5000, 1000, 10000, 1500, 3000 and drop 15000.
        for (value in fixedValues) {
            if (value.toDouble() in minimumValueDe..maximumValueDe) {
                val model = WithdrawSuggestionModel(value, false)
                lstSuggestion?.add(model)
            }
        }
        // Setup the adapter
        adapter = WithdrawSuggestionAdapter(lstSuggestion, this)
        // Two rows scrolling horizontally, so chips fill columns of two.
        rvSuggestions.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
        rvSuggestions.adapter = adapter
    }

    /**
     * Tapping the highlighted chip again does nothing; otherwise the old chip is cleared and
     * redrawn before the new one is highlighted. For example, with the list 500, 5000, 1000 and
     * chip 0 highlighted, tapping chip 2 redraws items 0 and 2 and puts "1000" in the widget.
     */
    override fun onSuggestionClick(position: Int) {
        if (selectingPosition == position) return
        if (selectingPosition != -1) {
            lstSuggestion?.get(selectingPosition)?.selected = false
            adapter?.notifyItemChanged(selectingPosition)
        }
        selectingPosition = position
        lstSuggestion?.get(selectingPosition)?.selected = true
        adapter?.notifyItemChanged(selectingPosition)
        // The chip value as a string becomes the widget text, which validateAmount compares
        // against when deciding whether the highlight stays.
        widgetAmount.setAmount(lstSuggestion?.get(selectingPosition)?.amount.toString())


    }

    /**
     * Checks run in order and stop at the first failure: zero clears the field, below minimum
     * shows the range hint, above maximum or above balance shows an error, and then amounts of
     * three or more digits must be multiples of 500. With min 500, max 20000 and balance 3000, "7"
     * gets the range hint, "700" fails the multiple check (remainder 200), "5000" exceeds the
     * balance and "1000" enables the button.
     */
    private fun validateAmount(
        amount: String,
        balanceDe: Double,
        minimumValueDe: Double,
        maximumValueDe: Double,
        minLength: Int,
        moneyMultipleMsg: String,
        moneyRangeMsg: String,
    ) {
        try {
            if (amount.toLong() == 0L) {
                widgetAmount.clearAmount()
            } else {
                // Typing an amount that differs from the highlighted chip value removes the
                // highlight.
                if (selectingPosition != -1 && lstSuggestion?.get(selectingPosition)?.amount
                        .toString() != amount
                ) {
                    lstSuggestion?.get(selectingPosition)?.selected = false
                    adapter?.notifyItemChanged(selectingPosition)
                    selectingPosition = -1
                }
                val amountDe = amount.toLong().toDouble()

                // Below the minimum the range text goes through setMessage, not setErrorMessage as
                // in the upper-bound case.
                if (amountDe < minimumValueDe || ((amount.length == minLength) && (amountDe < minimumValueDe))) {
                    widgetAmount.setMessage(moneyRangeMsg)
                    btnWithdraw.setButtonEnable(false)
                } else if (amountDe > maximumValueDe) {
                    widgetAmount.setErrorMessage(moneyRangeMsg)
                    btnWithdraw.setButtonEnable(false)
                } else {
                    if (amountDe > balanceDe) {
                        widgetAmount.setErrorMessage(getString(StringRes.amount_between_your_balance_pay))
                        btnWithdraw.setButtonEnable(false)
                    } else {
                        // Amounts of one or two digits skip the multiple-of-500 check, but the
                        // button stays disabled for them below.
                        if (amount.length > 2 && amount.toLong() % 500 != 0L) {
                            widgetAmount.setErrorMessage(moneyMultipleMsg)
                            btnWithdraw.setButtonEnable(false)
                        } else {
                            widgetAmount.setMessage(moneyMultipleMsg)
                            widgetAmount.resetError(false, true)
                            btnWithdraw.setButtonEnable(amount.length > 2)
                        }
                    }
                }
            }
        } catch (e: NumberFormatException) {
            // Non-numeric or empty text, or a value outside Long range, disables the button and
            // shows the range text.
            btnWithdraw.setButtonEnable(false)
            widgetAmount.setMessage(moneyRangeMsg)
        }
    }

    /**
     * Shows the insufficient-balance error on the amount field and disables the button.
     */
    override fun dismissDialog() {
        widgetAmount.setErrorMessage(requireContext().getString(StringRes.insufficient_balance_pay))
        btnWithdraw.setButtonEnable(false)
    }

    /**
     * Only asks the presenter to hide its loading state; it is called from onViewCreated.
     */
    fun loadWithdrawFee() {
        presenter.hideLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound and the presenter attached here, before onViewCreated, so onViewCreated
        // and the presenter callbacks find the lateinit fields already set.
        val view = inflater.inflate(LayoutRes.fragment_atm_withdraw_amount, container, false)
        bindViews(view)
        loadArguments()
        initPresenter()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is filled only when a booth was loaded; showRequestMessage later reads the
        // bank name back from tvBankName.
        atmBoothEntity?.let {
            ivLogo.loadImage(it.iconUrl, DrawableRes.bank_logo_placeholder)
            tvBankName.text = it.bankName
        }
        loadWithdrawFee()
    }

    /**
     * Receives the booth limits and the balance; the widget cap uses maximumMajor, while
     * suggestions and validation use the double forms. The keyboard opens on the amount field
     * after 300 ms.
     */
    override fun showContacts(
        availableBalance: PayBalanceEntity?,
        atmLimitAmount: TransactionLimit
    ) {
        widgetAmount.setAmountLimit(atmLimitAmount.maximumMajor, false)
        setupSuggestions(
            atmLimitAmount.minimumAsDouble,
            atmLimitAmount.maximumAsDouble
        )
        setupAmountInput(
            availableBalance = availableBalance?.balanceValue,
            atmLimitAmount = atmLimitAmount
        )
        PayUtils.showKeyboardDelayed(
            requireContext(),
            widgetAmount.etAmount,
            300
        )
    }

    override fun showAmount(amount: PayBalanceEntity) {
        tvAvailableBalance.text = amount.formattedBalance
    }

    override fun showGenericError() {
        btnWithdraw.setButtonEnable(false)
        submitAmount()
    }

    override fun showFailure(message: String) {
        submitAmount()
    }

    /**
     * Shows a single-button dialog instead of a loader: showLoading selects the error style and
     * the message, and the button calls onConfirm.
     */
    override fun showLoading(showLoading: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            isError = showLoading,
            descriptionText = if(showLoading) StringRes.dialog_message_on_pay else StringRes.dialog_message_off_pay,
            buttonText = StringRes.dialog_button_pay,
            dialogSingleButtonClickListener = object : PaymentDialogs.SingleClickListener
            {
                override fun onClick() {
                    callBack?.onConfirm()
                }

            }
        )
    }

    override fun showConfirmDialog() {
        // Clears the session before navigating to authentication.
        PaymentDialogs.showSessionExpiredDialog(
            requireActivity() as AppCompatActivity,
            clickListener = object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(PayUtils.getUserSession())

                    AuthNavigator.navigateToAuth(requireActivity())
                }

            })
    }

    /**
     * Ignores the challenge token and the OTP data.
     */
    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
    }

    /**
     * Builds terms text that names the bank from tvBankName, turns the terms link into a span and
     * shows it; confirming the dialog sends the request.
     */
    override fun showRequestMessage(tocUrl: String) {
        val rawMessage = requireContext().getString(
            StringRes.atm_withdraw_terms_pay, tvBankName.text.toString()
        )

        val tcSpan = PayUtils.applyTocLink(
            context = requireContext(),
            message = SpannableString(rawMessage),
            url = tocUrl,
            listener = object : StatusListener {
                override fun onMessage(message: String) {
                    // Opens the received string in InAppWebActivity, titled with the terms
                    // caption.
                    val intent = InAppWebActivity.createIntent(
                        requireActivity(), message, toolBarTitle = requireContext()
                            .getString(StringRes.terms_condition_pay)
                    )
                    requireContext().startActivity(intent)
                }

                override fun onDismiss() {
                    // Shows a not-available error.
                    showError(requireContext().getString(StringRes.currently_not_available_pay))
                }
            }
        )
        PaymentDialogs.showTermsDialog(
            activity = requireActivity() as AppCompatActivity,
            tocMessage = tcSpan
        ) {
            requestWithdraw()
        }
    }

    /**
     * Forwards the fee to the callback together with the booth; nothing is sent when the booth is
     * null.
     */
    override fun showRequestResult(obteNoFeeEntity: ObteNoFeeEntity) {
        atmBoothEntity?.let {
            callBack?.onFeeConfirmed(
                bank = it,
                withdrawFeeEntity = obteNoFeeEntity
            )
        }
    }

    /**
     * Shows the transaction limit dialog; its action calls onConfirm.
     */
    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity)
        {
            callBack?.onConfirm()
        }
    }

    companion object {
        /**
         * Fixed tag string for this fragment.
         */
        fun getTag(): String {
            return "atm_withdraw_amount_fragment"
        }

        /**
         * The callback is set on the instance, while only the booth goes into the arguments bundle
         * under "atmBooth", which loadArguments reads back.
         */
        fun newInstance(
            atmBooth: AtmBoothEntity,
            callBack: ObteNoCallback,
        ): ObteNoAmountFragment {
            val fragment = ObteNoAmountFragment()
            fragment.callBack = callBack
            val args = Bundle()
            args.putSerializable("atmBooth", atmBooth)
            fragment.arguments = args
            return fragment
        }
    }
}
