/*
 * Lets the user enter an amount for a Nagad deposit, checks it against the transaction limit the
 * presenter supplies, and sends an invoice request whose result goes to the host through
 * FragmentCallback. The presenter is created and attached in onCreateView, before the view exists,
 * and detached in onDestroyView. When the presenter calls showError with a limit, the fragment
 * caps the entry widget, shows a limit message and builds preset amount chips that fit the range.
 * The selected chip and the typed text are kept in step through selectedIndex and the shared
 * suggestions list.
 */
package nagad.enteramount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.dpToPx
import app.extensions.getParcelableCompat
import app.extensions.loadImage
import app.extensions.setRoundedBorderBackground
import app.extensions.toPaisa
import app.mvp.base.BaseFragment
import app.nagad.mfs.NagadPresenter
import app.nagad.mfs.NagadView
import app.payment.list.DepositSuggestionAdapter
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import funding.di.FundingComponent
import valvovio.ValvoVioInvoiceRequest
import payment.deposit.DepositSuggestionModel
import payment5.TransactionLimit

class NagadEnterAmountFragment : BaseFragment(), NagadView {

    /**
     * The host gets either the confirmed invoice or a cancellation. The callback is set only in
     * newInstance, and when it is null the safe calls drop the notification.
     */
    interface FragmentCallback {
        fun onAmountConfirmed(nagadAccountNumber: String, valvoVioInvoiceData: ValvoVioInvoiceData)
        fun onCancelled()
    }

    companion object {
        /**
         * The provider goes into the arguments under "service_provider", which is the key
         * initPresenter reads back.
         */
        fun newInstance(payServiceProvider: PayServiceProvider, fragmentCallBack: FragmentCallback): NagadEnterAmountFragment {
            return NagadEnterAmountFragment()
                .apply {
                    this.fragmentCallback = fragmentCallBack
                    this.arguments = Bundle().also {
                        it.putParcelable("service_provider", payServiceProvider)
                    }
                }
        }

        fun getFragmentTag(): String = "NagadEnterAmountFragment"
    }

    private lateinit var mPresenter: NagadPresenter
    private lateinit var payServiceProvider: PayServiceProvider
    /**
     * Assigned only when the presenter delivers a limit in showError.
     */
    private lateinit var nagadLimit: TransactionLimit

    private lateinit var nagadIconIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var amountEntryWidget: AmountEntryWidgetPay
    private lateinit var rvDepositSuggestion: RecyclerView
    private lateinit var btnSubmit: LoadingButtonPay

