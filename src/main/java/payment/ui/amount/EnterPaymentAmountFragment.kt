/*
 * Lets the user enter an amount and an optional note to pay the merchant passed in its arguments,
 * checking the amount against limits and the balance that the presenter supplies. The presenter is
 * built and attached in onCreateView, asked to load once the views are bound, and detached in
 * onDestroyView; it reports back through the ChatView overrides. showResult installs the amount
 * validator, and each keystroke then decides whether the continue button, the slider or the
 * add-money link is shown. A payment is started from the button or the slider through addMessage,
 * and its outcome reaches the host through PaymentCallback.
 */
package payment.ui.amount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.chat.view.ChatPresenter
import app.chat.view.ChatView
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.getSerializableCompat
import app.extensions.hide
import app.extensions.integerDigitCount
import app.extensions.loadImage
import app.extensions.show
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import app.mvp.base.BaseFragment
import app.pay.status.PayBalanceEntity
import atomdata.OtpData
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.atomslider.AtomSliderCustomView
import payment.di.PaymentComponent
import payment5.TransactionLimit

class EnterPaymentAmountFragment : BaseFragment(), ChatView {

    companion object {
        fun newInstance(
            merchantData: MerchantData,
            fragmentCallBack: PaymentCallback
        ): EnterPaymentAmountFragment =
            EnterPaymentAmountFragment().apply {
                // The callback is kept only in a field, not in the bundle, so a fragment rebuilt
                // from its arguments alone has a null paymentCallback and every callback call
                // below is skipped.
                setFragmentCallback(fragmentCallBack)
                val bundle = Bundle()
                bundle.putSerializable("merchant_data", merchantData)
                arguments = bundle
            }

        val fragmentTag: String
            get() = "enter_payment_amount_fragment"
    }

    private lateinit var mPresenter: ChatPresenter
    private lateinit var amountEntryWidget: AmountEntryWidgetPay
    private lateinit var merchantNameTv: TextView
    private lateinit var numberEt: TextView
    private lateinit var merchantAddressTv: TextView
    private lateinit var merchantIconIv: ImageView
    private lateinit var addNoteEt: EditText
    private lateinit var tvAvailableBalance: TextView
    private lateinit var llBalance: LinearLayout
    private lateinit var continueButton: LoadingButtonPay
    private lateinit var tvAddMoney: TextView
    private lateinit var atomSliderCustomView: AtomSliderCustomView

