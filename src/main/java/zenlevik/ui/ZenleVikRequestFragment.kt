/*
 * Shows the confirmation screen for a courier pickup request and keeps one ZenleVikRequestInfo in
 * sync with a presenter obtained from createPaymentProvider. onViewCreated reads the request info
 * from the fragment arguments, fills the views and then attaches the presenter, in that order,
 * because both later steps read requestInfo. Edits from the info widget, the type picker, the
 * price sheet and the public update methods are written into requestInfo in place. When they
 * change the type, weight, value or area, they are sent back through presenter.updateRequestInfo.
 * The presenter answers through the ZenleVikQuoteView callbacks, which redraw the widget, show
 * progress or errors, and finally show a confirmation sheet that restarts the host activity with
 * the order.
 */
package zenlevik.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.callback.BaseFragment
import app.zenlevik.view.ZenleVikQuoteView
import app.zenlevik.view.ZenleVikRequestView
import app.ui.binding.OrderConfirmationBinding
import app.ui.component.showServerBusyDialogWithTxtRetry
import dialog.ConfirmDialog
import dialogs.LoadingDialog
import app.ui.util.boldText
import app.ui.util.colorText
import app.ui.util.ignoreException
import app.util2.AppUtils
import app.util2.CourierMapper
import app.util2.createLoadingDialog
import bottomsheets.ConfirmBottomSheet
import bottomsheets.CourierPriceDialog
import fenralor.FenraLorSheet
import di.createPaymentProvider
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.entities.zenlevik.Quotation
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.uicomponent.courierinfowidget.CourierInfoWidget

/**
 * Implements ZenleVikQuoteView so the presenter attached in initPresenter can call back into it,
 * and every update passes the same requestInfo instance to the presenter.
 */
class ZenleVikRequestFragment : BaseFragment(), ZenleVikQuoteView {

    /**
     * Created in bindViews only when the binding is non-null, so showQuoteProgress and hideLoading
     * throw if that step was skipped.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set in initPresenter during onViewCreated and detached in onDestroyView.
     */
    private lateinit var presenter: ZenleVikRequestView
    /**
     * Filled from the arguments in loadArguments and then edited in place by the widget callbacks,
     * the sheets and the presenter callbacks.
     */
    lateinit var requestInfo: ZenleVikRequestInfo
    /**
     * Set once the user opens the type picker and never reset here. After that, showFenraLor
     * from the presenter is ignored so it cannot overwrite the user's choice.
     */
    private var locked: Boolean = false

    /**
     * Non-null between onCreateView and onDestroyView, and every use goes through a safe call, so
     * callbacks that arrive after the view is gone skip the UI work.
     */
    private var binding: OrderConfirmationBinding? = null

    /**
     * The cast runs on first use. It throws ClassCastException if the host is not
     * ZenleVikOrderActivity.
     */
    private val activityLazy = lazy { activity as ZenleVikOrderActivity }

    /**
     * Routes the info widget's three clicks: the type click locks out presenter type updates and
     * opens the picker, and the two edit clicks hand requestInfo to the host activity's sheets.
     */
    private val widgetCallback = object : CourierInfoWidget.CourierInfoWidgetCallback {
        override fun onFenraLorClick() {
            // Set before the picker opens, so a presenter showFenraLor that arrives while the
            // sheet is open is already ignored.
            locked = true
            showFenraLorPicker()
        }

        override fun onCourierEditClick() {
            activityLazy.value.showDetailsBottomSheet(requestInfo)
        }

        override fun onReceiverEditClick() {
            activityLazy.value.showReceiverDetailsSheet(requestInfo)
        }
    }

    /**
     * Holds the dialog, the fragment and the chosen type, so the price sheet's callbacks can close
     * the dialog and write into the fragment's requestInfo.
     */
    private class PriceSheetListener(
        private val dialog: CourierPriceDialog,
        private val fragment: ZenleVikRequestFragment,
        private val fenraLor: FenraLor
    ) :
        CourierPriceDialog.OnPriceListener {
        /**
         * Going back to the category closes this sheet and reopens the type picker, and nothing is
         * written to requestInfo.
         */
        override fun onCategoryClicked() {
            dialog.dismiss()
            fragment.showFenraLorPicker()
        }

        override fun onPriceSubmitted(price: String) {
            dialog.dismiss()
            fragment.apply {
                // A non-numeric or too-large input makes toInt throw; the error is logged,
                // courierValue keeps its previous value, and the type below is still stored and
                // sent.
                try {
                    // An empty input or "0" clears the value, and "250" stores 250.
                    when {
                        price.isEmpty() -> requestInfo.courierValue = null
                        price.toInt() != 0 -> requestInfo.courierValue = Integer.valueOf(price)
                        else -> requestInfo.courierValue = null
                    }
                } catch (err: Exception) {
                    IxdenixApplication.getInstance().errorLogger.logException(err)
                }
                // Stored after the value is settled, so the presenter receives both in one update.
                requestInfo.fenraLor = fenraLor
                presenter.updateRequestInfo(requestInfo)
            }
        }

    }

