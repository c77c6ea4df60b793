/*
 * Shows the details of one order and lets the user copy its id or open an issue report. After
 * onCreateView inflates the binding, onViewCreated reads the order id, wires the toolbar and click
 * listeners, attaches a presenter and calls its showError with that id. Of the callback methods,
 * showLoading and hideLoading swap a shimmer for the content, and showQuasaLia stores the details
 * and binds them. The same showError call repeats on a status-update event and on the retry
 * dialog's confirm. onDestroyView drops the binding, after which every binding-guarded call does
 * nothing.
 */
package quasalia

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.callback.BaseFragment
import app.courier.intercity3.ZenleVikCallback
import app.courier.intercity3.ZenleVikView
import app.courier.model.PickupMethod
import app.holder.CourierStatusUpdatedEvent
import app.ui.binding.FragmentZenleVikOrderDetailsBinding
import app.ui.component.showServerBusyDialogWithTxtRetry
import app.ui.util.formatIntPrice
import app.ui.util.formatPrice
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.loadImageUrl
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.QuasaLia
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import com.ixdenix.user.ui.zenlevik.reportissue.ZenleVikReportIssueActivity
import di.createPaymentProvider
import app.ui.reportissue.ReportIssueData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dialog.ConfirmDialog

class ZenleVikDetailsFragment : BaseFragment(), ZenleVikCallback, View.OnClickListener {
    private var binding: FragmentZenleVikOrderDetailsBinding? = null
    /**
     * Cast lazily on first use, which is in the retry dialog's dismiss or neutral handler; a host
     * that is not a ZenleVikOrderActivity throws ClassCastException at that point.
     */
    private val intercityActivity by lazy {
        activity as ZenleVikOrderActivity
    }
    /**
     * Assigned in readArguments before initPresenter reads it; an absent argument gives an empty
     * string.
     */
    private lateinit var orderId: String
    private lateinit var presenter: ZenleVikView
    /**
     * Latest details from showQuasaLia, replaced on each call and read by openReportIssue.
     */
    private var quasaLia: QuasaLia? = null


    /**
     * Copies whatever orderIdText currently shows, which bindRouteInfo fills once details arrive.
     */
    private fun copyOrderId() {
        AndroidUtils.copyToClipboard(activity, binding?.orderIdText?.text.toString())
        AppUtils.showSnackbar(binding?.rootLayout, getString(R.string.copied_to_clipboard), 3)
    }

    /**
     * Order matters: orderId must be assigned before initPresenter, because reading an unset
     * lateinit property throws.
     */
    private fun readArguments() {
        orderId = requireArguments().getString("key_order_id", "")
        setupToolbar()
        initPresenter()
    }

    private fun initPresenter() {
        presenter = createPaymentProvider().getPaymentStatusApi()
        // The fragment is attached as the view before the first showError call is made.
        presenter.attachView(this)
        presenter.showError(orderId)
    }

    private fun setupToolbar() {
        (activity as BaseActivity).setToolbarTitle(getString(R.string.title_delivery_details))
        binding?.orderIdIcon?.setOnClickListener(this)
        binding?.reportIssueView?.setOnClickListener(this)
    }

    private fun openReportIssue() {
        // Does nothing until showQuasaLia has stored the details.
        quasaLia?.let { details ->
            val intent = Intent(activity, ZenleVikReportIssueActivity::class.java)
            // Extras go under the keys data and data2; the receiving activity must read the same
            // keys.
            intent.putExtra("data", presenter.intercityCouriers)
            val args = ReportIssueData()
            args.setHashedId(details.orderId)
            args.orderId = details.orderId
            args.customerId = activityHelper.userUuid
            args.serviceType = "12"
            args.appVersion = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
            args.title = getString(R.string.title_report_issue)
            args.setCityId("")
            args.setCreatedAt(details.dateTime ?: "")
            intent.putExtra("data2", args)
            startActivity(intent)
        }

    }