    /**
     * Null until newInstance sets it; submitPayment and the two result methods check it and do
     * nothing when it is absent.
     */
    private var paymentCallback: PaymentCallback? = null
    private var merchantData: MerchantData? = null
    /**
     * Written by setRefreshing; when the slider rule does not apply, a true value makes
     * updateButtonVisibility show the continue button.
     */
    private var isSliderOnly: Boolean = false
    /**
     * Written by setButtonEnabled; together with isAtomAvailable it decides whether
     * updateButtonVisibility shows the slider.
     */
    private var isSliderVisible: Boolean = false
    /**
     * Holds the balanceValue from showResult, which is the balance passed to setupAmountEntry.
     */
    private var merchantAmount: Double? = null
    /**
     * Read once, when the fragment is constructed, so a later change in local storage does not
     * alter this instance.
     */
    private var isAtomAvailable: Boolean =
        PayUtils.getLocalStorage().atomData()?.isAtomEnabled ?: false

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; a successful add-money screen restarts the
     * presenter so the balance and limits load again.
     */
    private val addMoneyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mPresenter.onStart()
        }
    }

    interface PaymentCallback {
        fun onInvoiceSubmit(invoiceData: InvoiceData)

        fun onPaymentSuccess(
            merchantData: MerchantData,
            invoiceData: InvoiceData
        )

        fun onPaymentPending(
            merchantData: MerchantData,
            invoiceData: InvoiceData
        )
    }

    private fun setFragmentCallback(callback: PaymentCallback) {
        this.paymentCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter must exist before onViewCreated calls loadChat and onStart, and the
        // merchant must be read before bindMerchant runs.
        initPresenter()
        readMerchantArguments()
        return inflater.inflate(R.layout.fragment_enter_payment_amount, container, false)
    }

    private fun readMerchantArguments() {
        merchantData = arguments?.getSerializableCompat(
            "merchant_data",
            MerchantData::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the presenter is asked to load, because its callbacks use the
        // lateinit views and would throw if they were not yet assigned.
        bindViews(view)
        bindMerchant(merchantData)
        mPresenter.loadChat()
        fetchBalance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun showMerchantNotFound() {
        MessageBottomSheet.Builder()
            .setTitle(requireContext().getString(R.string.no_merchant_found_pay))
            .setMessage(requireContext().getString(R.string.no_merchant_with_this_mobile_number_pay))
            .setIconResId(R.drawable.pos_ic_payment_confirmation)
            .setPrimaryButtonText(requireContext().getString(R.string.go_back_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    requireActivity().finish()
                }

                override fun onSecondaryClick() {
                }
            })
            .build()
            .show(childFragmentManager, fragmentTag)
    }

    /**
     * Shows the limit-reached dialog, and its button runs handleBackPress.
     */
    override fun onRetry() {
        PaymentDialogs.showLimitReachedDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    handleBackPress()
                }
            }
        )
    }

    override fun setButtonEnabled(b: Boolean) {
        this.isSliderVisible = b
    }

    override fun setRefreshing(b: Boolean) {
        this.isSliderOnly = b
    }

    /**
     * Shows the session-expired dialog; its button clears the stored user session and then opens
     * the auth screen.
     */
    override fun showConfirmDialog() {
        PaymentDialogs.showSessionExpiredDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(PayUtils.getUserSession())
                    val activity = requireActivity()
                    AuthNavigator.navigateToAuth(activity)
                }
            }
        )
    }

    private fun bindViews(view: View) {
        amountEntryWidget = view.findViewById(R.id.amountEntryWidget)
        tvAddMoney = view.findViewById(R.id.tvAddMoney)
        merchantNameTv = view.findViewById(R.id.merchantNameTv)
        numberEt = view.findViewById(R.id.numberEt)
        merchantAddressTv = view.findViewById(R.id.merchantAddressTv)
        merchantIconIv = view.findViewById(R.id.merchantIconIv)
        addNoteEt = view.findViewById(R.id.addNoteEt)
        tvAvailableBalance = view.findViewById(R.id.tvAvailableBalance)
        llBalance = view.findViewById(R.id.llBalance)
        continueButton = view.findViewById(R.id.continueButton)
        atomSliderCustomView = view.findViewById(R.id.atomSliderCustomView)

        addNoteEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Typing a note while no amount has been entered shows the greater-than-zero error
                // on the amount widget.
                if (s.toString().length > 0) {
                    if (amountEntryWidget.amount.isEmpty()) {
                        amountEntryWidget.setErrorMessage(getString(R.string.enter_amount_greater_than_zero_pay))
                    }
                }
            }
        })

        continueButton.setOnClickListener(View.OnClickListener { onContinueClicked() })
        tvAddMoney.setOnClickListener(View.OnClickListener { v -> openAddMoneyHome(v) })

        atomSliderCustomView.setSliderCallback(object : AtomSliderCustomView.AtomSliderCallback {
            override fun onSliderCompleted() {
                // Waits 500 ms on the main thread after the slider finishes before submitting.
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { this@EnterPaymentAmountFragment.submitSliderPayment() },
                    500
                )
            }
        })
    }

    private fun submitSliderPayment() {
        // The slider is reset before the merchant check, so it is reset even when no merchant is
        // loaded and nothing is sent.
        atomSliderCustomView.setSliderPosition(false)
        val data = merchantData ?: return
        val message = addNoteEt.text.toString().trim()
        // Same request as the continue button, but the last argument is true on this slider path
        // and false on the button path.
        mPresenter.addMessage(
            data.merchantId,
            message,
            amountEntryWidget.amountInPaisa,
            data.terminalId,
            true
        )
    }

    private fun openAddMoneyHome(view: View?) {
        addMoneyLauncher.launch(Intent(requireActivity(), AddMoneyHomeActivity::class.java))
    }

    private fun onContinueClicked() {
        val data = merchantData ?: return
        // The request is sent only while the button reports itself enabled, so a tap after
        // validation has disabled it does nothing.
        if (continueButton.isEnabled) {
            val message = addNoteEt.text.toString().trim()
            mPresenter.addMessage(
                data.merchantId,
                message,
                amountEntryWidget.amountInPaisa,
                data.terminalId,
                false
            )
        }
    }

    private fun setupAmountEntry(
        availableBalance: Double?,
        enterPaymentAmount: TransactionLimit
    ) {
        val maxAmount: Double = enterPaymentAmount.maximumAsDouble
        val minAmount: Double = enterPaymentAmount.minimumAsDouble
        // The below-minimum error waits until the typed string has at least this many characters.
        // With minDigits 2 and a minimum of 10, typing "5" shows no error but still leaves the
        // button disabled at the final range check.
        val minDigits: Int = enterPaymentAmount.minimumRaw.integerDigitCount()
        val message = getString(
            R.string.pos_enter_payment_amount_limit,
            enterPaymentAmount.minimumText, enterPaymentAmount.maximumText
        )

        // The limit message is always shown, even when no balance is known.
        amountEntryWidget.setMessage(message)

        // With no balance, no validator is installed, so the widget takes input without any enable
        // or error logic from this fragment.
        if (availableBalance == null) return

        val balance = availableBalance.toDouble()

        // An amount typed before the limits arrived is validated at once rather than waiting for
        // the next change.
        if (amountEntryWidget.amount.length > 0) {
            validateAmount(
                amountEntryWidget.amount, balance, minAmount,
                maxAmount, minDigits, message
            )
        }

        amountEntryWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(amount: String) {
                validateAmount(amount, balance, minAmount, maxAmount, minDigits, message)
            }
        })
    }

    private fun bindMerchant(merchantData: MerchantData?) {
        if (merchantData == null) return

        merchantNameTv.text = merchantData.name
        numberEt.text = PayUtils.formatPhoneNumberCompact(merchantData.mobile)
        merchantAddressTv.text = merchantData.shortAddress
        merchantIconIv.loadImage(merchantData.profileUrl, R.drawable.pos_ic_merchant_generic)
    }

    private fun validateAmount(
        amountStr: String, availableBalance: Double, min: Double, max: Double,
        minDigitCount: Int, limitMessage: String
    ) {
        // The checks run in order: zero, then limits, then balance, and only an amount that passes
        // all of them reaches the final branch. With a max of 5000 and a balance of 1000, an entry
        // of 2000 passes the limit check and fails at the balance check.
        try {
            val amount = amountStr.toDouble()
            // Runs only after parsing succeeds, so an unparsable entry leaves the add-money link
            // in its previous state.
            hide(tvAddMoney)
            // Zero clears the error and disables the button. The add-money
            // link has already been hidden above.
            if (amount == 0.0) {
                amountEntryWidget.resetError(false, true)
                continueButton.setButtonEnable(false)
                return
            }

            // Above max is always an error; below min is an error only once the entry is long
            // enough, as set in setupAmountEntry.
            if (amount > max || (amountStr.length >= minDigitCount && amount < min)
            ) {
                amountEntryWidget.setErrorMessage(limitMessage)
                continueButton.setButtonEnable(false)
                return
            }

            if (amount > availableBalance) {
                val message = getString(R.string.insufficient_balance_error_pay)
                amountEntryWidget.setErrorMessage(message)
                continueButton.setButtonEnable(false)
                // Shows the add-money link, and also the slider or the button depending on the
                // presenter flags.
                updateButtonVisibility()
                return
            }
            // A valid amount always shows the continue button instead of the slider, undoing any
            // earlier insufficient-balance state.
            show(continueButton)
            hide(atomSliderCustomView)
            // An amount below min that escaped the error because it was too short still ends here
            // with the button disabled.
            continueButton.setButtonEnable(amount in min..max)
            amountEntryWidget.setMessage(limitMessage)
        } catch (e: NumberFormatException) {
            continueButton.setButtonEnable(false)
            amountEntryWidget.setMessage(limitMessage)
        }
    }

    /**
     * Ignores the reason and submits the invoice, the same path as proceedToInvoice.
     */
    override fun showFailure(reason: String) {
        submitPayment()
    }

    fun proceedToInvoice() {
        submitPayment()
    }

    override fun showPaymentMethod(payBalanceEntity: PayBalanceEntity) {
        tvAvailableBalance.text = payBalanceEntity.formattedBalance
    }

    override fun showResult(
        makePayment: TransactionLimit,
        availableBalance: PayBalanceEntity?
    ) {
        // Caps the widget's input at the major-unit maximum before validation is set up.
        amountEntryWidget.setAmountLimit(makePayment.maximumMajor, true)
        merchantAmount = availableBalance?.balanceValue
        setupAmountEntry(merchantAmount, makePayment)
        // Opens the keyboard on the amount field after 300 ms.
        PayUtils.showKeyboardDelayed(requireContext(), amountEntryWidget.etAmount, 300)
    }

    override fun showLoading(loading: Boolean) {
        // One dialog covers both states: a loading title while loading is true, and an error title
        // otherwise, with a button that closes the activity.
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            loading,
            if (loading) R.string.pos_loading_message else R.string.pos_error,
            R.string.pos_generic_error_message,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            }
        )
    }

    /**
     * Applies the same insufficient-balance state as validateAmount, using a different string
     * resource, and does not hide the add-money link first.
     */
    override fun dismissDialog() {
        val errorMessage = requireContext().getString(R.string.insufficient_balance_pay)
        this.amountEntryWidget.setErrorMessage(errorMessage)
        continueButton.setButtonEnable(false)
        this.updateButtonVisibility()
    }

    /**
     * Shows the authorization-denied dialog, and its button runs handleBackPress.
     */
    override fun hideProgress() {
        PaymentDialogs.showAuthorizationDeniedDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    handleBackPress()
                }
            }
        )
    }

    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            requireActivity().finish()
        }
    }

    /**
     * Reports success to the host only when both the merchant and the callback are present.
     */
    override fun showMessageItem(lanvoVelInvoiceData: InvoiceData) {
        val data = merchantData ?: return
        paymentCallback?.onPaymentSuccess(data, lanvoVelInvoiceData)
    }

    /**
     * Takes no action on this screen.
     */
    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
    }

    /**
     * Reports a pending payment under the same conditions as showMessageItem.
     */
    override fun showErrorItem(invoiceData: InvoiceData) {
        merchantData?.let { data ->
            paymentCallback?.onPaymentPending(data, invoiceData)
        }
    }

    /**
     * The slider takes priority when both flags are true. If neither rule applies, the slider and
     * button keep their current visibility, and only the add-money link changes.
     */
    private fun updateButtonVisibility() {
        show(tvAddMoney)
        if (isAtomAvailable && isSliderVisible) {
            show(atomSliderCustomView)
            hide(continueButton)
        } else if (isSliderOnly) {
            hide(atomSliderCustomView)
            show(continueButton)
        }
    }

    private fun submitPayment() {
        val callback = paymentCallback ?: return
        // The widget's paisa amount fills the first and sixth arguments, and the merchant number
        // is taken from the formatted text shown in numberEt rather than from merchantData.
        val invoiceData = InvoiceData(
            amountEntryWidget.getAmountInPaisa(),
            0L,
            0L,
            "",
            numberEt.text.toString(),
            amountEntryWidget.getAmountInPaisa(),
            0L
        )
        callback.onInvoiceSubmit(invoiceData)
    }

    /**
     * Public so the host can ask for a reload; it is the same call that the add-money result
     * triggers.
     */
    fun fetchBalance() {
        mPresenter.onStart()
    }

    private fun initPresenter() {
        // A new presenter is built each time the view is created and attached to this fragment as
        // its ChatView.
        mPresenter = PaymentComponent.builder()
            .appComponent(PayUtils.getAppComponent()).build().presenter
        mPresenter.attachView(this)
    }
}