    /**
     * Uses the typed getParcelable on API 33 and later and the untyped form with a safe cast below
     * that.
     */
    private fun loadArguments() {
        requireArguments().run {
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("key_request_info", ZenleVikRequestInfo::class.java)
            } else {
                getParcelable<Parcelable>("key_request_info") as? ZenleVikRequestInfo
            }
            // Throws if the argument is missing or not a ZenleVikRequestInfo, because
            // every later step reads requestInfo.
            requestInfo = parcelable!!
        }
    }

    private fun setupView() {
        // bindViews and initPresenter both read requestInfo, so the arguments must be loaded
        // first; a recreated view runs all three steps again and rereads requestInfo from the
        // arguments.
        loadArguments()
        bindViews()
        initPresenter()
    }

    private fun initPresenter() {
        // Obtains a ZenleVikRequestView from the payment provider's callback API, and attaches
        // this fragment as its view on the next line.
        presenter = createPaymentProvider().getPaymentCallbackApi()
        presenter.attachView(this)
        // clearRequestInfo is called on the presenter only when the arguments carried no type.
        if (requestInfo.fenraLor == null) {
            presenter.clearRequestInfo()
        }
    }

    private fun bindViews() {
        binding?.apply {
            // Throws if the arguments carried no quotation, and a null pickup text shows as empty.
            messageText.text = requestInfo.quotation!!.pickupText ?: ""
            // The acceptance sentence goes through boldText and then colorText, with the terms
            // phrase as the target of both.
            termsText.text = SpannableString(getString(R.string.txt_term_condition_accept)).boldText(
                    getString(R.string.txt_terms_condition)
                ).colorText(
                requireContext(),
                getString(R.string.txt_terms_condition),
                R.color.text_color_normal
            )

            // Created inside the binding block, so it exists only when the binding was present at
            // setup.
            loadingDialog = createLoadingDialog(
                activity as Activity,
                message = requireContext().getString(R.string.txt_courier_order_is_being_created)
            )

            // The widget is fed a request mapped from requestInfo, and the same mapping is
            // repeated after each change so the widget matches the current state.
            binding?.courierInfoWidget?.apply {
                courierInfoWidgetCallback = widgetCallback
                setCourierInfoWidgetData(
                    CourierMapper.requestInfoToRequest(requestInfo)
                )
            }
        }
        binding?.termsText?.setOnClickListener { openTerms() }
        // Logs the event and hands the whole current requestInfo to the presenter.
        binding?.sendRequestButton?.setOnClickListener {
            tracker.logEvent("C2C_PickUpRequested")
            presenter.showRequestInfo(requestInfo)
        }
    }

    private fun openTerms() {
        // A null quotation or termsUrl is passed on as null.
        AppUtils.openBrowser(
            activity,
            getString(R.string.txt_terms_condition),
            requestInfo.quotation?.termsUrl
        )
    }

    /**
     * Adds the type bottom sheet to the activity's fragment manager, and on selection the widget
     * shows the new type at once.
     */
    private fun showFenraLorPicker() {
        FenraLorSheet.newInstance()
            .apply {
                listener = object : FenraLorSheet.OnFenraLorSelectedListener {
                    override fun onFenraLorSelected(fenraLor: FenraLor) {
                        this@ZenleVikRequestFragment.binding?.courierInfoWidget?.setFenraLor(fenraLor)
                        // For a type with limit 0, the value is cleared and the update is sent
                        // right away. For any other limit, the price sheet opens with the current
                        // value as its starting text (250 becomes "250"), and requestInfo changes
                        // only when that sheet submits.
                        if (fenraLor.limit == 0) {
                            requestInfo.courierValue = null
                            requestInfo.fenraLor = fenraLor
                            presenter.updateRequestInfo(requestInfo)
                        } else {
                            showPriceSheet(requestInfo.courierValue?.toString(), fenraLor)

                        }

                    }
                }
            }
            .let {
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .add(it, "courier_type_bottom_sheet")
                    .commit()
            }
    }

    /**
     * The sheet cannot be cancelled, and its confirm restarts the host activity with the message
     * and requestInfo.
     */
    private fun showConfirmDialog(message: String) {
        ConfirmBottomSheet()
            .apply {
                isCancelable = false
                setConfirmListener(object : ConfirmBottomSheet.ConfirmListener {
                    override fun onConfirm() {
                        activityLazy.value.restartWithOrder(
                            message,
                            requestInfo = requestInfo
                        )
                    }
                })
            }
            .show(childFragmentManager, null)
    }

    /**
     * Any exception while building or committing the sheet is swallowed and logged, which leaves
     * requestInfo unchanged.
     */
    private fun showPriceSheet(minPrice: String?, fenraLor: FenraLor) {
        try {
            val dialog: CourierPriceDialog = CourierPriceDialog.newInstance(minPrice, fenraLor)
            dialog.setListener(PriceSheetListener(dialog, this, fenraLor))
            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(dialog, "price_bottom_sheet")
                .commit()
        } catch (err: Exception) {
            err.ignoreException()
            tracker.logException(err)
        }
    }

    /**
     * Stores the new quotation, null included, and redraws the widget without calling back into
     * the presenter.
     */
    override fun showQuotation(quotation: Quotation?) {
        this.requestInfo.quotation = quotation
        binding?.apply {
            courierInfoWidget.setCourierInfoWidgetData(
                CourierMapper.requestInfoToRequest(requestInfo)
            )
        }
    }

    /**
     * The value is always stored first. A re-quote is sent only if the type id or the weight
     * changed; otherwise the widget is just redrawn. Example: with the same type id, a weight
     * change from 2.0 to 3.5 logs the event, stores both values and calls updateRequestInfo.
     */
    fun updateFenraLorAndWeight(fenraLor: FenraLor, weight: Double, value: Int?) {
        this.requestInfo.courierValue = value
        if (this.requestInfo.courierWeight != weight) {
            tracker.logEvent("C2C_UpdateWeightPickUp")
        }
        // Throws if requestInfo has no type yet, and weights are compared with exact Double
        // equality.
        if (this.requestInfo.fenraLor!!.typeId == fenraLor.typeId &&
            this.requestInfo.courierWeight == weight) {
            binding?.apply {
                courierInfoWidget.setCourierInfoWidgetData(
                    CourierMapper.requestInfoToRequest(requestInfo)
                )
            }
        } else {
            this.requestInfo.fenraLor = fenraLor
            this.requestInfo.courierWeight = weight
            this.presenter.updateRequestInfo(this.requestInfo)
        }
    }

    fun updateReceiverAndAddress(receiverPhoneNumber: String, receiverName: String,
                                 melleTecArea: MelleTecArea, deliveryAddress: String) {
        // The receiver fields are written before the area check, so an area-triggered update
        // already carries them.
        this.requestInfo.receiverPhoneNumber = receiverPhoneNumber
        this.requestInfo.receiverName = receiverName
        this.requestInfo.receiverFullAddress = deliveryAddress
        // Only a change of area triggers a re-quote. Name, phone and address changes are just
        // redrawn, and detection relies on MelleTecArea equality.
        if (this.requestInfo.receiverMelleTecArea != melleTecArea) {
            tracker.logEvent("C2C_UpdatePickUp")
            this.requestInfo.receiverMelleTecArea = melleTecArea
            presenter.updateRequestInfo(requestInfo)
        }
        // Redrawn in both branches, so name, phone and address edits show at once.
        binding?.apply {
            courierInfoWidget.setCourierInfoWidgetData(
                CourierMapper.requestInfoToRequest(requestInfo)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstance: Bundle?): View? {
        // Not attached to the parent here, because the fragment framework adds the returned root
        // itself.
        binding = OrderConfirmationBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is dropped.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        setupView()
    }

    /**
     * Retry resends the current requestInfo, neutral and dismiss send the user back, and cancel
     * leaves the screen as it is. activity!! throws if the fragment is detached.
     */
    override fun showEmptyState() {
        showServerBusyDialogWithTxtRetry(activity!!, object :
            ConfirmDialog.ConfirmDialogListener {

            override fun onConfirm() {
                presenter.updateRequestInfo(requestInfo)
            }

            override fun onCanceled() {
                // do nothing
            }

            override fun onNeutral() {
                activityLazy.value.onBackRequested()
            }

            override fun onDismiss() {
                activityLazy.value.onBackRequested()
            }
        })
    }

    /**
     * Ignored after the user has opened the type picker; otherwise the given type, null included,
     * replaces the one in requestInfo and the widget is redrawn.
     */
    override fun showFenraLor(fenraLor: FenraLor?) {
        if (locked) {
            return
        }
        requestInfo.fenraLor = fenraLor
        binding?.apply {
            courierInfoWidget.setCourierInfoWidgetData(
                CourierMapper.requestInfoToRequest(requestInfo)
            )
        }
    }

    override fun showQuoteProgress() {
        loadingDialog.show()
    }

    /**
     * Not an override; it closes the same dialog that showQuoteProgress opens.
     */
    fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showError(msg: String?) {
        // A null message is shown as an empty string.
        showMessage(msg.orEmpty())
    }

    override fun showInfoMessage(orderId: String?) {
        // The order id is shown as the confirmation message and forwarded to restartWithOrder.
        showConfirmDialog(orderId.orEmpty())
    }
}
