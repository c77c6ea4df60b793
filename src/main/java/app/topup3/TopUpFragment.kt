/*
 * Runs one top-up screen as the view for an invoice presenter, turning presenter callbacks into
 * changes to an operator card, a contact summary, a submit button and a set of dialogs. The
 * factory functions pack a TopUpEntity and a flow start time into arguments. onCreate either
 * pushes that entity to the presenter or restores the presenter's own saved bundle. onViewCreated
 * wires the buttons and schedules a delayed layout setup. onBackPressed attaches the amount and
 * package child fragments, which other callbacks later reach by tag. Payment goes out through
 * WalletManager with request code 10 and comes back in onActivityResult, which hands the result to
 * the presenter.
 */
package app.topup3

import app.topup.amount.AmountFragment
import android.animation.Animator
import android.animation.LayoutTransition
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.NumberType
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpEntity
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.TopUpInvoice
import com.ixdenix.sdk.topup.view.invoice.InvoicePresenterImpl
import com.squareup.picasso.Picasso
import topup2.TopUpView
import app.topup3.TopUpView as InvoicePresenter
import app.binding.CardButtonBinding
import dialog.ConfirmDialog
import app.topup.TopUpManager
import base.ui.LoadingState
import app.offers2.OfferSelectionFragment
import res.AppStrings
import res.ColorRes
import res.DialogType
import res.IntegerRes
import res.LayoutRes
import res.R2
import res.ResIds
import app.topup.util.GridSpacingItemDecoration
import app.topup.util.applyEnterTransition
import app.topup.util.createDialog
import app.topup.util.getColor
import app.topup.util.hideKeyboard
import app.topup.util.joinElements
import app.topup.util.operatorImageUrl
import app.topup.util.setupHideKeyboard
import app.topup.util.showOfflineError
import app.topup.util.showSnackbar
import app.topup.util.toMajorUnits
import pay.analytics.WalletManager

class TopUpFragment : Fragment(), TopUpView, TopUpCallbacks {

