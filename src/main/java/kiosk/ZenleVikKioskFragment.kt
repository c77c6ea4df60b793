/*
 * Fragment that confirms a kiosk courier order. It reads a ZenleVikRequestInfo from its arguments,
 * attaches a presenter and binds kiosk, receiver, type and price views. Every user edit, from the
 * type and price sheets or from activity calls to updateFenraLor and updateReceiverDetails,
 * mutates that single requestInfo and may ask the presenter for a fresh confirmation. The
 * presenter answers through ZenleVikScreen callbacks such as showQuotation, which rebinds the
 * views. In onViewCreated the arguments must be loaded before the presenter is attached and the
 * views are set up, because setup reads requestInfo and may call the presenter.
 */
package kiosk

import dialog.ConfirmDialog
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bottomsheets.ConfirmBottomSheet
import bottomsheets.CourierPriceDialog
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.entities.zenlevik.Quotation
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.uicomponent.FenraLorWidget
import app.ui.component.showServerBusyDialogWithTxtRetry
import zenlevik.ZenleVikScreen
import zenlevik.ZenleVikView
import fenralor.FenraLorSheet
import app.ui.binding.FragmentKioskOrderConfirmationBinding
import app.util2.DebouncedClickListener
import app.util2.MapNavigator
import app.util2.createLoadingDialog
import app.util2.loadImageUrl
import di.createPaymentProvider
import dialogs.LoadingDialog
import app.common.callback.BaseFragment
import app.ui.util.formatIntPrice
import app.ui.util.ignoreException

/**
 * Implements ZenleVikScreen so the attached presenter can call back into it, and
 * OnSingleClickListener so that every debounced click lands in onSingleClick.
 */
class ZenleVikKioskFragment : BaseFragment(), DebouncedClickListener.OnSingleClickListener, ZenleVikScreen {
    /**
     * Set in onCreateView and cleared in onDestroy; all access goes through safe calls, so binding
     * after destroy does nothing.
     */
    private var binding: FragmentKioskOrderConfirmationBinding? = null
    /**
     * Shared mutable state for the whole screen; it holds an empty default until
     * loadRequestArguments replaces it, and edits change it in place before it is handed to the
     * presenter.
     */
    private var requestInfo: ZenleVikRequestInfo = ZenleVikRequestInfo()
    /**
     * Resolved on first use; the cast throws if the host activity is not a
     * ZenleVikOrderActivity.
     */
    private val orderActivity: ZenleVikOrderActivity by lazy {
        activity as ZenleVikOrderActivity
    }

    /**
     * Created in setupViews and dismissed in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts false; while true, selectFenraLor ignores presenter-chosen types.
     */
    private var quotationLocked = false
    /**
     * May stay null if the provider returns none; every call uses a safe call, so actions then do
     * nothing.
     */
    private var presenter: ZenleVikView? = null

    /**
     * On API 33+ the typed getParcelable overload is used; older levels use the deprecated one
     * plus a cast, so a parcel of the wrong type also reads as null.
     */
    private fun loadRequestArguments() {
        val parcel: android.os.Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("key_request_info", ZenleVikRequestInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<android.os.Parcelable>("key_request_info") as? ZenleVikRequestInfo
        }
        // A missing or wrong-typed parcel finishes the activity and keeps the default requestInfo;
        // requireArguments throws if there is no arguments bundle at all.
        if (parcel == null) {
            requireActivity().finish()
            return
        }
        requestInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The lookup is repeated here; the null check above is what makes the non-null
            // assertion hold.
            requireArguments().getParcelable("key_request_info", ZenleVikRequestInfo::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            val storedParcel = requireArguments().getParcelable<android.os.Parcelable>("key_request_info")
            val storedInfo = storedParcel as? ZenleVikRequestInfo
            storedInfo!!
        }
    }

    /**
     * Each view gets its own DebouncedClickListener, and onSingleClick dispatches by view id.
     */
    private fun setClickListeners() {
        binding?.ivReceiverDetailsEdit?.setOnClickListener(DebouncedClickListener(this))
        binding?.ivFenraLorEdit?.setOnClickListener(DebouncedClickListener(this))
        binding?.tvAgreeTerms?.setOnClickListener(DebouncedClickListener(this))
        binding?.btnConfirm?.setOnClickListener(DebouncedClickListener(this))
        binding?.tvDirection?.setOnClickListener(DebouncedClickListener(this))
    }

