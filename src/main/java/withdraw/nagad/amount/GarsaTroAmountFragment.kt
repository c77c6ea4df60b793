/*
 * Collects and validates an amount to withdraw to a given account, plus an optional beneficiary
 * name, then requests the withdrawal after the user accepts a terms dialog. newInstance packs the
 * arguments, onCreateView builds the presenter and reads them, and onViewCreated binds views and
 * calls presenter.submit. Amount checks and suggestion chips exist only after showConfirmation
 * supplies the balance and limit; until then typing triggers no validation. showAmountError stores
 * the terms link that the confirm dialog uses. showInvoice, showError10 and reloadData each hand a
 * result to the host through FragmentCallback.
 */
package withdraw.nagad.amount

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SimpleTextWatcher
import app.extensions.StatusListener
import app.extensions.createSoftKeyboardListener
import app.extensions.dpToPx
import app.extensions.formatAmountDecimal
import app.extensions.getColorCompat
import app.extensions.getParcelableCompat
import app.extensions.integerDigitCount
import app.extensions.isValidName
import androidx.core.view.isVisible
import app.extensions.loadImage
import app.extensions.setRoundedBorderBackground
import app.payment.list.DepositSuggestionAdapter
import app.pay.status.PayBalanceEntity
import app.secure.base.LegacyBaseFragment
import atomdata.OtpData
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData
import com.melralio.usersdk.ui.withdraw.mfs.nagad.enternumber.model.GarsaTroSource
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment.deposit.DepositSuggestionModel
import payment5.TransactionLimit
import nagad.withdraw.view.GarsaTroPresenter
import nagad.withdraw.view.GarsaTroView
import food.model.GarsaTroComponent

class GarsaTroAmountFragment : LegacyBaseFragment(), GarsaTroView {
    private lateinit var presenter: GarsaTroPresenter

    /**
     * Set only by newInstance, never from arguments, so a fragment built any other way forwards
     * nothing to a host.
     */
    private var callback: FragmentCallback? = null
    private lateinit var garsaTroSource: GarsaTroSource

