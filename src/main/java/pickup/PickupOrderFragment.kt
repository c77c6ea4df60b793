/*
 * Shows the status screen for one pickup order. It reads the order id and status from the
 * arguments, attaches a QuasaLiaPresenter and calls onPriceInput with that id, then draws the
 * QuasaLia the presenter returns through showQuasaLia. Only the "Pickup Requested" and "Pickup
 * Assigned" statuses stay here; any other status makes the host activity relaunch with it.
 * Cancelling first opens a ReasonDialog, which showPriceOptions later fills with reasons before
 * submitting the chosen title. While started, the fragment is on the event bus, and a
 * CourierStatusUpdatedEvent repeats the onPriceInput call.
 */
package pickup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import app.common.callback.BaseFragment
import ui.cancelreason.CancellationReasonModel
import ui.cancelreason.ReasonDialog
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.QuasaLia
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import dialog.ConfirmDialog
import courier.details2.QuasaLiaPresenter
import courier.details2.QuasaLiaView
import app.ui.binding.FragmentZenleVikOrderStatusBinding
import di.createPaymentProvider
import app.ui.component.showServerBusyDialogWithTxtRetry
import app.holder.CourierStatusUpdatedEvent
import dialogs.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.CourierMapper
import app.util2.createLoadingDialog
import app.util2.loadImageUrl

class PickupOrderFragment : BaseFragment(), QuasaLiaView, View.OnClickListener {

    /**
     * Set in initFromArguments during onViewCreated, before the presenter is created; it becomes
     * an empty string if the argument is missing.
     */
    private lateinit var orderId: String
    private lateinit var presenter: QuasaLiaPresenter
    /**
     * Created in setupViews, so a showLoading or hideLoading call with pullToRefresh true before
     * onViewCreated would throw.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * The host must be a ZenleVikOrderActivity, or the first use of this property throws
     * ClassCastException.
     */
    private val orderActivity: ZenleVikOrderActivity
            by lazy { activity as ZenleVikOrderActivity }

    /**
     * Kept between requestCancellation and showPriceOptions so that reasons arriving later reach
     * the dialog already on screen. It is null until the first cancel request.
     */
    private var cancelReasonDialog: ReasonDialog? = null
    /**
     * Set only by showAgentInfo for an assigned order that has an agent; callDeliveryman does
     * nothing while it is null or empty.
     */
    private var deliverymanPhone: String? = null

