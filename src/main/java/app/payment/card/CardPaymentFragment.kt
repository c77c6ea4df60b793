/*
 * Lets the user pick an active card type and an amount, then sends a card deposit request through
 * a LocationPickerPresenter and hands the fee result to a PaymentCallback. The presenter drives
 * the screen by calling the view methods: showPlace sets the allowed range and attaches the amount
 * listener, showSuggestions fills the quick-amount row, showAddress builds the confirmation model,
 * and the dialog methods show messages. Selection lives in selectedCardIndex and
 * selectedSuggestionIndex, where -1 means nothing is chosen, and is mirrored in each model's
 * isSelected flag. Submit is enabled when the amount falls inside the last received limits and a
 * card is chosen.
 */
package app.payment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CardConfirmationModel
import app.extensions.PaymentDialogs
import app.extensions.integerDigitCount
import app.extensions.toPaisa
import app.locationpicker.LocationPickerPresenter
import app.locationpicker.LocationPickerView
import app.mvp.base.BaseFragment
import app.payment.list.CardTypeAdapter
import app.presenter.PresenterProvider
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import app.payment.list.DepositSuggestionAdapter
import payment.deposit.CardDepositFeeEntity
import payment.deposit.CardDepositRequestEntity
import payment.deposit.DepositSuggestionModel
import payment5.AddMoneyLimits
import payment5.TransactionLimit

class CardPaymentFragment : BaseFragment(), LocationPickerView, CardTypeAdapter.OnCardTypeClickListener, DepositSuggestionAdapter.OnSuggestionClickListener {
    private var callback: PaymentCallback? = null
    /**
     * Filtered once on first access, so every index used by the adapters, submit and showAddress
     * refers to this filtered list, not the list passed to create; the !! throws if the argument
     * is missing.
     */
    private val cardListInfo: List<PayServiceProvider> by lazy {
        requireArguments().getParcelableArrayList<PayServiceProvider>("card_list")!!.filter { it.active }
    }
    private lateinit var presenter: LocationPickerPresenter
    private lateinit var rvCardTypes: RecyclerView
    private lateinit var amountEntryWidget: AmountEntryWidgetPay
    private lateinit var rvDepositSuggestion: RecyclerView
    private lateinit var btnSubmit: LoadingButtonPay
    private var cardAdapter: CardTypeAdapter? = null
    private var suggestionAdapter: DepositSuggestionAdapter? = null
    private var selectedCardIndex = -1
    /**
     * Copy of selectedCardIndex taken at submit, so showAddress describes the card the request was
     * made for even if the user picks another card while the fee is pending.
     */
    private var requestedCardIndex = -1
    /**
     * Limits from the last showPlace call; while null, picking a card leaves submit disabled.
     */
    private var lastAddMoneyInfo: TransactionLimit? = null
    private var selectedSuggestionIndex = -1
    /**
     * Mutable copy that the selection handlers index and flip isSelected on.
     */
    private val suggestions = arrayListOf<DepositSuggestionModel>()

    companion object Factory {
        // The only place callback is assigned. The card list goes in the arguments, so a fragment
        // the system recreates still has it.
        fun create(
            callBack: PaymentCallback,
            cardList: ArrayList<PayServiceProvider>
        ): CardPaymentFragment {
            val fragment = CardPaymentFragment()
            fragment.callback = callBack
            fragment.arguments = Bundle().apply { putParcelableArrayList("card_list", cardList) }
            return fragment
        }

        val tag: String
            get() = "connect_card_fragment"
    }

