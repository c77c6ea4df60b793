/*
 * Shows one kiosk handover order. On every resume it asks the presenter for the order, using the
 * consignment ID read from the arguments. When the reply's status is the kiosk drop request, it
 * binds the kiosk, receiver, product and fee into the view binding; any other status sends the
 * order back to the host order activity. Taps copy the ID, start OTP submission, open a
 * cancel-reason dialog that the presenter fills later, or open map directions. Handover,
 * directions and the OTP result all act on the last order stored in orderDetails.
 */
package courier.kiosk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.cancelreason.CancellationReasonModel
import ui.cancelreason.ReasonDialog
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.QuasaLia
import com.ixdenix.user.ui.zenlevik.kiosk.otpsubmit.view.KioskOtpSubmitActivity
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import app.common.callback.BaseFragment
import app.ui.component.showServerBusyDialogWithTxtRetry
import dialog.ConfirmDialog
import di.createPaymentProvider
import app.courier.intercity.ZenleVikPresenter
import app.courier.intercity.ZenleVikView
import app.ui.binding.FragmentKioskHandoverBinding
import dialogs.LoadingDialog
import app.ui.util.ActivityResultListener
import app.ui.util.formatIntPrice
import app.ui.util.formatPrice
import app.ui.util.registerFragmentResult
import app.util2.AndroidUtils
import app.util2.DebouncedClickListener
import app.util2.MapNavigator
import app.util2.createLoadingDialog
import app.util2.loadImageUrl

class KioskOrderFragment : BaseFragment(), DebouncedClickListener.OnSingleClickListener, ZenleVikView, ActivityResultListener {

    private var binding: FragmentKioskHandoverBinding? = null
    private var presenter: ZenleVikPresenter? = null
    /**
     * Set only by showQuasaLia after the status check, so it holds only an order that was in the
     * kiosk drop requested state when it loaded.
     */
    private var orderDetails: QuasaLia? = null
    private var progressDialog7: LoadingDialog? = null
    /**
     * Replaced on each cancel tap; showPriceList and the state callbacks act on the latest one.
     */
    private var cancelReasonDialog: ReasonDialog? = null
    private var consignmentId: String = ""
    /**
     * Request code 1000 must match the check in onActivityResultReceived, or the OTP result is ignored.
     */
    private val otpLauncher  = registerFragmentResult(requestCode = 1000, listener = this)
    /**
     * The cast runs on first use only and throws if the host is not a
     * ZenleVikOrderActivity.
     */
    private val activityLazy = lazy { activity as ZenleVikOrderActivity }
    companion object {

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKioskHandoverBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs first so the presenter is attached before onResume fetches; while the
        // presenter is null, fetchOrderDetails sends nothing.
        setupPresenterAndDialog()
        readOrderId()
        bindClickListeners()
    }

    private fun readOrderId() {
        // A missing order ID finishes the host activity, but onViewCreated still goes on to bind
        // the click listeners.
        requireArguments().getString("key_order_id")?.let {
            consignmentId = it
        } ?: run {
            requireActivity().finish()
        }
    }

    private fun setupPresenterAndDialog() {
        presenter = createPaymentProvider().getPaymentRefundApi().also {
            // Attaches this fragment as the presenter's view before any request is made.
            it.attachView(this)
        }
        progressDialog7 =
            createLoadingDialog(requireActivity())
    }