    /**
     * Cleared in onDestroyView, which is why every view access goes through a safe call.
     */
    private var binding: FragmentZenleVikOrderStatusBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentZenleVikOrderStatusBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFromArguments()
    }

    override fun onDestroyView() {
        // Pairs with the attachView in initPresenter, which runs again on each onViewCreated.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so status events are handled only
        // while the fragment is started.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    /********************* MVP View Methods *********************/

    override fun showLoading(pullToRefresh: Boolean) {
        // True uses the blocking dialog; false swaps the content for the shimmer placeholder.
        if (pullToRefresh) {
            loadingDialog.show()
        } else {
            binding?.sflShimmerLayout?.startShimmer()
            binding?.sflShimmerLayout?.visibility = VISIBLE
            binding?.nsvContent?.visibility = GONE
        }
    }

    override fun hideLoading(pullToRefresh: Boolean) {
        if (pullToRefresh) {
            loadingDialog.dismiss()
        } else {
            binding?.sflShimmerLayout?.stopShimmer()
            binding?.sflShimmerLayout?.visibility = GONE
            binding?.nsvContent?.visibility = VISIBLE
        }
    }

    override fun showEmptyState() {
        // Throws if the fragment is detached. Confirm repeats the presenter call for this order;
        // neutral or dismiss leaves the screen.
        showServerBusyDialogWithTxtRetry(activity!!, object : ConfirmDialog.ConfirmDialogListener {
            override fun onCanceled() {}
            override fun onConfirm() {
                presenter.onPriceInput(orderId)
            }

            override fun onNeutral() {
                orderActivity.goBack()
            }

            override fun onDismiss() {
                orderActivity.goBack()
            }
        })
    }

    override fun showContent() {
        // Closes any open reason dialog before showing the generic error text.
        cancelReasonDialog?.dismiss()
        showMessage(getString(R.string.something_went_wrong))
    }

    override fun showError(message: String) {
        // The message is logged as the cancellation reason, and then the host navigates back.
        trackCancellation(message)
        (activity as ZenleVikOrderActivity).onBackRequested()
    }

    override fun showQuasaLia(detailsInfo: QuasaLia) {
        // Returns early when another screen takes over the status, so nothing below is drawn for
        // it.
        if (redirectToStatus(detailsInfo)) return

        showTitleForStatus(detailsInfo.status)

        binding?.run {
            tvMessage.text = detailsInfo.message ?: ""
            // The message and its separator are hidden together when the message is null or empty;
            // showAgentInfo hides both again for an assigned order.
            tvMessage.visibility = if (detailsInfo.message.isNullOrEmpty()) GONE else VISIBLE
            vMessageSeparator.visibility = if (detailsInfo.message.isNullOrEmpty()) GONE else VISIBLE
            tvOrderId.text = detailsInfo.orderId
            wgCourierInfo.setCourierInfoWidgetData(CourierMapper.detailsToRequest(detailsInfo))
            showAgentInfo(detailsInfo)

            // Cancelling is offered only while the pickup is still requested.
            tvCancelOrder.visibility = if (detailsInfo.status == "Pickup Requested") VISIBLE else GONE
        }

    }

    /********************* Local Methods *********************/

    private fun initFromArguments() {
        orderId = requireArguments().getString("key_order_id", "")
        setupViews()
        initPresenter()
    }

    private fun setupViews() {
        // The status from the arguments sets the toolbar title before any data arrives;
        // showQuasaLia later resets it from the fetched status.
        val status = requireArguments().getString("key_order_status", "")

        // Created before initPresenter, so the presenter's first showLoading call can use it.
        loadingDialog = createLoadingDialog(activity as Activity)
        showTitleForStatus(status)

        binding?.tvCancelOrder?.setOnClickListener(this)
        binding?.ivOrderId?.setOnClickListener(this)
        binding?.ivCallButton?.setOnClickListener(this)
        binding?.tvCancelOrder?.setOnClickListener(this)

    }

    private fun initPresenter() {
        // attachView must run before onPriceInput so that the results reach this view.
        presenter = createPaymentProvider().getPaymentAuditApi()
        presenter.attachView(this)
        presenter.onPriceInput(orderId)
    }

    private fun redirectToStatus(details: QuasaLia): Boolean {
        // For example, a status of "Delivered" relaunches the activity with that order id and
        // status, and the method returns true.
        if (details.status != "Pickup Requested" && details.status != "Pickup Assigned") {
            orderActivity.relaunchWithStatus(details.orderId, details.status)
            return true
        }
        return false
    }

    private fun showTitleForStatus(status: String) {
        // Any status other than the two pickup ones gets the generic delivery-details title.
        val title = when (status) {
            "Pickup Requested" -> requireContext().getString(R.string.txt_pickup_requested)
            "Pickup Assigned" -> requireContext().getString(R.string.txt_pickup_assigned)
            else -> requireContext().getString(R.string.title_delivery_details)
        }
        orderActivity.setToolbarTitle(title)
    }

    private fun showAgentInfo(details: QuasaLia) {
        // In the assigned state the agent and OTP replace the message, hiding what
        // showQuasaLia set.
        if (details.status != "Pickup Assigned") return

        binding?.run {
            tvMessage.visibility = GONE
            vMessageSeparator.visibility = GONE

            // With an agent, the name, phone and photo are shown; without one, the group is
            // hidden, but deliverymanPhone keeps any earlier value.
            details.agent?.let {
                gpDeliveryManViews.visibility = VISIBLE

                tvDeliveryManName.text = it.name
                deliverymanPhone = it.phone
                loadImageUrl(it.image, ivDeliverymanImage)

            } ?: kotlin.run {
                gpDeliveryManViews.visibility = GONE
            }

            details.otp?.let {
                gpOtpViews.visibility = VISIBLE
                otpView.setOtp(it.toInt().toString())
            } ?: kotlin.run {
                gpOtpViews.visibility = GONE
            }
        }

    }

    /**
     * Callback invoked when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Maps click ids to their handlers; other views are ignored.
        when (v?.id) {
            R.id.ivCallButton -> callDeliveryman()
            R.id.ivOrderId -> copyOrderId()
            R.id.tvCancelOrder -> requestCancellation()
            else -> {
            }
        }
    }

    /********************* Presenter events *********************/

    override fun showPriceOptions(cancellationReasons: ArrayList<CancellationReasonModel>?) {
        // Fills the dialog only if one was opened and is still added; a null list leaves it
        // without reasons.
        cancelReasonDialog?.run {
            if (isAdded) {
                setReasons(cancellationReasons ?: return, object : ReasonDialog.ConfirmListener {
                    override fun onConfirm(position: Int) {
                        cancelReasonDialog?.dismiss()
                        // The position indexes the same list given to setReasons. Submission sends
                        // the reason title, and only when checkInternet passes.
                        val cancellationReason = cancellationReasons[position]
                        if (checkInternet()) presenter.onSubmitCourier(orderId, cancellationReason.title)
                    }
                })
            }
        }
    }

    /********************* Click Handlers *********************/

    private fun copyOrderId() {
        // Copies whatever text showQuasaLia last put in the order id view.
        AndroidUtils.copyToClipboard(activity, binding?.tvOrderId?.text.toString())
        AppUtils.showSnackbar(binding?.contentLayout, getString(R.string.copied_to_clipboard), 3)
    }

    private fun callDeliveryman() {
        if (deliverymanPhone.isNullOrEmpty()) return
        AppUtils.dialPhone(deliverymanPhone, activity)
    }

    private fun requestCancellation() {
        if (!checkInternet()) return

        val bundle = Bundle()
        bundle.putString("Consignment ID", orderId)
        tracker.logEvent("C2C_PickUpCancelOrder", bundle)

        // Reasons are set on the dialog once the presenter delivers them
        cancelReasonDialog = ReasonDialog()
        // The dialog opens empty; onRetryClicked leads back to showPriceOptions with the reasons.
        cancelReasonDialog?.show(childFragmentManager, "cancelReason")

        presenter.onRetryClicked()
    }

    /********************* Analytics *********************/

    private fun trackCancellation(cancelReason: String) {
        val bundle = Bundle()
        bundle.putString("Consignment ID", orderId)
        bundle.putString("Cancellation Reason", cancelReason)
        // The event name and keys are fixed strings shared with requestCancellation.
        tracker.logEvent("C2C_PickUpConfirmCancel", bundle)
    }


    /********************* Event Bus Methods *********************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZenleVikStatusUpdated(event: CourierStatusUpdatedEvent) {
        // Every status event repeats the call for this order, so a changed status can lead to
        // redirectToStatus.
        presenter.onPriceInput(orderId)
    }
}