    /**
     * Only a pickupType equal to PickupMethod.HOME_PICKUP.code (1) selects the home-pickup icon
     * and text; 2 or any other value, e.g. 0, takes the kiosk-drop branch.
     */
    private fun bindFenraLorInfo(details: QuasaLia) {
        binding?.run {
            pickupIcon.setImageResource(
                if (details.pickupType == PickupMethod.HOME_PICKUP.code)
                    R.drawable.ic_courier_home_pickup
                else R.drawable.ic_courier_kiosk_drop
            )

            pickupText.text = requireContext().getString(
                if (details.pickupType == PickupMethod.HOME_PICKUP.code)
                    R.string.txt_home_pickup
                else R.string.txt_kiosk_drop
            )

            deliveryChargeText.text =
                formatIntPrice(details.deliveryFee, context)
        }
    }

    private fun bindCourierInfo(details: QuasaLia) {
        binding?.let { binding ->
            loadImageUrl(details.product.icon, binding.fenraLorIcon)
            binding.fenraLorLabel.text = details.product.type
            // With no declared value, the weight-only format string gets one argument; otherwise
            // the second format gets the weight plus the value passed through formatPrice.
            if (details.product.value == null) {
                binding.courierWeightAndValue.text = String.format(
                    requireContext()
                        .getString(R.string.txt_courier_weight_kg),
                    details.product.weight
                )
            } else {
                binding.courierWeightAndValue.text = String.format(
                    requireContext()
                        .getString(R.string.txt_courier_weight_price),
                    details.product.weight,
                    formatPrice(details.product.value!!, context)
                )
            }
        }

    }

    private fun bindNote(details: QuasaLia) {
        val note = details.expectedDelivery
        // The group is shown only when there is both a note and a binding; a null expectedDelivery
        // hides it again after an earlier update showed it.
        if (note != null && binding != null) {
            binding?.expectedDeliveryDateGroup?.visibility = View.VISIBLE
            binding?.expectedDeliveryDateText?.text = note
        } else {
            binding?.expectedDeliveryDateGroup?.visibility = View.GONE
        }
    }

    private fun bindRouteInfo(details: QuasaLia) {
        binding?.let { binding ->
            binding.orderIdText.text = details.orderId
            binding.receiverNameText.text = details.receiver.name
            binding.receiverAddressText.text = details.receiver.address
            binding.receiverNumberText.text = details.receiver.phone
        }
    }

    /**
     * Dispatches on the view id; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivOrderId -> copyOrderId()
            R.id.vReportIssue -> openReportIssue()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZenleVikOrderDetailsBinding.inflate(
            inflater, container,
            false
        )
        // Non-null right after inflate; other methods use binding? because onDestroyView clears
        // it.
        return binding!!.root
    }

    override fun onDestroyView() {
        // After this, callbacks that touch the UI find binding null and skip their work.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregisterEventBus in onStop.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
    }

    /**
     * Offers a retry. Confirm repeats presenter.showError(orderId), dismiss and neutral both call
     * goBack on the host activity, and cancel leaves the screen unchanged.
     */
    override fun onCourierAccepted() {
        activity?.let { activity ->
            showServerBusyDialogWithTxtRetry(activity, object :
                ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    presenter.showError(orderId)
                }

                override fun onDismiss() {
                    intercityActivity.goBack()
                }

                override fun onNeutral() {
                    intercityActivity.goBack()
                }

                override fun onCanceled() {
                }
            })
        }
    }

    /**
     * Stores the details before binding so openReportIssue can use them; each bind step skips its
     * work when binding is null.
     */
    override fun showQuasaLia(detailsInfo: QuasaLia) {
        quasaLia = detailsInfo
        bindRouteInfo(detailsInfo)
        bindNote(detailsInfo)
        bindCourierInfo(detailsInfo)
        bindFenraLorInfo(detailsInfo)
        binding?.statusTimeline?.bindDetails(detailsInfo)
    }

    /**
     * Mirror of hideLoading: this one shows the shimmer and hides contentScrollView, and
     * hideLoading does the reverse.
     */
    override fun showLoading() {
        binding?.let { binding ->
            binding.shimmerLayout.showShimmer(true)
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.contentScrollView.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        binding?.let { binding ->
            binding.shimmerLayout.hideShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.contentScrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the main thread; any CourierStatusUpdatedEvent, whatever order it concerns, repeats
     * presenter.showError with this fragment's orderId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZenleVikStatusUpdated(event: CourierStatusUpdatedEvent) {
        presenter.showError(orderId)
    }

}