    private fun bindClickListeners() {
        binding?.run {
            ivOrderIdCopy.setOnClickListener(DebouncedClickListener(this@KioskOrderFragment))
            btnHandover.setOnClickListener(DebouncedClickListener(this@KioskOrderFragment))
            tvCancel.setOnClickListener(DebouncedClickListener(this@KioskOrderFragment))
            tvDirection.setOnClickListener(DebouncedClickListener(this@KioskOrderFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the order after returning from other screens, and
        // applies the status routing again.
        fetchOrderDetails()
    }

    private fun fetchOrderDetails() {
        // When checkInternet returns false, the current layout is left as it is and no request
        // goes out.
        if (!checkInternet()) return
        binding?.run {
            // The shimmer stays visible until showQuasaLia swaps it back for the handover
            // layout.
            shimmerLayout.shimmerView.visibility = View.VISIBLE
            layoutHandover.visibility = View.GONE
        }
        presenter?.showError(consignmentId)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.ivOrderIdCopy -> {
                AndroidUtils.copyToClipboard(requireContext(), consignmentId)
                showMessage(getString(R.string.copied_to_clipboard))
            }

            R.id.btnHandover -> {
                tracker.logEvent("C2C_KioskHandover", Bundle().apply { putString("Consignment ID", consignmentId) })

                // Until an order has loaded, a handover tap only logs the event and opens nothing.
                orderDetails?.let {
                    // The result comes back through onActivityResultReceived with request code 1000.
                    otpLauncher.launch(KioskOtpSubmitActivity.createIntent(baseActivity, orderDetails!!))
                }
            }

            R.id.tvCancel -> {
                if (!checkInternet()) return
                tracker.logEvent("C2C_KioskCancelOrder", Bundle().apply { putString("Consignment ID", consignmentId) })
                // Each tap builds a new dialog; the presenter's onViewReady runs right after it is
                // shown, and showPriceList fills in the reasons later.
                cancelReasonDialog = ReasonDialog()
                cancelReasonDialog?.show(childFragmentManager, "cancelReason")
                presenter?.onViewReady()
            }

            R.id.tvDirection -> {
                openDirections()
            }

        }
    }

    private fun bindReceiver() {
        orderDetails?.receiver?.let {
            binding?.run {
                tvReceiverName.text = it.name
                tvReceiverAddress.text = it.address
                tvReceiverNumber.text = it.phone
            }
        }
    }

    private fun openDirections() {
        tracker.logEvent("C2C_KioskDirection", Bundle().apply {
            putString("Consignment ID", consignmentId)
        })
        // Directions point at the kiosk's latitude and longitude from the loaded order.
        orderDetails!!.kiosk!!.run {
            MapNavigator.navigateTo(baseActivity, LatLng(latitude, longitude))
        }
    }

    private fun showPickupAddress() {
        // Shows the order's delivery fee in the courier price field; with no order loaded, the
        // text is set to null.
        binding?.tvCourierPrice?.text = orderDetails?.run {
            formatIntPrice(
                deliveryFee, requireContext()
            )
        }
    }

    private fun getOrderActivity(): ZenleVikOrderActivity {
        return activityLazy.value
    }

    // Orders that are past the kiosk drop request are handed back to the order activity.
    private fun routeIfNotDropRequested(details: QuasaLia): Boolean {
        // The match is on the exact string. Any other status, for example "Picked", relaunches the
        // order activity with that status and returns true, so showQuasaLia binds nothing.
        if (details.status != "Kiosk Drop Requested") {
            getOrderActivity().relaunchWithStatus(details.orderId, details.status)
            return true
        }

        return false
    }

    override fun showQuasaLia(orderDetails: QuasaLia) {
        if (routeIfNotDropRequested(orderDetails)) return

        // Stored before the bind helpers run, because each of them reads this field, not the
        // parameter.
        this.orderDetails = orderDetails
        binding?.run {
            shimmerLayout.shimmerView.visibility = View.GONE
            layoutHandover.visibility = View.VISIBLE
            tvOrderId.text = orderDetails.orderId
        }

        bindKioskInfo()
        bindReceiver()
        bindProduct()
        showPickupAddress()
    }


    private fun formatWeight(weight: Double): String {
        // A whole weight uses the integer resource: 3.0 % 1 is 0.0, so the text shows 3. For 2.5,
        // 2.5 % 1 is 0.5, so 2.5 goes to the float resource unchanged.
        return when (weight % 1) {
            0.0 -> getString(R.string.kiosk_courier_weight_int, weight.toInt())
            else -> getString(R.string.kiosk_courier_weight_float, weight)
        }
    }

    private fun bindProduct() {
        // Orders without a product leave these views untouched.
        val product = orderDetails?.product ?: return

        binding?.run {
            tvFenraLor.text = product.type
            loadImageUrl(product.icon, ivFenraLor, false)
            tvFenraLor.text = product.type
            // Combines the formatted weight with the product value formatted as a price; when the
            // value is null, the text becomes null and no weight is shown.
            tvFenraLorValue.text = product.value?.let { value ->
                getString(
                    R.string.kiosk_courier_weight_and_value, formatWeight(product.weight),
                    formatPrice(value.toDouble(), requireContext())
                )
            }
        } ?: run {
            formatWeight(product.weight)
        }

    }

    private fun bindKioskInfo() {
        orderDetails?.kiosk?.let {
            binding?.run {
                tvKioskName.text = it.name
                tvKioskAddress.text = it.address
                tvKioskPhoneNumber.text = it.phone
            }
        }
    }

    override fun showErrorState() {
        // Any open cancel-reason dialog is dismissed before the order activity handles back.
        cancelReasonDialog?.dismiss()
        getOrderActivity().onBackRequested()
    }

    override fun showSuccessState() {
        cancelReasonDialog?.dismiss()
        showMessage(getString(R.string.something_went_wrong))
    }

    override fun showPriceList(cancellationReasons: ArrayList<CancellationReasonModel>) {
        // Reasons are applied only while the dialog is still added; if it was dismissed before
        // they arrive, they are dropped.
        cancelReasonDialog?.takeIf { it.isAdded }
            ?.setReasons(cancellationReasons,
                object : ReasonDialog.ConfirmListener {
                    override fun onConfirm(position: Int) {
                        // The position indexes the same list that was handed to setReasons.
                        val cancellationReason = cancellationReasons[position]
                        tracker.logEvent("C2C_KioskConfirmCancel",  Bundle().apply {
                            putString("Consignment ID", consignmentId)
                            putString("Cancellation Reason", cancellationReason.title)
                        })
                        // The confirm event is logged even when offline; only the cancel request
                        // needs a connection, and it carries the reason's title text.
                        if (!checkInternet()) return
                        presenter?.onAddressesChanged(consignmentId, cancellationReason.title)
                    }
                })
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both checks must hold, so a cancelled OTP screen or another request code is ignored; on
        // success the order activity is relaunched with status "Picked".
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            orderDetails?.let {
                (activity as ZenleVikOrderActivity).relaunchWithStatus(it.orderId, "Picked")
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter callbacks after destruction; clearing the binding turns later
        // binding?. calls into no-ops.
        presenter?.detachView()
        binding = null
    }

    override fun showLoading() {
        showServerBusyDialogWithTxtRetry(requireActivity(), object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {}

            override fun onDismiss() {}

            override fun onNeutral() {
                // The retry button reruns the full fetch, including the connection check and the
                // shimmer.
                fetchOrderDetails()
            }

            override fun onCanceled() {}
        })
    }

    override fun showEmptyState() {
        // Paired with hideLoading, which dismisses the same loading dialog.
        progressDialog7?.show()
    }

    override fun hideLoading() {
        progressDialog7?.dismiss()
    }


}
