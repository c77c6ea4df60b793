/*
 * Shows one courier order: its status, tracking digits, log history, agent and rating.
 * onViewCreated runs a fixed chain: read arguments, start the loading shimmer, build the nav
 * controller, adapter and presenter, attach the presenter, wire listeners, then load. loadData
 * either shows the entity passed in the arguments at once, or asks the presenter to fetch it by
 * consignment id and phone number. Both paths end in showQuasaLia, which stores the entity,
 * derives the two statuses and fills the views. Rating goes through a bottom sheet whose result
 * updates the bar in place.
 */
package com.ixdenix.user.ui.courier.details.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.common.callback.BaseFragment
import app.courier.status.CourierLogAdapter
import app.quasalia.ConsignmentView
import app.quasalia.QuasaLiaView
import app.error.model.ApiError
import app.imageui.ImageLoader
import app.rating.courier.CourierRatingSheet
import app.status.OrderStatus
import app.status.ProgressStatus
import app.ui.binding.CourierOrderDetailsBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DeliveryHelper
import app.util2.showCustomSnackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.courier.QuasaLiaEntity
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget
import di.createLoanProvider

/**
 * This shows one courier order, either from a QuasaLiaEntity passed in the arguments or
 * fetched by consignment id and phone number.
 */
class QuasaLiaFragment : BaseFragment(), CourierInfoWidget.CourierInfoActionListener, QuasaLiaView, View.OnClickListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the ?. calls do nothing once the view
     * is gone, for example when a late rating result arrives.
     */
    private var binding: CourierOrderDetailsBinding? = null
    /**
     * Set only when the arguments lack key_courier_details but hold both the id and phone keys.
     */
    private var consignmentId: String? = null
    private var phoneNo: String? = null
    /**
     * Set from the arguments or by showQuasaLia; loadData checks isInitialized to choose its path,
     * and every method that reads it must run after one of those.
     */
    private lateinit var quasaLiaEntity: QuasaLiaEntity
    private lateinit var logAdapter: CourierLogAdapter
    private lateinit var presenter: ConsignmentView
    private var orderStatus: OrderStatus? = null

    private var paymentStatus: ProgressStatus? = null

    private var navController: androidx.navigation.NavController? = null
    private val eventTracker by lazy {
        IxdenixApplication.getInstance().errorLogger
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_courier_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind<CourierOrderDetailsBinding>(view)!!

        // Order matters: arguments must be read before loadData, the presenter must exist before
        // it is attached, and the adapter must be on the list before showQuasaLia fills it.
        readArguments()
        setupHeader()
        initDependencies()
        attachPresenter()
        setClickListeners()
        setupLogAdapter()
        loadData()
    }

    private fun copyConsignmentId() {
        AndroidUtils.copyToClipboard(context, quasaLiaEntity.orderDetails.consignmentId)
        AppUtils.showSnackbar(binding?.root, getString(R.string.copied_to_clipboard), 3)
        eventTracker.logEvent("Courier_ID_Copied")
    }

    private fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("key_courier_details")) {
                // From API 33 the typed getParcelable is used; on older versions a safe cast is
                // used. Either way, the outer cast throws if the stored value is null or is of
                // another type.
                quasaLiaEntity = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("key_courier_details", QuasaLiaEntity::class.java)
                } else {
                    bundle.getParcelable("key_courier_details") as? QuasaLiaEntity
                }) as QuasaLiaEntity
            } else if (bundle.containsKey("key_consignment_id") && bundle.containsKey("key_phone_no")) {
                consignmentId = bundle.getString("key_consignment_id")
                phoneNo = bundle.getString("key_phone_no")
            }
        }
    }

    private fun fetchByConsignment() {
        // Local copies let the compiler smart-cast both values to non-null String after the checks
        // below.
        val consignmentId = consignmentId
        val phoneNo = phoneNo
        // If either value is missing or empty, no request is made and the shimmer keeps running.
        if (!consignmentId.isNullOrEmpty() && !phoneNo.isNullOrEmpty()) {
            presenter.showDialog(consignmentId, phoneNo)
        }
    }

    private fun setClickListeners() {
        binding?.courierInfo?.courierInfoActionListener = this
        binding?.ivParcelCategory?.setOnClickListener(this)
        binding?.vSpacer?.setOnClickListener(this)
        binding?.llBottomBar?.setOnClickListener(this)
    }

    private fun initDependencies() {
        // Throws if this fragment is not hosted inside a NavHostFragment.
        navController = androidx.navigation.fragment.NavHostFragment.findNavController(this)
        logAdapter = CourierLogAdapter()
        presenter = createLoanProvider().getLoanStatusApi()
    }

    private fun loadMoreLogs() {
        // Expands the log list and turns off the showRating flag that showQuasaLia set for long
        // logs.
        binding?.setShowRating(false)
        logAdapter.setCollapsed(false)
        eventTracker.logEvent("Courier_Load_More_Clicked")
    }

    private fun loadData() {
        if (!::quasaLiaEntity.isInitialized) fetchByConsignment() else showQuasaLia(quasaLiaEntity)
    }

    private fun bindAgentInfo() {
        val agent = quasaLiaEntity.orderDetails.agent
        // The action bar is shown only for an agent with a non-empty name; otherwise it is hidden
        // and no rating UI appears.
        if (agent != null && !agent.name.isNullOrEmpty()) {
            binding?.llActionBar?.visibility = View.VISIBLE
            binding?.tvParcelCategory?.text = agent.name
            ImageLoader.create(requireContext())
                .loadPath(agent.image)
                .errorId(AppUtils.getDefaultAvatarRes())
                .placeholderId(AppUtils.getDefaultAvatarRes())
                .into(binding?.ivPickUp)
            // The rate prompt or the existing rating appears only for delivered orders.
            // showQuasaLia sets orderStatus before calling this.
            orderStatus?.let { status ->
                if (status.code == OrderStatus.DELIVERED.code) {

                    // With no rating yet, tvCancelReason becomes the rate prompt, and this is the
                    // only place its click opens the rating sheet.
                    if (agent.rating == null) {
                        binding?.tvCancelReason?.visibility = View.VISIBLE
                        binding?.tvCancelReason?.setOnClickListener(::onRateClickListener)
                    } else {
                        binding?.ratingBar?.visibility = View.VISIBLE
                        binding?.ratingBar?.setRate(agent.rating)
                    }
                }
            }
        } else binding?.llActionBar?.visibility = View.GONE
    }

    private fun setupLogAdapter() {
        binding?.rvRecentOrders?.adapter = logAdapter
    }

    private fun bindTrackingCode() {
        // The code must have at least four characters, one per view: for example, 4821 shows 4, 8,
        // 2 and 1. Any characters after the fourth are not shown.
        val trackingCode: String? = quasaLiaEntity.orderDetails.deliveryOtp
        if (!trackingCode.isNullOrEmpty()) {
            binding?.let { binding ->
                binding.rlOrderInfo.visibility = View.VISIBLE
                binding.vStepThree.visibility = View.VISIBLE
                binding.tvDistance.text = trackingCode[0].toString()
                binding.tvDuration.text = trackingCode[1].toString()
                binding.tvPrice.text = trackingCode[2].toString()
                binding.tvDiscount.text = trackingCode[3].toString()
            }
        }
    }

    private fun setupHeader() {
        binding?.let { binding ->
            binding.shimmerLayout.startShimmer()
            binding.tvHeader.text = getString(R.string.text_shop_order_courier)
        }
    }

    private fun openRatingDialog() {
        // The agent!! calls rely on this dialog being opened only from the prompt that
        // bindAgentInfo wires after it has checked that agent is non-null.
        var courierUnratedOrderInfo = CourierUnratedOrderInfo(
            quasaLiaEntity.orderDetails.orderId,
            quasaLiaEntity.orderDetails.consignmentId,
            quasaLiaEntity.orderDetails.merchantName,
            quasaLiaEntity.orderDetails.agent!!.id,
            quasaLiaEntity.orderDetails.agent!!.name,
            quasaLiaEntity.orderDetails.agent!!.image,
            quasaLiaEntity.orderDetails.collectableAmount,
            quasaLiaEntity.orderDetails.createdAt
        )
        val bundle = Bundle()
        bundle.putParcelable("key_unrated_order", courierUnratedOrderInfo)
        val courierRatingSheet = CourierRatingSheet()
        courierRatingSheet.arguments = bundle
        courierRatingSheet.setRatingActionListener(object : CourierRatingSheet.RatingActionListener {
            // A rating that was not skipped replaces the prompt with the filled bar. The review
            // request runs whether or not the rating was skipped.
            override fun onRatingStatusUpdated(rating: Int, skipped: Boolean) {
                if (!skipped) {
                    binding?.tvCancelReason?.visibility = View.GONE
                    binding?.ratingBar?.visibility = View.VISIBLE
                    binding?.ratingBar?.setRate(rating)
                    showCustomSnackbar(requireActivity())
                }
                AppUtils.requestReviewIfEligible(baseActivity, rating)
            }

            override fun onRatingError(message: String) {
                showMessage(message)
            }
        })
        // Shown on childFragmentManager, so the sheet belongs to this fragment rather than the
        // activity.
        courierRatingSheet.show(childFragmentManager, courierRatingSheet.tag)
    }
    override fun showQuasaLia(quasaLiaEntity: QuasaLiaEntity) {
        this.quasaLiaEntity = quasaLiaEntity

        binding?.shimmerLayout?.stopShimmer()
        binding?.shimmerLayout?.visibility = View.GONE
        binding?.nsvDetails?.visibility = View.VISIBLE
        // Both statuses must be set before bindAgentInfo runs, because it reads orderStatus to
        // decide whether the order was delivered.
        orderStatus = DeliveryHelper.parseOrderState(this.quasaLiaEntity.state.name)
        paymentStatus = DeliveryHelper.parseDeliveryStatus(this.quasaLiaEntity.state.transitionId)
        binding?.actionListener = orderStatus
        binding?.stateListener = paymentStatus
        binding?.order = this.quasaLiaEntity.orderDetails
        // True only for more than three log entries: four entries give true, three give false.
        binding?.showRating = (this.quasaLiaEntity.logs.size > 3)
        // A reversed copy is shown, so the entity's own logs keep their order when shown again.
        logAdapter.setLogs(ArrayList(this.quasaLiaEntity.logs.reversed()))
        bindTrackingCode()
        bindAgentInfo()
    }

    override fun openCourierPage(url: String, title: String) {
        DeliveryHelper.openUrl(url, context)
        eventTracker.logEvent("Learn_More_Courier_Clicked")
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // Only these three ids are handled; clicks from any other view are ignored.
            when (view.id) {
                R.id.ivCopyConsignmentId -> copyConsignmentId()
                R.id.vLoadMore -> loadMoreLogs()
                R.id.llContactSupport -> AppUtils.dialPhone("00000000000", baseActivity)
            }
        }
    }

    override fun openMerchantRegistration(url: String, title: String) {
        DeliveryHelper.openUrl(url, context)
        eventTracker.logEvent("Become_Merchant_Courier_Clicked")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached with the view, since presenter callbacks write into binding.
        presenter.detachView()
        binding = null
    }

    private fun attachPresenter() {
        presenter.attachView(this)
    }

    private fun onRateClickListener(view: View) {
        openRatingDialog()
    }

    override fun showError(ixdenixError: ApiError?) {
        // The snackbar gets a null message if the error or its message is null.
        AppUtils.showSnackbar(binding?.root, ixdenixError?.message, 0)
    }



    override fun showNoData() {
        AppUtils.showDuplicateReportDialog(requireActivity())

    }


}