    private lateinit var sourceId: String
    private lateinit var sourceIconUrl: String
    private lateinit var beneficiaryNameEt: EditText
    private lateinit var withdrawNumberTv: TextView
    private lateinit var withdrawNameTv: TextView
    private lateinit var withdrawToText: TextView
    private lateinit var nagadLogoIv: ImageView
    private lateinit var saveNumberCb: CheckBox
    private lateinit var bottomCv: CardView
    private lateinit var rvWithdrawSuggestion: RecyclerView
    private lateinit var amountEntryWidget: AmountEntryWidgetPay
    private lateinit var btnWithdraw: LoadingButtonPay
    private lateinit var tvAvailableBalance: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var rootLayout: RelativeLayout
    private lateinit var tvBeneficiaryNameMessage: TextView
    private lateinit var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Holds the same list the adapter draws, so toggling isSelected on an item here changes what
     * the adapter shows after notifyItemChanged.
     */
    private var suggestions = ArrayList<DepositSuggestionModel>()
    /**
     * -1 means no chip is selected; otherwise it is an index into suggestions.
     */
    private var selectedSuggestionIndex = -1
    /**
     * Empty until showAmountError supplies the link, so a confirm dialog opened earlier gets an
     * empty URL.
     */
    private var termsUrl = ""
    /**
     * Lets the keyboard callbacks change the card elevation only when visibility actually flips,
     * not on every layout pass.
     */
    private var keyboardVisible = false

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the window resizes rather than pans when the keyboard opens,
        // which the keyboard listener and the delayed scroll rely on.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so presenter and garsaTroSource are set before onViewCreated
        // reads them.
        parseArguments()
        return inflater.inflate(LayoutRes.fragment_nagad_withdraw_amount, container, false)
    }

    private fun parseArguments() {
        // A new presenter is built and attached every time the view is created; onDestroyView
        // detaches it.
        presenter = GarsaTroComponent.builder().appComponent(PayUtils.getAppComponent()).build().presenter
        presenter.attachView(this)
        // Missing string arguments fall back to empty strings.
        sourceId = arguments?.getString(NAGAD_SOURCE_ID) ?: ""
        sourceIconUrl = arguments?.getString(NAGAD_ICON_URL) ?: ""
        // The cast throws if the source argument is missing, because a null cannot be cast to the
        // non-null type.
        garsaTroSource = arguments?.getParcelableCompat(WITHDRAW_NAGAD_SOURCE, GarsaTroSource::class.java) as GarsaTroSource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before bindSource writes into them.
        bindViews(view)
        bindSource(garsaTroSource)
        // Starts the presenter's work; the balance and limit arrive later through
        // showConfirmation, which shows the keyboard again.
        presenter.submit()
        presenter.onAmountChanged(PayUtils.getDeviceId(requireContext()))
        PayUtils.showKeyboardDelayed(requireContext(), amountEntryWidget.etAmount, 300)
    }

    private fun bindViews(view: View) {
        beneficiaryNameEt = view.findViewById<EditText>(IdRes.beneficiaryNameEt).apply {
            setRoundedBorderBackground(this, ColorRes.input_valid, dpToPx(requireContext(), 8), 1)
        }
        withdrawNumberTv = view.findViewById(IdRes.withdrawNumberTv)
        rootLayout = view.findViewById(IdRes.rootLayout)
        withdrawNameTv = view.findViewById(IdRes.withdrawNameTv)
        withdrawToText = view.findViewById(IdRes.withdrawToText)
        nagadLogoIv = view.findViewById(IdRes.nagadLogoIv)
        saveNumberCb = view.findViewById(IdRes.saveNumberCb)
        btnWithdraw = view.findViewById(IdRes.btnWithdraw)
        amountEntryWidget = view.findViewById(IdRes.amountEntryWidget)
        rvWithdrawSuggestion = view.findViewById(IdRes.rvWithdrawSuggestion)
        tvAvailableBalance = view.findViewById(IdRes.tvAvailableBalance)
        scrollView = view.findViewById(IdRes.scrollView)
        bottomCv = view.findViewById(IdRes.bottomCv)
        tvBeneficiaryNameMessage = view.findViewById(IdRes.tvBeneficiaryNameMessage)
        btnWithdraw.setOnClickListener(::onWithdrawClicked)

        setupBeneficiaryTouch()
        // The flag checks make each callback act once per transition: the bottom card gets 10dp of
        // elevation while the keyboard is up and drops to zero when it closes.
        keyboardLayoutListener = createSoftKeyboardListener(rootLayout,
            onKeyboardVisible = {
                if (!keyboardVisible) {
                    bottomCv.cardElevation = dpToPx(requireContext(), 10).toFloat()
                    keyboardVisible = true
                }
            }, onKeyboardDismissed = {
                if (keyboardVisible) {
                    bottomCv.cardElevation = 0f
                    keyboardVisible = false
                }
            })
        // Removed again in onDestroyView so the listener does not outlive this view.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    private fun onWithdrawClicked(view: View) {
        showConfirmDialog(termsUrl)
    }

    private fun showConfirmDialog(url: String) {
        // The terms text gets a link to url; tapping it opens the page in an in-app web activity,
        // and the listener's onDismiss path shows a not-available error.
        val toc = PayUtils.applyTocLink(requireContext(), SpannableString(requireContext().getString(StringRes.withdraw_terms_message)), url, object : StatusListener {
            override fun onMessage(url: String) {
                requireContext().startActivity(InAppWebActivity.createIntent(requireActivity(), url, requireContext().getString(StringRes.terms_condition_pay)))
            }

            override fun onDismiss() {
                showError(requireContext().getString(StringRes.currently_not_available_pay))
            }
        })
        PaymentDialogs.showTermsDialog(requireActivity() as AppCompatActivity, toc) {
            // Runs only when the user accepts the dialog, sending the amount in paisa, the save
            // choice, the trimmed name and the account number read at that moment.
            presenter.requestWithdraw(sourceId, amountEntryWidget.amountInPaisa, saveNumberCb.isChecked, beneficiaryNameEt.text.toString().trim(), garsaTroSource.nagadAccountNumber)
        }
    }

    /**
     * Called on every amount change once setupAmountValidation has run, and decides both the error
     * shown and whether the withdraw button is enabled.
     */
    private fun validateAmountText(
        amountText: String, availableBalance: Double, min: Double, max: Double, minLength: Int, baseMessage: String
    ) {
        try {
            // Empty text or a lone "." throws here and lands in the catch block, which disables
            // the button without an error.
            val amount = amountText.toDouble()
            // A zero amount clears any error and disables the button, then returns before the chip
            // check below, so a selected chip stays marked.
            if (amount == 0.0) {
                amountEntryWidget.resetError(false, true)
                btnWithdraw.setButtonEnable(false)
                return
            } else {
                when {
                    // minLength delays the below-minimum error until the text is as long as the
                    // minimum. With a minimum of 50 and minLength 2, typing "5" shows no error,
                    // but "40" does.
                    amount > max || (amountText.length >= minLength && amount < min) -> {
                        // outside the allowed limits
                        amountEntryWidget.setErrorMessage(baseMessage)
                        btnWithdraw.setButtonEnable(false)
                    }

                    amount > availableBalance -> {
                        // exceeds the available balance
                        amountEntryWidget.setErrorMessage(getString(StringRes.amount_exceeds_balance_pay))
                        btnWithdraw.setButtonEnable(false)
                    }

                    else -> {
                        amountEntryWidget.setMessage(baseMessage)
                        amountEntryWidget.resetError(false, true)
                        // Repeats the limit checks because short below-minimum input reaches this
                        // branch. With a minimum of 50, "5" shows no error, yet the button stays
                        // off.
                        val valid = amount in min..max && amount <= availableBalance
                        val enableByName =
                            if (saveNumberCb.isChecked) isBeneficiaryNameValid() else true
                        btnWithdraw.setButtonEnable(valid && enableByName)
                    }
                }
            }
            // Editing the amount away from the chosen chip clears that chip. With "1000" selected,
            // deleting a digit to "100" unmarks it and resets the index.
            if (selectedSuggestionIndex != -1 && suggestions[selectedSuggestionIndex].amountInTaka != amountText) {
                suggestions[selectedSuggestionIndex].isSelected = false
                rvWithdrawSuggestion.adapter?.notifyItemChanged(selectedSuggestionIndex)
                selectedSuggestionIndex = -1
            }
        } catch (e: NumberFormatException) {
            btnWithdraw.setButtonEnable(false)
            amountEntryWidget.setMessage(baseMessage)
        }
    }

    private fun isBeneficiaryNameValid(): Boolean {
        // Stricter than updateBeneficiaryNameValidity, which checks isValidName only: a two-letter
        // name can be drawn as valid while the button stays disabled.
        return beneficiaryNameEt.text.length > 2 && isValidName(beneficiaryNameEt.text.toString())
    }

    /**
     * Only restyles the field border, message colour, icon and text; it never touches the withdraw
     * button.
     */
    private fun updateBeneficiaryNameValidity(input: String) {
        val valid = isValidName(input)
        setRoundedBorderBackground(
            beneficiaryNameEt,
            if (valid) ColorRes.input_valid else ColorRes.input_error,
            dpToPx(requireContext(), 8),
            1
        )
        tvBeneficiaryNameMessage.setTextColor(
            getColorCompat(
                requireContext(), if (valid) ColorRes.input_valid else ColorRes.input_error
            )
        )
        tvBeneficiaryNameMessage.setCompoundDrawablesWithIntrinsicBounds(
            if (valid) DrawableRes.ic_valid_name else DrawableRes.ic_invalid_name, 0, 0, 0
        )
        tvBeneficiaryNameMessage.text =
            getString(if (valid) StringRes.valid_name_message else StringRes.invalid_name_message)
    }

    private fun bindSource(garsaTroSource: GarsaTroSource) {
        nagadLogoIv.loadImage(sourceIconUrl, DrawableRes.ic_nagad_logo_placeholder)
        withdrawNumberTv.text = garsaTroSource.nagadAccountNumber
        // With no beneficiary id the name row is hidden and the "withdraw to" text is pinned to
        // the top and bottom of the logo, centring it beside the logo.
        if (garsaTroSource.beneficiaryId == null) {
            withdrawNameTv.visibility = View.GONE
            val layoutParams = withdrawToText.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = nagadLogoIv.id
            layoutParams.bottomToBottom = nagadLogoIv.id
            layoutParams.topMargin = 0
        } else withdrawNameTv.text = garsaTroSource.contactName
        // An empty beneficiary id keeps the name row from the null check above but still treats
        // the account as new, showing the name entry and save checkbox.
        if (garsaTroSource.beneficiaryId.isNullOrEmpty()) {
            if (garsaTroSource.contactName.isNotEmpty()) {
                beneficiaryNameEt.setText(garsaTroSource.contactName)
                updateBeneficiaryNameValidity(garsaTroSource.contactName)
            }
            // Set before setupSaveNumberCheckbox attaches its listener, so this does not run
            // onSaveNumberChecked.
            saveNumberCb.isChecked = true
        } else {
            saveNumberCb.visibility = View.GONE
            beneficiaryNameEt.visibility = View.GONE
            // An existing beneficiary hides the save controls; showConfirmation then skips the
            // name watcher because the checkbox is not visible.
            tvBeneficiaryNameMessage.visibility = View.GONE
        }
    }

    private fun setupSuggestions(minAmount: Double, maxAmount: Double) {
        val temp: ArrayList<DepositSuggestionModel> = ArrayList()
        val amounts = arrayOf(500, 1000, 1500, 3000)
        amounts.forEach {
            // The upper bound is the maximum itself, so a 3000 chip is dropped when the
            // maximum is 2999.5. Chips below the minimum are always dropped.
            if (it >= minAmount && it <= maxAmount) temp.add(DepositSuggestionModel(it.toString(), false))
        }
        // Replaces the list but leaves selectedSuggestionIndex untouched.
        suggestions = temp
        rvWithdrawSuggestion.adapter = DepositSuggestionAdapter(temp, object : DepositSuggestionAdapter.OnSuggestionClickListener {
            override fun onSuggestionSelected(position: Int) {
                selectSuggestion(position)
            }
        })
    }

    override fun showConfirmation(
        payBalanceEntity: PayBalanceEntity, nagadLimit: TransactionLimit
    ) {
        tvAvailableBalance.text = payBalanceEntity.formattedBalance
        // The widget receives the maximum as a major-unit value, while validation below uses the
        // double bounds.
        amountEntryWidget.setAmountLimit(nagadLimit.maximumMajor, false)
        setupSuggestions(nagadLimit.minimumAsDouble, nagadLimit.maximumAsDouble)
        setupAmountValidation(payBalanceEntity.balanceValue, nagadLimit)

        // Only accounts without a saved beneficiary get the name watcher and checkbox listener,
        // since bindSource hides the checkbox otherwise.
        if (saveNumberCb.isVisible) {
            setupBeneficiaryWatcher(payBalanceEntity.balanceValue, nagadLimit)
        }
        PayUtils.showKeyboardDelayed(requireContext(), amountEntryWidget.etAmount, 300)
    }

    private fun setupAmountValidation(
        availableBalance: Double,
        nagadLimit: TransactionLimit
    ) {
        val minAmount = nagadLimit.minimumAsDouble
        val maxAmount = nagadLimit.maximumAsDouble
        // Compared with the typed text's length in validateAmountText to decide when a
        // below-minimum amount is long enough to flag.
        val minAmountCharSize = nagadLimit.minimumRaw.integerDigitCount()
        // Computed once here and reused as the hint and as the limit error text for every change.
        val baseMessage = getString(StringRes.amount_limit_message, nagadLimit.minimumText, nagadLimit.maximumText)
        amountEntryWidget.setMessage(baseMessage)
        amountEntryWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(text: String) {
                validateAmountText(
                    text, availableBalance, minAmount, maxAmount, minAmountCharSize, baseMessage
                )
            }
        })
    }

    private fun setupBeneficiaryWatcher(
        availableBalance: Double,
        nagadLimit: TransactionLimit
    ) {
        val minAmount = nagadLimit.minimumAsDouble
        val maxAmount = nagadLimit.maximumAsDouble
        // beneficiary name watcher
        beneficiaryNameEt.addTextChangedListener(object : SimpleTextWatcher() {
            // Recomputes the button state from the current amount each time the name changes; with
            // no amount typed, only the field's styling updates.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                updateBeneficiaryNameValidity(s.toString())
                val amountText = amountEntryWidget.amount
                if (amountText.isEmpty()) return
                val enteredAmount = amountText.toDouble()
                val btnState =
                    (enteredAmount in minAmount..maxAmount) && enteredAmount <= availableBalance && isBeneficiaryNameValid()
                btnWithdraw.setButtonEnable(btnState)
            }
        })
        // save CheckBox listener
        setupSaveNumberCheckbox(nagadLimit, availableBalance)
    }


    private fun setupSaveNumberCheckbox(
        nagadLimit: TransactionLimit,
        availableBalance: Double
    ) {
        saveNumberCb.setOnCheckedChangeListener { button, isChecked ->
            onSaveNumberChecked(nagadLimit, availableBalance, button, isChecked)
        }
    }

    /**
     * Toggles the name field with the checkbox and recomputes the button; unchecking drops the
     * name requirement, so a valid amount alone enables withdrawing.
     */
    private fun onSaveNumberChecked(
        nagadLimit: TransactionLimit,
        availableBalance: Double,
        compoundButton: CompoundButton?,
        isChecked: Boolean
    ) {
        // show/hide name field
        if (isChecked) {
            beneficiaryNameEt.visibility = View.VISIBLE
            tvBeneficiaryNameMessage.visibility = View.VISIBLE
        } else {
            tvBeneficiaryNameMessage.visibility = View.GONE
            beneficiaryNameEt.visibility = View.GONE
        }
        val enteredAmountText = amountEntryWidget.amount
        // An empty amount always disables the button, whatever the checkbox state.
        if (enteredAmountText.isEmpty()) {
            btnWithdraw.setButtonEnable(false)
            return
        }
        val enteredAmount = enteredAmountText.toDouble()
        val minAmount = nagadLimit.minimumAsDouble
        val maxAmount = nagadLimit.maximumAsDouble
        val btnState =
            (enteredAmount in minAmount..maxAmount) && enteredAmount <= availableBalance && if (isChecked) isBeneficiaryNameValid() else true
        btnWithdraw.setButtonEnable(btnState)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBeneficiaryTouch() {
        beneficiaryNameEt.setOnTouchListener(::onBeneficiaryTouch)
    }

    private fun onBeneficiaryTouch(
        v: View,
        motionEvent: MotionEvent
    ): Boolean {
        // Returning false leaves the touch to the EditText itself for focus and cursor placement;
        // the scroll is posted with a 150ms delay so it runs after this touch event.
        scrollView.postDelayed({ scrollToBottom() }, 150)
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard and detaches the presenter before the view's listeners are dropped.
        PayUtils.hideKeyboard(requireActivity())
        presenter.detachView()
        rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(
            keyboardLayoutListener
        )
    }

    private fun scrollToBottom() {
        // Scrolls to the full height of the content child; ScrollView clamps this to its furthest
        // reachable position.
        scrollView.smoothScrollTo(0, scrollView.getChildAt(0).height)
    }

    private fun selectSuggestion(position: Int) {
        // Tapping the chip that is already selected does nothing, so the amount is not rewritten.
        if (selectedSuggestionIndex == position) return
        // The previous chip is unmarked and redrawn first, so only one chip is selected at a time.
        if (selectedSuggestionIndex != -1) {
            suggestions[selectedSuggestionIndex].isSelected = false
            rvWithdrawSuggestion.adapter?.notifyItemChanged(selectedSuggestionIndex)
        }
        selectedSuggestionIndex = position
        suggestions[selectedSuggestionIndex].isSelected = true
        rvWithdrawSuggestion.adapter?.notifyItemChanged(selectedSuggestionIndex)
        // Writes the chip's amount into the field; because the text now equals the chip's amount,
        // validateAmountText's chip check keeps this selection.
        amountEntryWidget.etAmount.setText(suggestions[selectedSuggestionIndex].amountInTaka)
        // Puts the cursor after the new text so further typing appends to it.
        amountEntryWidget.etAmount.setSelection(amountEntryWidget.etAmount.text.toString().length)
    }

    override fun showMessage(
        challengeToken: String,
        otpVerifyData: OtpData
    ) {
    }

    override fun showInvoice(
        garsaTroInvoiceData: GarsaTroInvoiceData
    ) {
        callback?.onWithdrawInvoice(garsaTroInvoiceData, garsaTroSource)
    }

    override fun showError10(error: String?) {
        // Passes the entered amount, formatted from its paisa value, to the host; the error
        // argument is not read.
        callback?.onAmountSubmitted(formatAmountDecimal(amountEntryWidget.amountInPaisa))
    }

    override fun dismissDialog() {
        // Marks the amount as exceeding the balance and disables the button until the next amount
        // change revalidates it.
        amountEntryWidget.setErrorMessage(requireContext().getString(StringRes.insufficient_balance_pay))
        btnWithdraw.setButtonEnable(false)
    }

    override fun reloadData() {
        callback?.onDismiss()
    }

    override fun showAmountError(tocUrl: String) {
        // Only stores the link; it takes effect the next time the confirm dialog is built.
        termsUrl = tocUrl
    }

    /**
     * Implemented by the host: onDismiss is called from reloadData, onAmountSubmitted from
     * showError10, and onWithdrawInvoice from showInvoice.
     */
    interface FragmentCallback {
        fun onDismiss()
        fun onAmountSubmitted(formattedAmountDecimal: String)
        fun onWithdrawInvoice(
            garsaTroInvoiceData: GarsaTroInvoiceData, garsaTroSource: GarsaTroSource
        )
    }

    companion object {
        private const val NAGAD_SOURCE_ID = "key_source_id"
        private const val NAGAD_ICON_URL = "icon_url_key"
        private const val WITHDRAW_NAGAD_SOURCE = "withdraw_source_key"

        /**
         * The bundle keys match those read in parseArguments; the callback is kept on the instance
         * rather than in the bundle.
         */
        fun newInstance(
            sourceId: String,
            iconUrl: String,
            garsaTroSource: GarsaTroSource,
            fragmentCallBack: FragmentCallback
        ) = GarsaTroAmountFragment().apply {
            callback = fragmentCallBack
            val bundle = Bundle()
            bundle.putParcelable(WITHDRAW_NAGAD_SOURCE, garsaTroSource)
            bundle.putString(NAGAD_SOURCE_ID, sourceId)
            bundle.putString(NAGAD_ICON_URL, iconUrl)
            arguments = bundle
        }

        val tag: String
            get() = "GarsaTroAmountFragment"
    }
}