    private var fragmentCallback: FragmentCallback? = null
    /**
     * A value of -1 means no chip is selected. Any other value indexes into suggestions.
     */
    private var selectedIndex: Int = -1
    /**
     * This same list is handed to the adapter, so flipping isSelected followed by
     * notifyItemChanged updates the shown chip.
     */
    private var suggestions: ArrayList<DepositSuggestionModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before onViewCreated, which reads payServiceProvider and mPresenter.
        initPresenter()
        return inflater.inflate(R.layout.fragment_nagad_enter_amount, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attachView in initPresenter, so each view lifetime attaches and detaches
        // once.
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Sets the kept selection flag again and redraws that chip when the fragment resumes.
        if (selectedIndex != -1) {
            suggestions[selectedIndex].isSelected = true
            rvDepositSuggestion.adapter?.notifyItemChanged(selectedIndex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must come first, because the next calls use the lateinit views it assigns.
        bindViews(view)
        setupSubmitButton()
        bindProvider(payServiceProvider)
        mPresenter.onBackPressed()
    }

    // ── Setup ────────────────────────────────────────────────────────────────

    private fun initPresenter() {
        // A new FundingComponent is built each time the view is created, so each view gets its own
        // presenter.
        mPresenter = FundingComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        mPresenter.attachView(this)

        // The non-null cast throws if the argument is missing, so the fragment must be created
        // through newInstance.
        payServiceProvider = arguments
            ?.getParcelableCompat("service_provider", PayServiceProvider::class.java) as PayServiceProvider
    }

    private fun bindViews(view: View) {
        view.findViewById<View>(R.id.nagadIconWrappingView).apply {
            setRoundedBorderBackground(
                R.color.nagadIconBackground,
                dpToPx(requireContext(), 4),
                1,
            )
        }

        nagadIconIv = view.findViewById(R.id.nagadIconIv)
        titleTv = view.findViewById(R.id.titleTv)
        amountEntryWidget = view.findViewById(R.id.amountEntryWidget)
        rvDepositSuggestion = view.findViewById(R.id.rvDepositSuggestion)
        btnSubmit = view.findViewById(R.id.btnSubmit)

        // Opens the keyboard on the amount field after 300 ms.
        PayUtils.showKeyboardDelayed(requireContext(), amountEntryWidget.etAmount, 300L)
    }

    private fun bindProvider(provider: PayServiceProvider) {
        nagadIconIv.loadImage(provider.iconUrl)
        titleTv.text = provider.capitalizedName
    }

    private fun setupSubmitButton() {
        btnSubmit.setOnClickListener { onSubmitClicked(it) }
    }


    /**
     * A true value shows an error-style dialog and false shows a plain one. Both dialogs run
     * handleBackPress when their button is tapped.
     */
    override fun setSubmitEnabled(isActive: Boolean) {
        if (isActive) {
            PaymentDialogs.showGenericSingleButtonDialog(
                activity = requireActivity() as AppCompatActivity,
                isError = true,
                descriptionText = R.string.dialog_title_shown,
                buttonText = R.string.dialog_button_text,
                dialogSingleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                    override fun onClick() {
                        handleBackPress()
                    }
                },
            )
        } else {
            PaymentDialogs.showGenericSingleButtonDialog(
                activity = requireActivity() as AppCompatActivity,
                isError = false,
                descriptionText = R.string.dialog_title_hidden,
                buttonText = R.string.dialog_button_text,
                dialogSingleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                    override fun onClick() {
                        handleBackPress()
                    }
                },
            )
        }
    }

    // ── Data ─────────────────────────────────────────────────────────────────