    /**
     * Every factory path ends in createWithEntity, so "top_up_entity" and "flow_start_time" are
     * the only argument keys onCreate ever reads.
     */
    companion object TopUpFragmentFactory {
        /**
         * The start time is stored as given and later drives the seconds reported by
         * sendTimeTakenEvent.
         */
        fun createWithEntity(
            topUpEntity: TopUpEntity,
            flowStartTime: Long
        ): TopUpFragment {
            val args = Bundle()
            args.putLong("flow_start_time", flowStartTime)
            args.putParcelable("top_up_entity", topUpEntity)
            val fragment = TopUpFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Rebuilds an entity from a history record, keeping only the phone, operator id, number
         * type and either an amount or an offer.
         */
        fun createFromHistory(
            historyEntity: TopUpHistoryEntity,
            flowStartTime: Long
        ): TopUpFragment {
            val contact = Contact(historyEntity.phone)
            val operator = Operator(historyEntity.operatorId)
            // Any operatorType other than POSTPAID's id, including unknown ids, becomes PREPAID.
            val operatorType = if (historyEntity.operatorType == NumberType.POSTPAID
                    .typeId()) NumberType.POSTPAID else NumberType.PREPAID
            // The amount is kept only when offerId is exactly 0, and the offer only when offerId
            // is above 0. For example, offerId 0 gives an amount in major units and no offer,
            // offerId 42 gives OfferPackage(42) and a null amount, and a negative offerId gives
            // neither.
            val amount =
                if (historyEntity.offerId != 0L) null else historyEntity.amount.toMajorUnits()
            val offer =
                if (historyEntity.offerId > 0L) OfferPackage(historyEntity.offerId) else null
            val entity = TopUpEntity(contact, amount, operator, offer, operatorType)
            return createWithEntity(entity, flowStartTime)
        }

        /**
         * Starts an entity from a picked contact, using the contact's history only to preset the
         * operator and number type.
         */
        fun createFromContact(
            contact: Contact,
            flowStartTime: Long
        ): TopUpFragment {
            val historyEntity = contact.history
            // The history is taken off the caller's Contact object itself before it is stored in
            // the entity, so the contact is parcelled without it.
            contact.history = null
            val topUpEntity = TopUpEntity()
            topUpEntity.contact = contact
            // Without history the operator and number type stay at TopUpEntity's defaults, and
            // amount and offer are never set here.
            historyEntity?.run {
                topUpEntity.operator = Operator(this.operatorId)
                topUpEntity.numberType = if (this.operatorType == NumberType.POSTPAID
                        .typeId()
                ) NumberType.POSTPAID else NumberType.PREPAID
            }
            return createWithEntity(topUpEntity, flowStartTime)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, which is why the delayed setup checks view first.
     */
    private var _binding: CardButtonBinding? = null
    private val binding: CardButtonBinding get() = _binding!!
    /**
     * Set in onCreate only when the host context implements TopUpListener. Otherwise it stays null
     * and contact-change calls are skipped.
     */
    private var listener: TopUpListener? = null
    private var operatorAdapter: OperatorAdapter? = null
    /**
     * Three states: null after an offer package is chosen, and true or false from updateSelection.
     * The submit click logs the amount event only when it is true.
     */
    private var amountEnabled: Boolean? = null
    /**
     * Epoch milliseconds from the arguments, or 0 when they carry none.
     */
    private var flowStartTime = 0L
    /**
     * Built on first use with the context at that moment. Because onDestroyView calls dismiss, the
     * dialog is created there even if it was never shown.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(context).also {
            it.setCancelable(false)
            it.setMessage(getString(AppStrings.progress_message))
        }
    }
    /**
     * Built once and reused by showServerBusyDialog. Of the listener methods, only confirm does
     * anything.
     */
    private val operatorErrorDialog: ConfirmDialog by lazy {
        val dialog = ConfirmDialog.Builder(
            getString(AppStrings.operator_error_title),
            getString(AppStrings.operator_error_message)
        )
            .setButtonText(getString(AppStrings.operator_error_button))
            .setType(DialogType.ic_operator_error)
            .setListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onDismiss() {
                    // NO OP
                }

                override fun onCanceled() {
                    // NO OP
                }

                override fun onConfirm() {
                    presenter.showSuccess()
                }

                override fun onNeutral() {
                    // NO OP
                }
            })
            .setCancelable(false)
            .build()
        return@lazy dialog
    }

    /**
     * Singleton used both for analytics events and for the config handed to the presenter.
     */
    private val analytics: TopUpManager = TopUpManager.getInstance()
    /**
     * Lazy, so the first access in onCreate builds it with this fragment as its view. It is then
     * also registered as an observer there.
     */
    private val presenter: InvoicePresenter by lazy {
        InvoicePresenterImpl(analytics.getConfig(), this)
    }

    /**
     * Returns the child with that tag only when it is an F. A missing fragment and a fragment of
     * another type both give null, so every caller uses ?. and silently skips.
     */
    private inline fun <reified F : Fragment> findChildFragment(tag: String): F? {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        return if (fragment is F) fragment else null
    }

    /**
     * Called only from the delayed callback in onViewCreated, after the view has been checked to
     * still exist.
     */
    private fun setupLayout() {
        setupOperatorList()
        setupRadioListener()
        // This local copy of the host activity may be null when the fragment is detached.
        val activity = activity
        setupHideKeyboard(binding.coordinator, activity)
    }

    private fun setupOperatorList() {
        // Three columns; the same span count goes to the spacing decoration so gaps line up with
        // the columns.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding.run {
            radioCard.optionList.layoutManager = layoutManager
            val dividerItemDecoration = GridSpacingItemDecoration(
                requireContext(),
                R2.operator_grid_spacing,
                layoutManager.spanCount,
                true
            )
            radioCard.optionList.addItemDecoration(dividerItemDecoration)
            radioCard.optionList.isNestedScrollingEnabled = false
        }

        // Kept in a field so showOperators, showLoadState and onItemRemoved can reach it. Those
        // calls do nothing while it is null, that is, before the delayed setup has run.
        operatorAdapter = OperatorAdapter().also { adapter ->
            adapter.setOnItemClickListener { position, operator ->
                presenter.showOperator(operator)
            }
        }
        binding.radioCard.optionList.adapter = operatorAdapter
    }

    private fun setupRadioListener() {
        // Any checked id other than the second option maps to PREPAID, including -1, which
        // RadioGroup reports when the check is cleared.
        binding.radioCard.optionGroup.setOnCheckedChangeListener { radioGroup: RadioGroup?, checkId: Int ->
            val type =
                if (checkId == binding.radioCard.secondOption.id) NumberType.POSTPAID else NumberType.PREPAID
            presenter.setNumberType(type)
        }
    }

