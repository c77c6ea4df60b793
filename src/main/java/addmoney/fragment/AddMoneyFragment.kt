/*
 * Screen where the user picks a funding source, enters an amount and submits it to add money. The
 * presenter is attached when the view is created and pushes data back through the MfsView methods:
 * limits arrive in addMoneyInfo, and the source list arrives in sourceList. Choosing a source in
 * the bottom sheet sets selectedItemPosition and selectedSourceDetails, builds the suggestion
 * chips and prefills the amount. Each edit runs validateAmount, which enables the button and picks
 * normal or error text. The button sends MFS sources to sendInvoice, other non-bank sources to
 * submitAmount and bank sources to showMessage; several results index
 * sourceList[selectedItemPosition], so they depend on a source already being chosen.
 */
package addmoney.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.StatusListener
import app.extensions.hide
import app.extensions.integerDigitCount
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.extensions.paisaToTakaAmount
import app.extensions.parseAmountToPaisa
import app.extensions.show
import app.mvp.base.BaseFragment
import app.payment.list.DepositSuggestionAdapter
import atomdata.OtpData
import az.R
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import com.melralio.usersdk.util.customview.widget.InfoWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import contracts.MfsPresenter
import contracts.MfsView
import injection.DaggerPresenterComponent
import payment.deposit.DepositSuggestionModel
import payment2.FundSource
import payment2.InvoiceData
import payment2.PerTransactionLimitRequest
import payment5.AddMoneyLimits
import payment5.TransactionLimit

class AddMoneyFragment : BaseFragment(), MfsView {

    /**
     * Built and attached in onCreateView and detached in onDestroyView; it is lateinit, so any use
     * before onCreateView throws.
     */
    private lateinit var presenter: MfsPresenter
    private lateinit var sourceIcon: ImageView
    private lateinit var fundSourceAccountNumber: TextView
    private lateinit var selectedFundSourceLayout: RelativeLayout
    private lateinit var addMoneyButton: LoadingButtonPay
    private lateinit var amountEntryWidget: AmountEntryWidgetPay
    private lateinit var bankInfoWidget: InfoWidget
    private lateinit var sourceIconLayout: RelativeLayout
    private lateinit var suggestionRecyclerView: RecyclerView

    /**
     * Set only by newInstance and not saved in arguments, so a fragment that the system recreates
     * with the no-arg constructor has null here and every ?. call on it does nothing.
     */
    private var callback: FragmentCallback? = null
    /**
     * Limits from the presenter; while this is null, picking a source in the sheet does nothing at
     * all.
     */
    private var addMoneyInfo: AddMoneyLimits? = null
    /**
     * Limit of the chosen source; validateAmount returns before touching the button while this is
     * null.
     */
    private var selectedSourceDetails: TransactionLimit? = null
    private var limitMessage: String? = null
    /**
     * The most recently created sheet; the presenter's progress and list callbacks are forwarded
     * to it.
     */
    private var sourcePicker: FundSourceBottomSheet? = null
    private var sourceList = arrayListOf<FundSource>()
    /**
     * Index into sourceList, or -1 for no selection; showFundSource resets it to -1 whenever a new
     * list arrives.
     */
    private var selectedItemPosition = -1
    /**
     * Index into suggestionList of the highlighted chip, or -1 when none is highlighted.
     */
    private var selectedSuggestionPosition = -1
    /**
     * The same list object is handed to the adapter, so flipping isSelected and calling
     * notifyItemChanged is enough to redraw a chip.
     */
    private var suggestionList = arrayListOf<DepositSuggestionModel>()