    private fun buildSuggestions(min: Double, max: Double) {
        // Preset amounts in taka. Only those inside the limit become chips.
        val amounts = arrayOf(10, 50, 100, 200, 500)

        // Upper bound is the maximum itself
        val items = amounts.mapNotNull { amount ->
            val value = amount.toDouble()
            // With min 10 and max 499.5, the preset 500 is dropped because 500 > 499.5. Both
            // ends are inclusive, so a min of exactly 10 keeps 10.
            if (value in min..max) {
                DepositSuggestionModel(amount.toString(), false)
            } else null
        }

        suggestions = ArrayList(items)

        // The adapter reports a position, and it is passed on as an index into suggestions.
        rvDepositSuggestion.adapter =
            DepositSuggestionAdapter(
                suggestions,
                object :
                    DepositSuggestionAdapter.OnSuggestionClickListener {
                    override fun onSuggestionSelected(value: Int) {
                        this@NagadEnterAmountFragment.selectSuggestion(value)
                    }
                },
            )

        // The list is hidden when no preset fits the limit.
        rvDepositSuggestion.visibility =
            if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showLimitMessage(limit: TransactionLimit) {
        val max = limit.maximumAsDouble
        val min = limit.minimumAsDouble

        // The same text is shown as the helper message and is reused by the listener as the error
        // text.
        val msg = getString(
            R.string.limit_message,
            limit.minimumText,
            limit.maximumText,
        )

        amountEntryWidget.setMessage(msg)

        // Each call replaces the listener, so the bounds always come from the latest limit.
        amountEntryWidget.setListener(AmountTextListener(max, msg, min))
    }

    // ── Event handlers ───────────────────────────────────────────────────────

    private fun onSubmitClicked(view: View) {
        if (!isActivityAvailable()) return
        // This parse is reached only through the button, which the listener enables only after the
        // text parses as a number inside the range.
        val taka = amountEntryWidget.amount.toDouble()
        // The taka amount is converted with toPaisa before it is put into the invoice request.
        mPresenter.attachRouter(ValvoVioInvoiceRequest(taka.toPaisa()))
    }

    private fun selectSuggestion(index: Int) {
        // Tapping the chip that is already selected does nothing.
        if (selectedIndex == index) return

        // Clears the old chip first, so at most one chip is marked selected.
        if (selectedIndex != -1) {
            suggestions[selectedIndex].isSelected = false
            rvDepositSuggestion.adapter?.notifyItemChanged(selectedIndex)
        }

        selectedIndex = index
        suggestions[index].isSelected = true
        rvDepositSuggestion.adapter?.notifyItemChanged(selectedIndex)
        amountEntryWidget.etAmount.apply {
            setText(suggestions[selectedIndex].amountInTaka.toString())
            // Moves the cursor to the end of the inserted amount.
            setSelection(amountEntryWidget.etAmount.text.toString().length)
        }
    }

    // ── NagadView callbacks ──────────────────────────────────────────────────

    override fun showLoading() {
        // Closing the limit dialog runs handleBackPress.
        PaymentDialogs.showTransactionLimitDialog(
            activity = requireActivity() as AppCompatActivity,
        ) {
            handleBackPress()
        }
    }

    /**
     * For example, with a minimum of 50 and a maximum of 200, the chips become 50, 100 and 200.
     * Entry is capped at maximumMajor.
     */
    override fun showError(nagadLimit: TransactionLimit) {
        this.nagadLimit = nagadLimit
        amountEntryWidget.setAmountLimit(nagadLimit.maximumMajor, true)
        showLimitMessage(nagadLimit)
        buildSuggestions(nagadLimit.minimumAsDouble, nagadLimit.maximumAsDouble)
    }

    override fun hideLoading() {
        // The primary button cancels through the host callback. The secondary button does nothing.
        // The dialog is shown with an empty tag.
        PaymentDialogs.buildCapacityReachedDialog(requireContext(), object : PaymentDialogs.DialogCallbacks {
            override fun onPrimaryClick() {
                fragmentCallback?.onCancelled()
            }

            override fun onSecondaryClick() { /* no-op */ }
        }).show(childFragmentManager, "")
    }

    override fun showInvoice(valvoVioInvoiceData: ValvoVioInvoiceData) {
        // The provider's iconUrl goes into the first argument, with the invoice data as the
        // second.
        fragmentCallback?.onAmountConfirmed(payServiceProvider.iconUrl, valvoVioInvoiceData)
    }

    // ── Amount input listener ────────────────────────────────────────────────

    private inner class AmountTextListener(
        private val maximum: Double,
        private val message: String,
        private val minimum: Double,
    ) : AmountEntryWidgetPay.AmountChangeListener {

        /**
         * With a minimum of 10 and a maximum of 500, "5" shows no error but keeps the button
         * disabled, "600" shows the error and disables the button, and "250" enables it.
         */
        override fun onAmountChanged(inputText: String) {
            try {
                val value = inputText.toDouble()

                if (value > maximum) {
                    amountEntryWidget.setErrorMessage(message)
                } else {
                    amountEntryWidget.setMessage(message)
                    amountEntryWidget.resetError(false, true)
                }

                btnSubmit.setButtonEnable(value in minimum..maximum)

                // Typed amount no longer matches the selected suggestion: deselect it
                if (selectedIndex != -1 && suggestions[selectedIndex].amountInTaka != inputText) {
                    suggestions[selectedIndex].isSelected = false
                    rvDepositSuggestion.adapter?.notifyItemChanged(selectedIndex)
                    selectedIndex = -1
                }

            } catch (e: NumberFormatException) {
                btnSubmit.setButtonEnable(false)
            }
        }
    }
}