    /**
     * Receives the built confirmation model and the confirm action from the dialog opened by
     * showLoading.
     */
    interface PaymentCallback {
        fun onPaymentRequested(model: CardConfirmationModel)
        fun onConfirm()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_card_payment, container, false)
        // Views are bound before the presenter is attached, because the presenter may call view
        // methods that touch these widgets.
        bindViews(view)
        initPresenter()
        bindClickListeners()
        return view
    }

    private fun bindClickListeners() {
        btnSubmit.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Expects a selected card: with selectedCardIndex at -1 the list lookup throws. The typed
     * amount is parsed as a Double and converted with toPaisa before it goes into the request.
     */
    private fun onSubmitClick(view: View) {
       if (isActivityAvailable()) {
           val model = CardDepositRequestEntity(
               source = "card",
               type = cardListInfo[selectedCardIndex].code,
               amount = amountEntryWidget.amount.toDouble().toPaisa()
           )

           // Must be set before the presenter call, since showAddress reads it when the fee result
           // comes back.
           requestedCardIndex = selectedCardIndex
           presenter.onAddressSelected(model)
       }
    }

    private fun bindViews(view: View) {
        rvCardTypes = view.findViewById(IdRes.rvCardTypes)
        amountEntryWidget = view.findViewById(IdRes.widgetAmount)
        rvDepositSuggestion = view.findViewById(IdRes.rvDepositSuggestion)
        btnSubmit = view.findViewById(IdRes.btnSubmit)
    }


    private fun initPresenter() {
        presenter = PresenterProvider.FACTORY.historyPresenter
        presenter.attachView(this)
        presenter.onMapReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter from calling view methods once the widgets are gone.
        presenter.detachView()
    }

    /**
     * Writes the remembered selections back into the models and refreshes those rows, so the
     * highlight comes back when the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        if (selectedCardIndex != -1) {
            cardListInfo[selectedCardIndex].isSelected = true
            cardAdapter?.notifyItemChanged(selectedCardIndex)
        }

        if (selectedSuggestionIndex != -1) {
            suggestions[selectedSuggestionIndex].isSelected = true
            suggestionAdapter?.notifyItemChanged(selectedSuggestionIndex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCardList()
    }

    private fun setupCardList() {
        cardAdapter = CardTypeAdapter(cardListInfo, this)
        rvCardTypes.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = cardAdapter
        }
    }

    override fun showLoading() {
        // Forwards only the confirm choice to the callback; dismissing does nothing.
        PaymentDialogs.createConfirmationDialog(
            requireContext(),
            object : PaymentDialogs.ConfirmationListener {
                override fun onConfirm() {
                    callback?.onConfirm()
                }

                override fun onDismiss() {}
            }
        ).show(childFragmentManager, "")
    }

    /**
     * Picking the row already selected returns early. Otherwise the old row is cleared, the new
     * one marked, and submit is re-checked against the stored limits: with limits 50..25000 and
     * amount 100 it is enabled; with no limits yet or an unparsable amount it is disabled.
     */
    override fun onCardTypeSelected(index: Int) {
        if (selectedCardIndex == index) return
        if (selectedCardIndex != -1) {
            cardListInfo[selectedCardIndex].isSelected = false
            cardAdapter?.notifyItemChanged(selectedCardIndex)
        }
        selectedCardIndex = index
        cardListInfo[selectedCardIndex].isSelected = true
        cardAdapter?.notifyItemChanged(selectedCardIndex)
        lastAddMoneyInfo?.let {
            try {
                val min = it.minimumAsDouble
                val max = it.maximumAsDouble
                val value: Double = amountEntryWidget.amount.toDouble()
                btnSubmit.setButtonEnable(value in min..max)
            } catch (e: NumberFormatException) {
                btnSubmit.setButtonEnable(false)
            }
        } ?: run {
            btnSubmit.setButtonEnable(false)
        }
    }

    /**
     * Writes the suggestion's amountInTaka into the amount field and puts the cursor at its end.
     * Because the text then equals amountInTaka, the listener's deselect check keeps this
     * suggestion selected if the widget reports the change.
     */
    override fun onSuggestionSelected(index: Int) {
        if (selectedSuggestionIndex == index) return
        if (selectedSuggestionIndex != -1) {
            suggestions[selectedSuggestionIndex].isSelected = false
            suggestionAdapter?.notifyItemChanged(selectedSuggestionIndex)
        }
        selectedSuggestionIndex = index
        suggestions[selectedSuggestionIndex].isSelected = true
        suggestionAdapter?.notifyItemChanged(selectedSuggestionIndex)
        with(amountEntryWidget.etAmount) {
            setText(suggestions[selectedSuggestionIndex].amountInTaka)
            setSelection(text.toString().length)
        }
    }

    /**
     * The message depends on the flag; the single button leaves the screen through
     * handleBackPress.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            enabled,
            if (enabled) StringRes.single_button_message_enabled else StringRes.single_button_message_disabled,
            StringRes.single_button_action,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    handleBackPress()
                }
            }
        )
    }

    override fun clearMap() {
        // Closing the limit dialog leaves the screen through handleBackPress.
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            handleBackPress()
        }
    }

    /**
     * Appends to the existing list without clearing it, so a second call adds further entries
     * after the first.
     */
    override fun showSuggestions(suggestions: ArrayList<DepositSuggestionModel>) {
        this.suggestions.addAll(suggestions)
        suggestionAdapter = DepositSuggestionAdapter(suggestions, this)
        rvDepositSuggestion.apply {
            setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            isNestedScrollingEnabled = false
            adapter = suggestionAdapter
        }
    }

    override fun showPlace(addMoney: AddMoneyLimits) {
        // Without a "card" limit the widget, the listener and lastAddMoneyInfo stay unchanged.
        val limitDetail = addMoney.findLimit("card", null) ?: return
        val max = limitDetail.maximumAsDouble
        val min = limitDetail.minimumAsDouble
        // Digit count of minimumRaw, used so the below-minimum error waits until the input is that
        // long. For example, if it gives 2 and min is 50, typing "4" shows no error, while "40"
        // does.
        val maxCount = limitDetail.minimumRaw.integerDigitCount()
        val msg = getString(StringRes.amount_limit_message, limitDetail.minimumText, limitDetail.maximumText)

        // Prefills the field with the maximum amount.
        amountEntryWidget.setAmount(limitDetail.maximumMajor.toString())
        amountEntryWidget.setMessage(msg)
        amountEntryWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(inputText: String) {
                try {
                    val amount = inputText.toDouble()
                    // Zero clears the error and disables submit; any chosen suggestion stays
                    // as it was.
                    if (amount == 0.0) {
                        amountEntryWidget.resetError(false, true)
                        btnSubmit.setButtonEnable(false)
                    } else {
                        // Over max is flagged at once; under min only at the set length. Either
                        // way submit stays disabled, since the range check below fails.
                        if (amount > max || (inputText.length == maxCount && amount < min)) {
                            amountEntryWidget.setErrorMessage(msg)
                        } else {
                            amountEntryWidget.setMessage(msg)
                            amountEntryWidget.resetError(false, true)
                        }
                        // Example: limits 50..25000, input "300" and a chosen card enable submit;
                        // the same input with no card keeps it disabled.
                        btnSubmit.setButtonEnable(amount in min..max && selectedCardIndex != -1)

                        // A typed amount that differs from the chosen suggestion deselects it
                        if (selectedSuggestionIndex != -1 && suggestions[selectedSuggestionIndex].amountInTaka != inputText) {
                            suggestions[selectedSuggestionIndex].isSelected = false
                            suggestionAdapter?.notifyItemChanged(selectedSuggestionIndex)
                            selectedSuggestionIndex = -1
                        }
                    }
                } catch (e: NumberFormatException) {
                    // Non-numeric input, such as an empty field, disables submit and shows the
                    // limit message in its plain form.
                    btnSubmit.setButtonEnable(false)
                    amountEntryWidget.setMessage(msg)
                }
            }
        })
        // Passes the bounds on to the presenter after the listener is attached; the limit is
        // stored last so that onCardTypeSelected can re-check the amount against it.
        presenter.moveMapTo(limitDetail.minimumAsDouble, limitDetail.maximumAsDouble)
        lastAddMoneyInfo = limitDetail
    }

    /**
     * Uses the card that was selected when submit was pressed to build the confirmation.
     */
    override fun showAddress(feeEntity: CardDepositFeeEntity) {
        // Card details come from requestedCardIndex, which only submit sets; the invoice, fee,
        // deposit and total amounts come from the fee entity.
        val model = CardConfirmationModel(
            invoiceId = feeEntity.invoiceId,
            cardLogoUrl = cardListInfo[requestedCardIndex].iconUrl,
            cardName = cardListInfo[requestedCardIndex].name,
            source = "card",
            type = cardListInfo[requestedCardIndex].code,
            fee = feeEntity.fee,
            depositAmount = feeEntity.amount,
            totalAmount = feeEntity.total,
            cardLength = cardListInfo[requestedCardIndex].cardLength,
            cvcLength = cardListInfo[requestedCardIndex].cvcLength,
        )
        callback?.onPaymentRequested(model)
    }

}