    /**
     * Binds the view to the presenter:
     *
     *  1. Retrieves the presenter instance from the DI component.
     *  1. If a presenter instance is found, attaches the current view to it.
     */
    private fun attachPresenter() {
        presenter = createPaymentProvider().getPaymentFeeApi()
        if (presenter != null) {
            presenter!!.attachView(this)
        }
    }

    /**
     * The loading dialog is created first so later presenter callbacks can show or dismiss it.
     */
    private fun setupViews() {
        loadingDialog = createLoadingDialog(requireActivity())
        bindKioskPoints()
        bindReceiverInfo()
        bindFenraLor()
        bindQuotation()
        // With no type chosen, bindFenraLor has shown the type widget instead of the summary, and
        // the presenter is asked to show loading.
        if (requestInfo.fenraLor == null) {
            presenter?.showLoading()
        }
        binding?.typeWidget?.fenraLorWidgetCallback = (object : FenraLorWidget.TypeCallback {
            override fun onTypeClick() {
                this@ZenleVikKioskFragment.showFenraLorSheet()
            }
        })
    }

    /**
     * The sheet is added to the activity's fragment manager, not the child manager; its listener
     * first puts the chosen type on the widget and then branches on the type's limit.
     */
    private fun showFenraLorSheet() {
        val sheet = FenraLorSheet.newInstance()
        sheet.listener = (object : FenraLorSheet.OnFenraLorSelectedListener {
            override fun onFenraLorSelected(fenraLor: FenraLor) {
                val currentBinding = binding
                currentBinding?.typeWidget?.fenraLor = fenraLor

                // A type with limit 0 takes no declared value, so any earlier value is cleared and
                // the price sheet is skipped. In this branch the type is stored and a
                // confirmation requested straight away.
                if (fenraLor.limit == 0) {
                    requestInfo.courierValue = null
                    requestInfo.fenraLor = fenraLor
                    presenter?.showConfirmation(requestInfo)
                } else {
                    // The current value goes in as text, or null when unset, so the price sheet
                    // can prefill it; the type itself is stored only once a price is submitted.
                    this@ZenleVikKioskFragment.showPriceSheet(
                        requestInfo.courierValue?.toString(), fenraLor
                    )
                }
            }
        })

        requireActivity().supportFragmentManager.beginTransaction()
            .add(sheet, "courier_type_bottom_sheet")
            .commit()
    }