    companion object {
        val tag: String
            get() = "enter_add_money_amount_fragment"

        fun newInstance(
            fragmentCallBack: FragmentCallback,
        ): AddMoneyFragment {
            val fragment = AddMoneyFragment()
            fragment.callback = fragmentCallBack
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The presenter is created before inflation so that it already exists when onViewCreated
        // and onResume call it.
        initPresenter()
        return inflater.inflate(R.layout.fragment_enter_add_money_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Logged-in users get the picker reopened and the presenter reset on every resume,
        // including each return from another screen.
        if (PayUtils.getUserSession().loggedIn) {
            showSourcePicker()
            presenter.reset()
        }
        // Re-applies the chip highlight on resume, using the index kept in
        // selectedSuggestionPosition.
        if (selectedSuggestionPosition != -1) {
            suggestionList[selectedSuggestionPosition].apply { isSelected = true }
            suggestionRecyclerView.adapter?.notifyItemChanged(selectedSuggestionPosition)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // When logged out, the picker and the reset happen once here instead of in onResume, with
        // the reset delayed by 300 ms.
        if (!PayUtils.getUserSession().loggedIn) {
            showSourcePicker()
            schedulePresenterRefresh()
        }
    }

    /**
     * A new component and presenter are built on each call, so each recreated view gets its own
     * presenter.
     */
    private fun initPresenter() {
        presenter = DaggerPresenterComponent
            .builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        sourceIcon = view.findViewById(R.id.sourceIconIv)
        sourceIconLayout = view.findViewById(R.id.sourceIconRl)
        fundSourceAccountNumber = view.findViewById(R.id.fundSourceAccountNumberTv)
        selectedFundSourceLayout = view.findViewById(R.id.selectedFundSourceRl)
        addMoneyButton = view.findViewById(R.id.addMoneyButton)
        amountEntryWidget = view.findViewById(R.id.amountEntryWidget)
        bankInfoWidget = view.findViewById(R.id.widgetAddMoneyFromBankInfo)
        suggestionRecyclerView = view.findViewById(R.id.rvDepositSuggestion)

        selectedFundSourceLayout.onDebouncedClick { showSourcePicker() }
        addMoneyButton.setOnClickListener { onAddMoneyClicked(it) }
        amountEntryWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(text: String) {
                validateAmount(text)
                //Check if suggestion is selected and if it's and not equal to the amount entry amount then deselect it.
                if (selectedSuggestionPosition != -1) {
                    // This is a string comparison, not a numeric one: with the chip "50" selected,
                    // typing "50.00" deselects it even though the value is the same.
                    if (suggestionList[selectedSuggestionPosition].amountInTaka != text) {
                        suggestionList[selectedSuggestionPosition].apply { isSelected = false }
                        suggestionRecyclerView.adapter?.notifyItemChanged(selectedSuggestionPosition)
                        selectedSuggestionPosition = -1
                    }
                }
            }
        })
    }

    private fun onAddMoneyClicked(view: View) {
        // Indexes without checking for -1; validateAmount enables the button only when
        // selectedItemPosition is not -1.
        val fundSource = sourceList[selectedItemPosition]
        if (fundSource.isBank) {
            // For bank sources the device id goes to presenter.showMessage, and nothing is
            // submitted from this path.
            presenter.showMessage(PayUtils.getDeviceId(requireContext()))
        } else {
            submitAmount()
        }
    }

    /**
     * isTermsAccepted is null on a normal submit and true when the terms dialog in showInvalid
     * calls back.
     */
    private fun submitAmount(isTermsAccepted: Boolean? = null) {
        // Stops when the host activity is gone or no source is chosen.
        if (!isActivityAvailable() || selectedItemPosition == -1) return
        val fundSource = sourceList[selectedItemPosition]
        // The widget text is converted to paisa; if parsing returns null, nothing is sent.
        val amount = parseAmountToPaisa(amountEntryWidget.getAmount()) ?: return
        if (fundSource.isMfs) {
            presenter.sendInvoice(
                amount,
                fundSource.sourceId,
                fundSource.accountNoMasked,
            )
        } else {
            presenter.submitAmount(
                fundSource.sourceId,
                amount,
                fundSource.isBank,
                isTermsAccepted,
            )
        }
    }

    private fun showLimitMessage(limit: TransactionLimit) {
        // The min and max texts are formatted once per selection and cached, so validateAmount can
        // reuse the same text as a normal or an error message.
        limitMessage = getString(
            R.string.payment_add_money_amount_info_message,
            limit.minimumText,
            limit.maximumText,
        )
        amountEntryWidget.setMessage(limitMessage!!)
    }

    private fun updateSourceUi(fundSource: FundSource) {
        // A sourceType other than these three leaves whatever icon was shown before.
        when (fundSource.sourceType) {
            "mfs" -> sourceIcon.loadImage(
                fundSource.icon,
                R.drawable.ic_melralio_badge_clone,
            )

            "bank" -> sourceIcon.loadImage(
                fundSource.icon,
                R.drawable.icon_fund_bank,
            )

            "card" -> sourceIcon.loadImage(
                fundSource.icon,
                R.drawable.ic_melralio_badge_clone,
            )
        }

        fundSourceAccountNumber.text = fundSource.accountNoMasked
        // A 16dp margin leaves room for the icon shown below; showFundSource sets it back to 4dp
        // when it hides the icon.
        val params = fundSourceAccountNumber.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = resources
            .getDimensionPixelOffset(R.dimen.common_dimen_16dp)
        fundSourceAccountNumber.layoutParams = params
        show(sourceIconLayout)

        // Re-checks the text already in the field against the current state, so the button
        // reflects the new source.
        validateAmount(amountEntryWidget.etAmount.text.toString())

        PayUtils.showKeyboardDelayed(requireContext(), amountEntryWidget.etAmount, 300)
    }

    private fun showSourcePicker() {
        // A new sheet is created on each call and is given the current selection so it can mark
        // the chosen row.
        sourcePicker =
            FundSourceBottomSheet.create(sourceList, selectedItemPosition, object : FundSourceBottomSheet.SelectionCallback { override fun onSourceSelected(selectedPosition: Int) {
                addMoneyInfo?.let { info ->
                    val selectedSource = sourceList[selectedPosition]
                    // The amount is cleared before the availability check, so picking an
                    // unavailable source also empties the field.
                    amountEntryWidget.resetAmount()

                    // An unavailable channel leaves selectedItemPosition unchanged and only shows
                    // the dialog.
                    if (selectedSource.channelStatus) {
                        selectedItemPosition = selectedPosition
                        updateSourceUi(selectedSource)
                        // hide() followed by the explicit visibility means the bank info widget
                        // ends up shown only for bank sources.
                        hide(bankInfoWidget)
                        bankInfoWidget.visibility =
                            if (selectedSource.isBank) View.VISIBLE else View.GONE

                        // The !! makes a missing limit for this sourceType and sourceTypeChannel
                        // pair throw rather than continue.
                        val limit = info.findLimit(
                            selectedSource.sourceType,
                            selectedSource.sourceTypeChannel,
                        )!!
                        buildSuggestions(
                            limit.minimumAsDouble,
                            limit.maximumAsDouble,
                        )
                        showLimitMessage(limit)
                        // Prefills the field with the source's maximum, and the chips built above
                        // fall within the same min and max range.
                        amountEntryWidget.setAmount(limit.maximumMajor.toString())
                        selectedSourceDetails = limit
                    } else {
                        showSourceUnavailableDialog()
                    }
                }
            } })
        sourcePicker?.show(childFragmentManager, null)
    }

    private fun showSourceUnavailableDialog() {
        // The sheet cannot be cancelled, and its button listener takes no action.
        MessageBottomSheet.Builder()
            .setTitle(requireContext().getString(R.string.source_unavailable_title_pay))
            .setMessage(requireContext().getString(R.string.source_unavailable_desc_pay))
            .setIconResId(R.drawable.ic_melralio_information_outlined)
            .setPrimaryButtonText(requireContext().getString(R.string.understood_pay))
            .setCancelable(false)
            .setListener(EmptyInfoDialogListener())
            .build()
            .show(childFragmentManager, "")
    }

    private fun buildSuggestions(minAmount: Double, maxAmount: Double) {
        val suggestions = arrayListOf<DepositSuggestionModel>()
        // Candidate chip amounts in taka; only those inside the source's limits are kept.
        val staticSuggestionAmountInTaka = arrayOf(10, 50, 500, 1000)
        for (amount in staticSuggestionAmountInTaka.indices) {
            // Both checks are inclusive, and the maximum is the limit itself. With min 10 and
            // max 500, the chips are 10, 50 and 500. With max 999.5, 1000 is dropped because
            // 1000 > 999.5.
            if ((minAmount <= staticSuggestionAmountInTaka[amount])
                && (staticSuggestionAmountInTaka[amount] <= maxAmount)
            ) {
                suggestions.add(
                    DepositSuggestionModel(
                        staticSuggestionAmountInTaka[amount].toString(),
                        false,
                    ),
                )
            }
        }
        suggestionList = suggestions
        // A new adapter replaces the old one on each selection, so chips from the previous source
        // are dropped.
        suggestionRecyclerView.adapter = DepositSuggestionAdapter(
            suggestions,
            object : DepositSuggestionAdapter.OnSuggestionClickListener {
                override fun onSuggestionSelected(position: Int) {
                    selectSuggestion(position)
                }
            },
        )
    }

    private fun selectSuggestion(position: Int) {
        // Tapping the chip that is already selected does nothing.
        if (selectedSuggestionPosition == position) return
        if (selectedSuggestionPosition != -1) {
            suggestionList[selectedSuggestionPosition].apply { isSelected = false }
            suggestionRecyclerView.adapter?.notifyItemChanged(selectedSuggestionPosition)
        }
        selectedSuggestionPosition = position
        suggestionList[selectedSuggestionPosition].apply { isSelected = true }
        suggestionRecyclerView.adapter?.notifyItemChanged(selectedSuggestionPosition)
        amountEntryWidget.etAmount.setText(suggestionList[selectedSuggestionPosition].amountInTaka)
        // Moves the cursor to the end of the inserted amount so further typing appends to it.
        amountEntryWidget.etAmount.setSelection(
            amountEntryWidget.etAmount.text.toString().length,
        )
    }

    private fun schedulePresenterRefresh() {
        // Runs on the main thread after 300 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            presenter.reset()
        }, 300)
    }

    /**
     * Sets the button state and chooses normal or error text; for example, with limits 10–500,
     * "200" enables the button with normal text, and "600" disables it and shows the error text.
     */
    private fun validateAmount(amountRaw: String) {
        try {
            val amountParsed = amountRaw.toDouble()
            // Zero, including "0.00", clears the message, disables the button and returns.
            if (amountParsed == 0.0) {
                amountEntryWidget.setMessageVisibility(false)
                addMoneyButton.setButtonEnable(false)
                return
            }

            // With no limit known yet, the button and message stay as they are.
            val sourceDetails = selectedSourceDetails ?: return

            addMoneyButton.setButtonEnable(
                selectedItemPosition != -1 && (
                    amountParsed
                        >= sourceDetails.minimumAsDouble &&
                        amountParsed
                            <= sourceDetails.maximumAsDouble
                    ),
            )

            // && binds tighter than ||, so a value below the minimum is flagged only when the raw
            // text length equals minimumRaw.integerDigitCount(); a value above the maximum is
            // flagged at any length.
            if (amountParsed > sourceDetails.maximumAsDouble ||
                amountRaw.length == sourceDetails.minimumRaw.integerDigitCount() &&
                amountParsed < sourceDetails.minimumRaw.paisaToTakaAmount()
            ) {
                amountEntryWidget.setErrorMessage(limitMessage ?: "")
            } else {
                amountEntryWidget.setMessage(limitMessage ?: "")
            }
        } catch (nfe: NumberFormatException) {
            addMoneyButton.setButtonEnable(false)
            amountEntryWidget.setMessage(limitMessage ?: "")
        }
    }

    // MfsView methods
    override fun showFailure(reason: String) {
        // The reason is ignored; this delegates to showGenericError2, which forwards the selected
        // source to the callback.
        showGenericError2()
    }

    override fun showProgress() {
        // Loading state is shown in the picker sheet, if one exists, and not on this screen.
        sourcePicker?.showLoading()
    }

    override fun dismissDialog() {
    }

    override fun showEmpty() {
        sourcePicker?.hideLoading()
    }

    override fun showDetails(invoiceData: InvoiceData) {
        // Forwards the invoice along with the selected source, so a source must already be chosen.
        callback?.onInvoiceSelected(sourceList[selectedItemPosition], invoiceData)
    }

    override fun showFundSource(addMoney: AddMoneyLimits) {
        // Only stored; it is used the next time a source is picked.
        addMoneyInfo = addMoney
    }

    override fun showFundSource(sourceData: PerTransactionLimitRequest) {
        // A new list resets the selection, the limit, the button and the source row to the "select
        // payment method" state.
        sourceList = sourceData.sourceList
        selectedItemPosition = -1
        selectedSourceDetails = null
        addMoneyButton.setButtonEnable(false)
        fundSourceAccountNumber.text = getString(R.string.payment_select_payment_method)
        hide(sourceIconLayout)
        val params = fundSourceAccountNumber.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin =
            resources.getDimensionPixelOffset(R.dimen.common_dimen_4dp)
        fundSourceAccountNumber.layoutParams = params
        // The open picker is refreshed with the new list, and the previous selection is cleared.
        sourcePicker?.showFundSources(sourceList)
    }

    override fun showSuccess() {
        // The primary button finishes the host activity, and the secondary button does nothing.
        val dialog = PaymentDialogs.buildCapacityReachedDialog(
            requireContext(),
            object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() {
                    requireActivity().finish()
                }

                override fun onSecondaryClick() {
                }
            },
        )
        dialog.show(childFragmentManager, "")
    }

    override fun showInvalid(url: String) {
        // Builds the terms text with the selected bank's name; the linked url opens in the in-app
        // web screen, and accepting resubmits with isTermsAccepted set to true.
        val message = getString(
            R.string.payment_deposit_confirmation_message,
            sourceList[selectedItemPosition].bankName,
        )
        val tocEnabledMessages = PayUtils.applyTocLink(
            requireContext(),
            SpannableString(message),
            url,
            object : StatusListener {
                override fun onMessage(url: String) {
                    requireContext().startActivity(
                        InAppWebActivity.createIntent(
                            requireActivity(),
                            url,
                            requireContext().getString(R.string.terms_condition_pay),
                        ),
                    )
                }

                override fun onDismiss() {
                    // On dismiss of the link, a "not available" error is shown.
                    showError(requireContext().getString(R.string.currently_not_available_pay))
                }
            },
        )
        PaymentDialogs.showTermsDialog(
            requireActivity() as AppCompatActivity,
            tocEnabledMessages,
        ) {
            submitAmount(true)
        }
    }

    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
    }

    override fun showConfirmDialog() {
        PaymentDialogs.showConfirmDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    // The session is cleared before moving to the auth screen.
                    SessionManager.clearSession(PayUtils.getUserSession())
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            },
        )
    }

    override fun showLoading(isSuccess: Boolean) {
        // The success flag chooses both the dialog style and the message resource; its button
        // finishes the activity.
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            isSuccess,
            if (isSuccess) {
                R.string.account_details_fetch_success
            } else {
                R.string.account_details_fetch_failed
            },
            R.string.common_money_manager,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            },
        )
    }

    override fun showGenericError2() {
        // Indexes the current selection without a check, so it depends on a source being chosen.
        val fundSource = sourceList[selectedItemPosition]
        callback?.onProceedConfirmed(
            fundSource.isBank,
            fundSource.accountNoMasked,
        )
    }

    override fun showRetryDialog() {
        // Shows the limit dialog, whose action finishes the host activity.
        PaymentDialogs.showTransactionLimitDialog(
            requireActivity() as AppCompatActivity,
        ) {
            requireActivity().finish()
        }
    }

    override fun showPriroVan(
        valvoVioInvoiceData: ValvoVioInvoiceData,
        accountNumberMasked: String,
    ) {
        // The icon comes from the selected source, and the masked account number comes from the
        // presenter's argument.
        callback?.onNagadSubmit(
            sourceList[selectedItemPosition].icon,
            valvoVioInvoiceData,
            accountNumberMasked,
        )
    }

    /**
     * Listener with no action on either button, used by the unavailable-source sheet.
     */
    private class EmptyInfoDialogListener : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() {
        }

        override fun onSecondaryClick() {
        }
    }

    /**
     * Implemented by the host to receive results: onProceedConfirmed from failures,
     * onInvoiceSelected from showDetails, and onNagadSubmit from showPriroVan.
     */
    interface FragmentCallback {
        fun onProceedConfirmed(
            isBank: Boolean,
            accountNumber: String,
        )

        fun onInvoiceSelected(
            source: FundSource,
            invoiceData: InvoiceData,
        )

        fun onNagadSubmit(
            iconUrl: String?,
            invoiceDetails: ValvoVioInvoiceData,
            accountNumberMasked: String,
        )
    }
}