    /**
     * Animates to an absolute angle. A finished 360 is reset to 0 so later turns start fresh:
     * showConfirmDialog turns to 180, onRetry turns to 360 and is reset to 0, and the next 180
     * moves forward again.
     */
    private fun rotateView(view: View, rotation: Float) {
        view.animate()
            .rotation(rotation)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //No implementation
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (view.rotation == 360f) {
                        view.rotation = 0f
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    //No implementation
                }

                override fun onAnimationRepeat(animation: Animator) {
                    //No implementation
                }
            })
            .start()
    }

    /**
     * Integer division truncates, so 125400 ms gives 125 s. With flowStartTime 0 the value is the
     * whole epoch time in seconds.
     */
    private fun sendTimeTakenEvent() {
        val timeInSec = (System.currentTimeMillis() - flowStartTime) / 1000
        val bundle = Bundle()
        bundle.putLong("Completion Time", timeInSec)
        analytics.dispatchEvent("TopUp Time Taken", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = context as? TopUpListener
        // Registered before any entity or restored state is pushed, so the resulting callbacks
        // reach this fragment.
        presenter.addObserver(this)

        // On a fresh start the entity comes from the arguments. On recreation the presenter
        // restores its own bundle and the argument entity is ignored.
        if (savedInstanceState == null) {
            val topUpEntity: TopUpEntity? = arguments?.let {
                // API 33 and later use the typed getParcelable; older versions use the untyped
                // call plus a safe cast, so a wrong type yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        "top_up_entity",
                        TopUpEntity::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable("top_up_entity") as? TopUpEntity
                }
            }
            topUpEntity?.let {
                presenter.showTopUpEntity(it)
            }
        } else {
            savedInstanceState.getBundle("invoice_presenter_saved_state_data")?.let {
                presenter.restoreState(it)
            }
        }
        // Read on every create, including recreation, so the timer always measures from the
        // original flow start.
        flowStartTime = arguments?.getLong("flow_start_time") ?: 0L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissed before the binding is cleared, so no progress dialog outlives the view.
        progressDialog.dismiss()
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads back on recreation.
        outState.putBundle("invoice_presenter_saved_state_data", presenter.argumentsBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Animates size changes inside the bottom layout, not only children being added or
            // removed.
            bottomLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            // Calls presenter.showEmptyState first, then logs at most one event. An entity with an
            // offer wins. Otherwise the amount event fires only when amountEnabled is true, and
            // nothing is logged for null or false.
            submitButton.setOnClickListener {
                presenter.showEmptyState()
                when {
                    presenter.topUpEntity.hasOffer()
                    -> analytics.dispatchEvent("Topup Package Used")

                    amountEnabled == true -> analytics.dispatchEvent("TV2_EnterAmount")
                }
            }

            // Reports the contact with isEdit true; returnToCaller reports it with false.
            summary.arrowImage.setOnClickListener {
                listener?.onContactChanged(
                    presenter.topUpEntity.contact,
                    true
                )
            }
        }

        // The delay comes from an integer resource. The fragment's view may be destroyed before
        // the callback runs, and touching binding then would throw.
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    // the view may already be gone when the delayed setup runs
                    if (this.view != null) {
                        setupLayout()
                        // setupLayout runs first so the adapter and radio listener exist before
                        // the presenter reacts to clearInput.
                        presenter.clearInput()
                    }
                }, resources.getInteger(IntegerRes.layout_setup_delay).toLong()
            )
    }

    /**
     * The button stays disabled until showEmptyView enables it again.
     */
    override fun showSubmitting() {
        binding.run {
            submitButton.text = getString(AppStrings.submit_processing)
            submitButton.isEnabled = false
        }
    }

    override fun showAreaDisabledMessage() {
        showSnackbar(binding.coordinator, getString(AppStrings.msg_dp_disable_in_area))
    }

    override fun onContactSelected(contact: Contact) {
        binding.run {
            // With no image URI a fixed placeholder is set; otherwise Picasso shows the same
            // placeholder while it loads the contact photo.
            if (contact.imageUri == null) {
                summary.iconImage.setImageResource(DialogType.ic_contact_placeholder)
            } else {
                Picasso.get()
                    .load(contact.imageUri)
                    .fit()
                    .centerCrop()
                    .placeholder(DialogType.ic_contact_placeholder)
                    .into(summary.iconImage)
            }

            // text color
            val textColor: Int
            val textStyle: Typeface
            // A blank or missing name hides the title and shows the number bold in the emphasized
            // color. A named contact shows the title and a regular-weight number.
            if (contact.name.isNullOrBlank()) {
                summary.titleText.visibility = View.GONE
                textStyle = Typeface.DEFAULT_BOLD
                textColor = ColorRes.contact_number_emphasized
            } else {
                summary.titleText.visibility = View.VISIBLE
                textStyle = Typeface.DEFAULT
                textColor = ColorRes.contact_number_regular
            }
            summary.subtitleText.typeface = textStyle
            summary.subtitleText.setTextColor(getColor(requireContext(), textColor))

            summary.titleText.text = contact.name
            summary.subtitleText.text = contact.number
        }
    }

    /**
     * Shows a non-cancelable wallet-disabled dialog whose positive button closes the host
     * activity.
     */
    override fun showContactPicker() {
        createDialog(
            requireContext(),
            getString(AppStrings.wallet_disabled_title),
            getString(AppStrings.wallet_disabled_message),
            DialogType.ic_wallet_warning,
            false,
            AppStrings.dialog_positive_button,
            {
                activity?.finish()
                applyEnterTransition(context)
            }
        ).show()
    }

    /**
     * Shows a non-cancelable payment-failed dialog. Its positive button calls
     * presenter.showEmptyState and its negative button only logs the elapsed time.
     */
    override fun onTopUpSuccess(topUpEntity: TopUpEntity) {
        createDialog(
            requireContext(),
            getString(AppStrings.top_up_title_payment_failed),
            getString(AppStrings.top_up_msg_payment_failed),
            DialogType.ic_payment_failed,
            false,
            AppStrings.payment_failed_positive_button, {
                presenter.showEmptyState()
            },
            AppStrings.payment_failed_negative_button, {
                sendTimeTakenEvent()
            }
        ).show()
    }

    override fun onMobileChanged(message: String?) {
        // A null message falls back to the generic unknown-error text.
        showSnackbar(binding.coordinator, message ?: getString(AppStrings.top_up_unknown_error))
    }

    override fun showOperators(operators: List<Operator>) {
        operatorAdapter?.setOperators(operators)
    }

    override fun onLoadStateChanged(networkState: LoadingState) {
        // Only LOADING shows the progress dialog; every other state dismisses it.
        when (networkState) {
            LoadingState.LOADING -> progressDialog.show()
            else -> progressDialog.dismiss()
        }
    }

    /**
     * Reveals the card title and arrow; tapping the title then calls presenter.showLoading.
     */
    override fun onNextClicked() {
        binding.run {
            radioCard.titleText.visibility = View.VISIBLE
            radioCard.arrowIcon.visibility = View.VISIBLE
            radioCard.titleText.setOnClickListener {
                presenter.showLoading()
            }
        }
    }

    override fun onOperatorSelected(operator: Operator) {
        // Both children are optional here; a child not yet attached by onBackPressed is simply
        // skipped.
        findChildFragment<AmountFragment>("AmountInputFragment")?.onConfirmAction()
        findChildFragment<OfferSelectionFragment>("PackageSelectionFragment")?.setSelectedIndex(
            operator.id
        )
    }

    /**
     * LOADING hides the number-type controls. Other states leave them as they are until
     * showNumberTypeSelection shows them again.
     */
    override fun showLoadState(networkState: LoadingState) {
        operatorAdapter?.setLoadState(networkState)
        if (networkState == LoadingState.LOADING) {
            binding.run {
                radioCard.subtitleText.visibility = View.GONE
                radioCard.optionGroup.visibility = View.GONE
            }
        }
    }

    override fun onItemRemoved(position: Int) {
        operatorAdapter?.setSelectedPosition(position)
    }

    override fun onOperatorChanged(operator: Operator) {
        Picasso.get()
            .load(operatorImageUrl(operator.id))
            .fit()
            .centerCrop()
            .into(binding.radioCard.iconImage)
    }

    /**
     * Resets amountEnabled to null, so the next submit logs the package event or nothing, never
     * the amount event.
     */
    override fun selectOfferPackage(offerPackage: OfferPackage) {
        presenter.showOfferPackage(offerPackage)
        findChildFragment<AmountFragment>("AmountInputFragment")?.onExpandAction()
        amountEnabled = null
    }

    override fun onPackageSelected(offerPackage: OfferPackage) {
        binding.submitButton.text = getString(AppStrings.submit_package)
    }

    override fun onPackageCleared() {
        createDialog(
            requireContext(),
            getString(AppStrings.wallet_permanent_lock_title),
            getString(AppStrings.wallet_permanent_lock_message),
            DialogType.ic_wallet_warning,
            false,
            AppStrings.dialog_positive_button, {
                activity?.finish()
                applyEnterTransition(context)
            }
        ).show()
    }

    override fun showTopUpDetails(topUpEntity: TopUpEntity) {
        // An entity with an offer package uses the package message. Otherwise it uses the amount
        // message, and the contact number may be null in either case.
        val text = topUpEntity.offerPackage?.let {
            getString(
                AppStrings.top_up_success_package_message,
                it.title, it.amountToPay, topUpEntity.contact?.number
            )
        } ?: getString(
            AppStrings.top_up_success_amount_message,
            topUpEntity.amount,
            topUpEntity.contact?.number
        )
        createDialog(
            requireContext(),
            getString(AppStrings.title_top_up_success),
            text,
            DialogType.ic_success,
            false,
            AppStrings.dialog_positive_button, {
                // Logs the elapsed time before closing the activity.
                sendTimeTakenEvent()
                activity?.finish()
                applyEnterTransition(context)
            }
        ).show()
    }

    /**
     * Collapses the card: the arrow turns to 180, the list and number-type controls hide, and the
     * action button and icon appear. onRetry reverses each step.
     */
    override fun showConfirmDialog() {
        binding.run {
            rotateView(radioCard.arrowIcon, 180f)
            radioCard.optionList.visibility = View.GONE
            radioCard.subtitleText.visibility = View.GONE
            radioCard.optionGroup.visibility = View.GONE
            radioCard.actionButton.visibility = View.VISIBLE
            radioCard.iconImage.visibility = View.VISIBLE
        }
    }

    override fun showOperatorDetails(operator: Operator) {
        // Null when the operator has no prefixes, and that null is passed into the message format.
        val prefixList = operator.operatorPrefix?.run {
            joinElements(sequence = getString(AppStrings.operator_prefix_last_separator))
        }
        // The positive button commits the operator through presenter.setOperator; the negative
        // button only closes the dialog.
        createDialog(
            requireContext(),
            getString(AppStrings.top_up_dialog_confirm_operator),
            getString(AppStrings.confirm_operator_message, operator.name.orEmpty(), prefixList),
            DialogType.ic_confirm_operator,
            false,
            AppStrings.confirm_operator_positive, {
                presenter.setOperator(operator)
            },
            AppStrings.confirm_operator_negative
        ).show()
    }

    /**
     * When this changes the checked button, the listener from setupRadioListener fires and passes
     * the same type to presenter.setNumberType.
     */
    override fun showNumberType(numberType: NumberType) {
        binding.run {
            val radioButton =
                if (numberType == NumberType.POSTPAID) radioCard.secondOption else radioCard.firstOption
            radioCard.optionGroup.check(radioButton.id)
        }
    }

    override fun showMessage(message: String) {
        findChildFragment<AmountFragment>("AmountInputFragment")?.showMessage(message)
    }

    override fun onNumberTypeChanged(numberType: NumberType) {
        // The when covers both number types, so the button text is always set.
        val buttonText = when (numberType) {
            NumberType.PREPAID -> getString(AppStrings.number_type_prepaid)
            NumberType.POSTPAID -> getString(AppStrings.number_type_postpaid)
        }
        binding.radioCard.actionButton.text = buttonText
        findChildFragment<AmountFragment>("AmountInputFragment")?.onContinueAction()
    }

    /**
     * Clears any package selection. amountEnabled becomes the inverse of amountChanged, so
     * amountChanged false makes the next submit log TV2_EnterAmount.
     */
    override fun updateSelection(
        amount: Int?,
        amountChanged: Boolean
    ) {
        presenter.updateSelection(amount, amountChanged)
        findChildFragment<OfferSelectionFragment>("PackageSelectionFragment")?.clearSelection()
        amountEnabled = !amountChanged
    }

    /**
     * Only re-enables the button; its text keeps whatever showSubmitting or an earlier call set.
     */
    override fun showEmptyView() {
        binding.submitButton.run {
            isEnabled = true
        }
    }

    override fun onPositionChanged(amount: Int) {
        binding.submitButton.text = getString(AppStrings.submit_amount, amount)
    }

    override fun showTitle(invoiceError: String) {
        showSnackbar(binding.coordinator, invoiceError)
    }

    /**
     * Request code 10 must match the check in onActivityResult.
     */
    override fun showPlan(invoice: TopUpInvoice) {
        WalletManager.getInstance()
            .openCashInFromFragment(
                this,
                invoice.invoiceId,
                10
            )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes get only the base handling.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                val paymentData = WalletManager
                    .getInstance()
                    .getReactivePayment(data)
                presenter.showPaymentState(paymentData)
            } else {
                // Any non-OK result forwards the "reason" extra, which is null when no data came
                // back.
                presenter.showMessage(data?.getStringExtra("reason"))
            }
        }
    }

    override fun getTopUpEntity(): TopUpEntity = presenter.topUpEntity

    /**
     * Sets an OK result with the flag set to true on the host activity but does not finish it.
     */
    override fun onCancel() {
        val intent = Intent()
        intent.putExtra("IS_SUCCESSFUL_TOP_UP", true)
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Expands the card again: the arrow turns to 360 and resets to 0, the options show, and the
     * action button and icon hide.
     */
    override fun onRetry() {
        binding.run {
            rotateView(radioCard.arrowIcon, 360f)
            radioCard.optionList.visibility = View.VISIBLE
            radioCard.subtitleText.visibility = View.VISIBLE
            radioCard.optionGroup.visibility = View.VISIBLE
            radioCard.actionButton.visibility = View.GONE
            radioCard.iconImage.visibility = View.GONE
        }
    }

    /**
     * Same finish-on-confirm pattern as the other wallet dialogs, here with the temporary-lock
     * texts.
     */
    override fun onRefresh() {
        createDialog(
            requireContext(),
            getString(AppStrings.wallet_temporary_lock_title),
            getString(AppStrings.wallet_temporary_lock_message),
            DialogType.ic_wallet_warning,
            false,
            AppStrings.dialog_positive_button, {
                activity?.finish()
                applyEnterTransition(context)
            }
        ).show()
    }

    override fun showNumberTypeSelection() {
        binding.run {
            radioCard.subtitleText.visibility = View.VISIBLE
            radioCard.optionGroup.visibility = View.VISIBLE
        }
    }

    override fun showServerBusyDialog() {
        // The guard avoids showing the single dialog instance again while it is already attached.
        if (!operatorErrorDialog.isAdded) {
            operatorErrorDialog.show(childFragmentManager, "serverBusy")
        }
    }

    /**
     * Finds or creates each child fragment and adds it if it is not attached. The tags must match
     * the strings used by findChildFragment. commit is asynchronous, so a lookup right after this
     * may not find the new child yet.
     */
    override fun onBackPressed() {
        var amountFragment =
            findChildFragment<AmountFragment>("AmountInputFragment")
        if (amountFragment == null) {
            amountFragment = AmountFragment.FACTORY.newInstance()
        }
        if (!amountFragment.isAdded) {
            childFragmentManager.beginTransaction().add(
                ResIds.amount_container, amountFragment,
                "AmountInputFragment"
            ).commit()
        }
        var packageFragment =
            findChildFragment<OfferSelectionFragment>("PackageSelectionFragment")
        if (packageFragment == null) {
            packageFragment = OfferSelectionFragment.newInstance()
        }
        if (!packageFragment.isAdded) {
            childFragmentManager.beginTransaction().add(
                ResIds.package_container, packageFragment,
                "PackageSelectionFragment"
            ).commit()
        }
        // The containers become visible even before the queued transactions run.
        binding.run {
            container.visibility = View.VISIBLE
            footer.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the offline error in the coordinator layout.
     */
    override fun hideKeyboard() {
        showOfflineError(binding.coordinator)
    }

    override fun showUnknownError() {
        showSnackbar(binding.coordinator, getString(AppStrings.top_up_unknown_error))
    }

    override fun hideProgress() {
        // Builds a non-cancelable dialog from a custom layout. Its finish button closes the dialog
        // and then the host activity.
        val builder = AlertDialog.Builder(requireContext())
        val alertLayout = View.inflate(requireContext(), LayoutRes.finish_dialog, null)
        builder.setView(alertLayout)
        builder.setCancelable(false)
        val dismiss = builder.create()
        alertLayout.findViewById<MaterialButton>(ResIds.finish_button)
            .setOnClickListener {
                dismiss.dismiss()
                activity?.finish()
                applyEnterTransition(context)
            }
        dismiss.show()
    }

    /**
     * Hides the keyboard, then reports the current contact with isEdit false.
     */
    fun returnToCaller() {
        hideKeyboard(activity)
        listener?.onContactChanged(presenter.topUpEntity.contact, false)
    }

    /**
     * Implemented by the host context; onCreate picks it up by cast.
     */
    interface TopUpListener {
        fun onContactChanged(contact: Contact?, isEdit: Boolean)
    }
}