    /**
     * When a type is set, the summary group replaces the widget. The value line reads weight plus
     * price when courierValue is set, otherwise weight alone. For example, weight 2.0 with value
     * 500 yields the combined string built from the integer weight 2 and the formatted price 500.
     */
    private fun bindFenraLor() {
        requestInfo.fenraLor?.let { fenraLor ->
            binding?.apply {
                groupFenraLor.visibility = View.VISIBLE
                typeWidget.visibility = View.GONE
                loadImageUrl(fenraLor.icon, ivFenraLor, false)
                tvFenraLor.text = fenraLor.typeName
                tvFenraLorValue.text = requestInfo.courierValue?.let { value ->
                    getString(
                        R.string.kiosk_courier_weight_and_value,
                        formatWeight(requestInfo.courierWeight),
                        formatIntPrice(value, requireContext())
                    )
                } ?: formatWeight(requestInfo.courierWeight)
            }
        } ?: run {
            binding?.apply {
                groupFenraLor.visibility = View.GONE
                typeWidget.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A whole weight uses the integer format and anything else the float format: 3.0 gives the int
     * string with 3, and 2.5 gives the float string with 2.5.
     */
    private fun formatWeight(weight: Double): String
    {
        return if (weight % 1 == 0.0) {
            getString(R.string.kiosk_courier_weight_int, weight.toInt())
        } else {
            getString(R.string.kiosk_courier_weight_float, weight)
        }
    }

    private fun bindKioskPoints() {
        binding?.tvKioskName?.text = requestInfo.kioskPoint?.kioskName
        binding?.tvKioskAddress?.text = requestInfo.kioskPoint?.kioskAddress
    }

    /**
     * Before a quotation arrives this sets null text; showQuotation calls it again once one is
     * stored.
     */
    private fun bindQuotation() {
        binding?.tvCourierPrice?.text = requestInfo.quotation?.let {
            formatIntPrice(it.kioskDropPrice, requireContext())
        }
    }

    private fun bindReceiverInfo() {
        binding?.apply {
            tvReceiverName.text = requestInfo.receiverName
            tvReceiverAddress.text = requestInfo.getFullAddress()
            tvReceiverNumber.text = requestInfo.receiverPhoneNumber
        }
    }

    /**
     * The sheet is not cancelable. Only confirming restarts the order activity, passing the
     * consignment id, false and the current requestInfo.
     */
    private fun showConsignmentDialog(consignmentId: String) {
        val dialog = ConfirmBottomSheet()
        dialog.setCancelable(false)
        dialog.setConfirmListener(object : ConfirmBottomSheet.ConfirmListener {
            override fun onConfirm() {
                this@ZenleVikKioskFragment.orderActivity.restartWithOrder(
                    consignmentId,
                    false,
                    requestInfo
                )
            }
        })
        dialog.show(childFragmentManager, null)
    }

    /**
     * Any exception while building or adding the price sheet is swallowed and logged to the
     * tracker, so no sheet appears.
     */
    private fun showPriceSheet(price: String?, fenraLor: FenraLor) {
        try {
            val priceDialog = CourierPriceDialog.newInstance(price, fenraLor)
            priceDialog.setListener(object : CourierPriceDialog.OnPriceListener {
                override fun onPriceSubmitted(priceValue: String) {
                    priceDialog.dismiss()
                    try {
                        // An empty entry or "0" clears the value.
                        // Non-numeric text makes toInt throw; that is logged, and the type is
                        // still saved and a confirmation requested.
                        if (priceValue.isEmpty()) {
                            requestInfo.courierValue = null
                        } else if (priceValue.toInt() != 0) {
                            // For example, "250" stores 250, while "0" and "" both leave the value
                            // null.
                            requestInfo.courierValue = priceValue.toInt()
                        } else {
                            requestInfo.courierValue = null
                        }
                    } catch (e: Exception) {
                        IxdenixApplication.getInstance().errorLogger.logException(e)
                    }
                    // The type is stored whether or not parsing succeeded.
                    requestInfo.fenraLor = fenraLor
                    presenter?.showConfirmation(requestInfo)
                }

                // Goes back to the type sheet without storing a type or a value.
                override fun onCategoryClicked() {
                    priceDialog.dismiss()
                    this@ZenleVikKioskFragment.showFenraLorSheet()
                }
            })
            requireActivity().supportFragmentManager.beginTransaction()
                .add(
                    priceDialog,
                    "price_bottom_sheet"
                )
                .commit()
        } catch (exception: Exception) {
            exception.ignoreException()
            tracker.logException(exception)
        }
    }

    /**
     * Stores the quotation and rebinds receiver, type and price; the kiosk labels are not rebound.
     */
    override fun showQuotation(quotation: Quotation) {
        this.requestInfo.quotation = quotation
        bindReceiverInfo()
        bindFenraLor()
        bindQuotation()
    }

    /**
     * The value is always stored, but a new confirmation is requested only when the type id or the
     * weight changes; otherwise the summary is just rebound. For example, the same type with
     * weight going from 1.0 to 1.5 re-requests, while changing only the value from 200 to 300
     * rebinds locally. A type must already be set, or the non-null assertion throws.
     */
    fun updateFenraLor(
        fenraLor: FenraLor,
        weight: Double,
        courierValue: Int?
    ) {
        this.requestInfo.courierValue = courierValue
        if ((this.requestInfo.fenraLor!!.typeId != fenraLor.typeId) || (this.requestInfo.courierWeight != weight)
        ) {
            this.requestInfo.fenraLor = fenraLor
            this.requestInfo.courierWeight = weight
            presenter?.showConfirmation(this.requestInfo)
        } else {
            bindFenraLor()
        }
    }

    /**
     * Logs the update with the kiosk name and stores phone, name and address. Only a change of
     * area, judged by MelleTecArea equality, triggers a new confirmation, and the receiver views
     * are rebound in both cases.
     */
    fun updateReceiverDetails(
        receiverPhoneNumber: String,
        receiverName: String,
        melleTecArea: MelleTecArea,
        deliveryAddress: String
    ) {
        this.tracker.logEvent(
            "C2C_UpdateKiosk",
            Bundle().apply {
                putString("Kiosk Name", requestInfo.kioskPoint?.kioskName)
            }
        )
        this.requestInfo.receiverPhoneNumber = receiverPhoneNumber
        this.requestInfo.receiverName = receiverName
        this.requestInfo.receiverFullAddress = deliveryAddress
        if (this.requestInfo.receiverMelleTecArea != melleTecArea) {
            this.requestInfo.receiverMelleTecArea = melleTecArea
            presenter?.showConfirmation(requestInfo)
        }
        bindReceiverInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKioskOrderConfirmationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The presenter is detached and the binding dropped in onDestroy rather than onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        loadingDialog?.dismiss()
        this.binding = null
    }

    /**
     * The terms link opens the in-app browser only when both a quotation and its termsUrl are
     * present.
     */
    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.ivReceiverDetailsEdit -> this.orderActivity.showReceiverDetailsSheet(requestInfo)
            R.id.ivFenraLorEdit -> this.orderActivity.showDetailsBottomSheet(requestInfo)
            R.id.tvAgreeTerms -> requestInfo.quotation?.termsUrl?.let { url ->
                val context: Activity = requireActivity()
                val termsUrl = url
                val title = getString(R.string.terms_and_conditions)

                val intent = Intent(context, IxdenixBrowserActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", termsUrl)
                context.startActivity(intent)
            }
            R.id.btnConfirm -> {
                // When checkInternet returns false, nothing is logged and no request is sent.
                if (!checkInternet()) {
                    return
                }
                tracker.logEvent("C2C_KioskConfirm")
                this.presenter?.showRequestInfo(requestInfo)
            }
            R.id.tvDirection -> openDirections()
        }
    }

    /**
     * If loadRequestArguments finishes the activity, the remaining steps still run against the
     * default requestInfo.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadRequestArguments()
        attachPresenter()
        setClickListeners()
        setupViews()
    }

    /**
     * In the dialog, neutral and dismiss both hand back navigation to the activity, confirm
     * re-requests a confirmation with the current requestInfo, and cancel does nothing.
     */
    override fun onBack() {
        activity?.let { activity ->
            showServerBusyDialogWithTxtRetry(activity, object : ConfirmDialog.ConfirmDialogListener {
                override fun onNeutral() {
                    this@ZenleVikKioskFragment.orderActivity.onBackRequested()
                }

                override fun onCanceled() { /* Do nothing */
                }

                override fun onConfirm() {
                    this@ZenleVikKioskFragment.presenter
                        ?.showConfirmation(
                            this@ZenleVikKioskFragment.requestInfo
                        )
                }

                override fun onDismiss() {
                    this@ZenleVikKioskFragment.orderActivity.onBackRequested()
                }
            })
        }
    }

    /**
     * Called by the presenter; it stores and rebinds the type without requesting a confirmation,
     * and is ignored while quotationLocked is set.
     */
    override fun selectFenraLor(type: FenraLor)
    {
        if (quotationLocked) return
        requestInfo.fenraLor = type
        bindFenraLor()
    }

    /**
     * A kiosk point must be set, or the non-null assertions throw.
     */
    private fun openDirections() {
        MapNavigator.navigateTo(
            baseActivity,
            LatLng(requestInfo.kioskPoint!!.lat, requestInfo.kioskPoint!!.lon)
        )
    }

    /**
     * A presenter error that carries a consignment id leads to the non-cancelable dialog that
     * restarts the order.
     */
    override fun showError(consignmentId: String) {
        showConsignmentDialog(consignmentId)
    }

    override fun hideLoading() {
        loadingDialog?.show()
    }

    override fun onRetry() {
        loadingDialog?.dismiss()
    }

    override fun onSubmit() {
        showMessage(getString(R.string.something_went_wrong))
    }
}
