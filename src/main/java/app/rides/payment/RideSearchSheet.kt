/*
 * Shows a non-cancelable bottom-sheet dialog while a ride request searches for a driver. On show
 * it expands, starts a pulse and shimmer, and sizes its layout from measured view heights.
 * showRideSuccess then fills the progress bar, address list, fare, payment and optional bidding
 * widget from a RidesCreateSuccessEntity. Clicks, back presses and bid changes are reported
 * through SearchSheetListener rather than acted on here. Delayed tooltip checks run on one shared
 * handler, which cancelSearch and suppressTooltip clear.
 */
package app.rides.payment

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import com.ixdenix.user.ui.rides.uicomponents.RideFareBiddingWidget
import app.brabevik.SafetyItemAdapter
import app.city.AppSettings
import app.city.ServiceDataSource
import app.city.ServiceStatus
import app.tooltip.ui.Tooltip
import app.order.bidding.RidesUtils
import app.promo.model.RidesUserCounterOffer
import ride.model.RideRequestAddressModel
import ride.adapters.RequestedAddressAdapter
import app.ui.binding.LayoutRideSearchSheetBinding
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.buildCovidChecklist
import app.util2.loadImage
import kotlin.math.abs

/**
 * setCancelable(false) in init stops outside touches from closing the dialog, so it closes only
 * through dismissSheet, reached from cancelSearch, the platform-search button or back.
 */
class RideSearchSheet(context: Context, private val actionListener: SearchSheetListener) : BottomSheetDialog(context, R.style.TransparentBottomSheetDialogStyle), DialogInterface.OnShowListener, View.OnClickListener {
    /**
     * The dialog's own sheet container, looked up in initViews and later used for the peek height
     * in expandSheet.
     */
    private lateinit var bottomSheet: FrameLayout
    private val binding: LayoutRideSearchSheetBinding = LayoutRideSearchSheetBinding.inflate(layoutInflater)
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    /**
     * Controls the nested flSearchSheet, not the whole dialog; getSheetState reports this sheet's
     * state.
     */
    private lateinit var searchSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var sessionManager: AppSettings
    /**
     * Only the delayed tooltip check is posted here, so removeCallbacksAndMessages(null) cancels
     * just that; the one-second tooltip start and the button re-enable use their own Handlers and
     * are not cleared.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reference time for the delayed tooltip: delay = timeoutMillis - elapsedMillis, e.g. elapsed
     * 12000 gives an 18000 ms delay; a negative result runs as soon as possible because Handler
     * treats it as zero.
     */
    private val timeoutMillis: Long = 30_000L
    private lateinit var remoteConfigManager: ServiceDataSource
    private var progressAnimator: ObjectAnimator? = null
    private var pulseAnimator: ValueAnimator? = null
    /**
     * Set by showRideSuccess and read by scheduleTooltip; while null no delayed tooltip is
     * scheduled.
     */
    private var rideSuccessEntity: RidesCreateSuccessEntity? = null
    private var biddingTooltip: Tooltip? = null
    /**
     * Set by suppressTooltip and cleared by resumeTooltips; showTooltipIfEligible checks it.
     */
    private var tooltipSuppressed: Boolean = false

    /**
     * setContentView must come first because initViews looks up design_bottom_sheet, which exists
     * only after the content is set, and the two managers must be assigned before initViews reads
     * remoteConfigManager.
     */
    init {
        setContentView(binding.root)
        setCancelable(false)
        setOnShowListener(this)
        sessionManager = AppSettings.getInstance(context)
        remoteConfigManager = IxdenixApplication.getInstance().userSession
        initViews()
    }

    /**
     * One value serves as the inner sheet's peek height and as the safety list's bottom margin, so
     * the list sits just above the collapsed sheet; each call also resets the sheet to expanded on
     * first launch, else collapsed.
     */
    private fun setSheetBottomMargin(bottomMargin: Int) {
        searchSheetBehavior.setPeekHeight(bottomMargin)
        val isFirstLaunch = remoteConfigManager.isFirstLaunch()
        searchSheetBehavior.setState(if (isFirstLaunch) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
        val params = binding.rvSafetyList.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        binding.rvSafetyList.layoutParams = params
    }

    /**
     * Each call builds a new Tooltip anchored above the bidding view and replaces the stored
     * reference; touches inside and outside are set not to dismiss it, so only the "got it" view
     * closes it.
     */
    private fun showBiddingTooltip() {
        biddingTooltip = Tooltip.Builder(context).anchorView(binding.widgetBiddingOffer.getBiddingView()).gravity(Gravity.TOP).margin(context.resources.getDimension(R.dimen.default_16dp)).dismissOnOutsideTouch(false).backgroundColor(ContextCompat.getColor(context, R.color.colorWhite)).contentView(R.layout.tooltip_rides_bidding_offer).highlightShape(1).dismissOnInsideTouch(false).transparentOverlay(false).showArrow(true).padding(0.0f).arrowWidth(20.0f).arrowHeight(12.0f).contentGravity(Gravity.START).build()
        (biddingTooltip?.findViewById(R.id.tvTooltipTitle) as TextView?).let {
            it?.setText(context.getString(R.string.adjust_your_offer))
        }
        (biddingTooltip?.findViewById(R.id.tvTooltipMessage) as TextView?).let {
            it?.setText(context.getString(R.string.you_can_adjust_your_offered_fare_from_here))
        }
        (biddingTooltip?.findViewById(R.id.tvTooltipGotIt) as TextView?).let {
            it?.setOnClickListener {
                biddingTooltip?.dismiss()
            }
        }
        biddingTooltip?.show()
    }

    /**
     * The animator is built once and reused; the names "scale" and "transparency" tie each
     * PropertyValuesHolder to its getAnimatedValue read, so the pulse grows from 0 to full size
     * while fading from opaque to clear over 1500 ms.
     */
    private fun startPulseAnimation() {
        if (pulseAnimator == null) {
            val scale = PropertyValuesHolder.ofFloat("scale", 0f, 1f)
            val transparency = PropertyValuesHolder.ofFloat("transparency", 1f, 0f)
            pulseAnimator = ValueAnimator()
            pulseAnimator?.interpolator = AccelerateDecelerateInterpolator()
            pulseAnimator?.duration = 1500L
            pulseAnimator?.setValues(scale, transparency)
            pulseAnimator?.setEvaluator(FloatEvaluator())
            pulseAnimator?.addUpdateListener { animator ->
                val scaling = animator.getAnimatedValue("scale") as Float
                val transparency = animator.getAnimatedValue("transparency") as Float
                binding.imageViewSearchPulse.setScaleX(scaling)
                binding.imageViewSearchPulse.setScaleY(scaling)
                binding.imageViewSearchPulse.alpha = transparency
            }
        }
        // Infinite restart means the pulse runs until stopAnimations cancels it.
        pulseAnimator?.repeatMode = ValueAnimator.RESTART
        pulseAnimator?.repeatCount = ValueAnimator.INFINITE
        pulseAnimator?.start()
    }

    /**
     * The title depends on the retry flag; the message is one template filled with the captains or
     * riders wording, chosen by the special-city check.
     */
    private fun setSearchingText(isReTry: Boolean) {
        binding.tvSearchingTitle.text = context.getString(if (isReTry) R.string.finding_nearby_rides_again else R.string.finding_nearby_rides)
        binding.tvSearchingMessage.apply {
            if (ServiceStatus.isSpecialCity(context)) {
                text = context.getString(R.string.finding_nearby_rides_message, context.getString(R.string.text_captains))
            } else {
                text = context.getString(R.string.finding_nearby_rides_message, context.getString(R.string.text_riders))
            }
        }
    }

    /**
     * Each animator is cancelled only if running, so this can run before any animation has started
     * or after all have stopped.
     */
    private fun stopAnimations() {
        if (progressAnimator?.isRunning == true) {
            progressAnimator?.cancel()
        }
        if (pulseAnimator?.isRunning == true) {
            pulseAnimator?.cancel()
        }
        if (binding.shimmerContainer.isShimmerStarted()) {
            binding.shimmerContainer.stopShimmer()
        }
    }

    /**
     * Order is pickup, then each stoppage in list order, then drop-off; e.g. two stops give types
     * 1, 3, 3, 2. A null stoppage list adds no middle items and a null stop address becomes an
     * empty string.
     */
    private fun buildDetailItems(entity: RidesCreateSuccessEntity): ArrayList<RideRequestAddressModel> {
        val items = ArrayList<RideRequestAddressModel>()
        // Item types: 1 = pickup, 3 = stoppage, 2 = drop-off
        items.add(RideRequestAddressModel(1, entity.pickupAddress))
        entity.stoppage?.let { stoppages ->
            for (stop in stoppages) {
                items.add(RideRequestAddressModel(3, stop.addressText ?: ""))
            }
        }
        items.add(RideRequestAddressModel(2, entity.dropOffAddress))
        return items
    }

    /**
     * Called one second after showRideSuccess for offer rides; after the flag-gated immediate
     * tooltip, it always queues a delayed eligibility check, timed from how far the search has
     * run.
     */
    private fun scheduleTooltip() {
        val prefsManager = PrefsManager.getInstance()
        // The tooltip is shown right away only once per search session
        if (!prefsManager.getBoolean("key_bidding_tooltip_showed_in_search_session", false)) {
            prefsManager.setBoolean("key_bidding_tooltip_showed_in_search_session", true)
            showBiddingTooltip()
        }
        // Uses the stored entity, so the delay reflects the latest showRideSuccess data.
        rideSuccessEntity?.let { entity ->
            val toolTipDelay = timeoutMillis - entity.elapsedMillis
            handler.postDelayed({ showTooltipIfEligible() }, toolTipDelay)
        }
    }

    /**
     * Shows the tooltip only when RidesUtils.testMode is false, the stored count is below 5,
     * tooltips aren't suppressed, no tooltip is open and the sheet is showing.
     */
    private fun showTooltipIfEligible() {
        val prefsManager = PrefsManager.getInstance()
        val currentCount = prefsManager.getInt("key_bidding_tooltip_count_in_search", 0)
        if (!RidesUtils.testMode && currentCount < 5 && !tooltipSuppressed && biddingTooltip?.isShowing != true && isShowing) {
            // Setting RidesUtils.testMode to true blocks further shows through this method while
            // it stays true, and the persisted count caps them at five.
            RidesUtils.testMode = true
            prefsManager.setInt("key_bidding_tooltip_count_in_search", currentCount + 1)
            showBiddingTooltip()
        }
    }

    /**
     * Animations are stopped even when the sheet is already hidden; the pulse layout is hidden
     * before dismiss().
     */
    private fun dismissSheet() {
        stopAnimations()
        if (isShowing) {
            binding.layoutPulse.visibility = View.INVISIBLE
            dismiss()
        }
    }

    /**
     * A new adapter is built on every call, so a repeated showRideSuccess fully replaces the
     * address list; nested scrolling is off so the list scrolls with its parent.
     */
    private fun bindStoppages(entity: RidesCreateSuccessEntity) {
        val adapter = RequestedAddressAdapter(buildDetailItems(entity))
        binding.layoutTripDetails.rvAddresses.layoutManager = LinearLayoutManager(context)
        binding.layoutTripDetails.rvAddresses.adapter = adapter
        binding.layoutTripDetails.rvAddresses.isNestedScrollingEnabled = false
    }

    /**
     * Progress is counted in milliseconds against rideTimeoutMillis, e.g. timeout 60000, elapsed
     * 15000, remaining 45000 animates 15000 to 60000 over 45 s.
     */
    private fun startProgressAnimation(entity: RidesCreateSuccessEntity) {
        binding.progressBarSearch.progress = entity.progressPercent
        binding.progressBarSearch.max = entity.rideTimeoutMillis
        binding.progressBarSearch.secondaryProgress = entity.rideTimeoutMillis
        // Cancelling the previous animator keeps repeated calls from running two animations on the
        // same bar.
        progressAnimator?.cancel()
        progressAnimator = ObjectAnimator.ofInt(
            binding.progressBarSearch,
            "progress",
            entity.elapsedMillis,
            entity.rideTimeoutMillis
        )
        progressAnimator?.interpolator = AccelerateDecelerateInterpolator()
        // ObjectAnimator rejects a negative duration, so abs keeps a negative remainingMillis from
        // throwing.
        progressAnimator?.duration = abs(entity.remainingMillis.toLong())
        progressAnimator?.start()
    }

    /**
     * The safety list is set up only when remote config is loaded; it scrolls horizontally and the
     * snap helper settles one item in place after a fling.
     */
    private fun initViews() {
        // design_bottom_sheet is the container id from the Material BottomSheetDialog layout; the
        // !! throws if it is absent.
        bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        searchSheetBehavior = BottomSheetBehavior.from(binding.flSearchSheet)
        if (remoteConfigManager.isLoaded()) {
            val services = buildCovidChecklist(context, sessionManager.activeService, true)
            binding.rvSafetyList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvSafetyList.adapter = SafetyItemAdapter(services.safetyItems, 0)
            LinearSnapHelper().attachToRecyclerView(binding.rvSafetyList)
        }
        binding.rlCancel.setOnClickListener(this)
        binding.fabPlatformSearch.setOnClickListener(this)
        // Hidden until expandSheet makes it visible in onShow.
        binding.layoutPulse.visibility = View.INVISIBLE
    }

    /**
     * Runs from onShow; the margin math reads view heights, so the results depend on those views
     * having been laid out by then.
     */
    private fun expandSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Peek height equal to the full sheet height keeps the dialog sheet from collapsing to a
        // shorter height.
        bottomSheetBehavior.setPeekHeight(bottomSheet.height)
        binding.layoutPulse.visibility = View.VISIBLE
        startPulseAnimation()
        // Space left below the trip details, e.g. 900 - 400 - 100 - 90 (30dp) = 310 px; the marker
        // is padded by 72dp plus that value.
        val marginDifference = binding.layoutContentBottom.height - binding.layoutTripDetails.clTripDetails.height - binding.rlCancel.height - (context.resources.getDimension(R.dimen.default_30dp)).toInt()
        val paddingDifference = (context.resources.getDimension(R.dimen.default_72dp)).toInt()
        binding.layoutMarker.setPadding(0, 0, 0, paddingDifference + marginDifference)
        setSheetBottomMargin(marginDifference)
        binding.rvSafetyList.visibility = if (remoteConfigManager.isLoaded()) View.VISIBLE else View.GONE
        binding.shimmerContainer.showShimmer(true)
        binding.widgetBiddingOffer.reset()
    }

    /**
     * Entry point for each search update; it can run more than once for one sheet, and each call
     * restarts the progress animation and rebinds every field from the new entity.
     */
    fun showRideSuccess(entity: RidesCreateSuccessEntity) {
        rideSuccessEntity = entity
        startProgressAnimation(entity)
        setSearchingText(entity.isRedispatched)
        bindStoppages(entity)
        // With a promo both fares and the promo icon are shown; otherwise the drawables are
        // cleared so an icon from an earlier call does not remain.
        if (entity.isSeenWithPromoApplied) {
            binding.layoutTripDetails.tvFare.setFareWithDiscount(
                formatPrice(centsToAmount(entity.estimatedFareCent), context),
                formatPrice(centsToAmount(entity.estimatedFareWithPromoCent), context)
            )
            binding.layoutTripDetails.tvFare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_onride_promo, 0)
        } else {
            binding.layoutTripDetails.tvFare.setFare(
                formatPrice(centsToAmount(entity.estimatedFareCent), context)
            )
            binding.layoutTripDetails.tvFare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Logs the auto-retry event tagged with the active service name only for redispatched
        // searches.
        if (entity.isRedispatched) {
            val eventProperties = Bundle()
            eventProperties.putString("Service ID", AppUtils.getServiceName(sessionManager.activeService))
            IxdenixApplication.getInstance().errorLogger.logEvent("RV2_RideAutoretrySearch", eventProperties)
        }
        val rideOffer = entity.offer
        // The bidding widget is shown only when the entity is an offer model and has a non-null
        // offer; bid changes are forwarded with this entity's rideId.
        if (entity.isOfferModel && rideOffer != null) {
            binding.widgetBiddingOffer.visibility = View.VISIBLE
            binding.widgetBiddingOffer.setBiddingState(
                rideOffer.minFareInCent,
                rideOffer.maxFareInCent,
                entity.estimatedFareCent,
                entity.estimatedFareWithPromoCent,
                entity.isSeenWithPromoApplied,
                true
            )
            binding.widgetBiddingOffer.setCallback(object : RideFareBiddingWidget.CounterOfferCallback {
                override fun onOfferChanged(amount: Int) {
                    actionListener.onBidSubmitted(entity.rideId, amount)
                }
            })
            binding.layoutTripDetails.tvFareNote.text = context.getString(R.string.searching_state_offered_fare_message)
            // Posted on a fresh Handler, so removeCallbacksAndMessages on the shared handler does
            // not cancel it; the isShowing check covers a sheet dismissed during the second.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isShowing) {
                    scheduleTooltip()
                }
            }, 1000)
            // Posted so the widget, just made visible, is laid out before heights are read; this
            // margin does not subtract the widget height.
            binding.widgetBiddingOffer.post {
                val marginDifference = binding.layoutContentBottom.height - binding.layoutTripDetails.clTripDetails.height - binding.rlCancel.height - (context.resources.getDimension(R.dimen.default_30dp)).toInt()
                setSheetBottomMargin(marginDifference)
            }
        } else {
            // The widget height is read before it is set to GONE, so its current measured height
            // is subtracted here.
            val marginDifference = binding.layoutContentBottom.height - binding.layoutTripDetails.clTripDetails.height - binding.rlCancel.height - binding.widgetBiddingOffer.height - (context.resources.getDimension(R.dimen.default_30dp)).toInt()
            setSheetBottomMargin(marginDifference)
            binding.widgetBiddingOffer.visibility = View.GONE
            binding.layoutTripDetails.tvFareNote.text = context.getString(R.string.estimated_fare_may_vary)
        }
        // With no payment info the earlier payment text and icon are left as they were.
        entity.paymentInfo?.let { paymentMethod ->
            binding.layoutTripDetails.tvPaymentMethod.text = paymentMethod.paymentTypeName
            val paymentImageUrl = paymentMethod.paymentIcon
            val paymentImageView: ImageView = binding.layoutTripDetails.ivPaymentMethod
            loadImage(paymentImageUrl, paymentImageView)
        }
        // The masked number is shown in parentheses, e.g. "(**** 1234)"; without autoPay all three
        // auto-pay views are hidden.
        entity.autoPay?.let { autoPay ->
            binding.layoutTripDetails.tvAutoPayNumber.visibility = View.VISIBLE
            binding.layoutTripDetails.tvAutoPayNumber.text = "(" + autoPay.maskedNumber + ")"
            binding.layoutTripDetails.autoPayIndicator.visibility = View.VISIBLE
            autoPay.errorMessage?.let {
                binding.layoutTripDetails.tvAutoPayError.visibility = View.VISIBLE
                binding.layoutTripDetails.clTripDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.color_pay_error_bg))
                binding.layoutTripDetails.tvAutoPayError.text = it.localize(context)
            } ?: run {
                binding.layoutTripDetails.tvAutoPayError.visibility = View.GONE
            }
        } ?: run {
            binding.layoutTripDetails.tvAutoPayNumber.visibility = View.GONE
            binding.layoutTripDetails.autoPayIndicator.visibility = View.GONE
            binding.layoutTripDetails.tvAutoPayError.visibility = View.GONE
        }
    }

    /**
     * Passes the user's counter offer to the bidding widget and shows the offered fare, paired
     * with the promo fare and icon when hasDiscount is true.
     */
    fun updateCounterOffer(userCounterOffer: RidesUserCounterOffer) {
        binding.widgetBiddingOffer.setCounterOffer(userCounterOffer)
        if (userCounterOffer.hasDiscount) {
            binding.layoutTripDetails.tvFare.setFareWithDiscount(
                formatPrice(centsToAmount(userCounterOffer.offeredFare), context),
                formatPrice(centsToAmount(userCounterOffer.estimatedFareWithPromo), context)
            )
            binding.layoutTripDetails.tvFare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_onride_promo, 0)
        } else {
            binding.layoutTripDetails.tvFare.setFare(
                formatPrice(centsToAmount(userCounterOffer.offeredFare), context)
            )
            binding.layoutTripDetails.tvFare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Stops and dismisses the sheet, tells the listener, resets the bidding widget and drops any
     * pending delayed tooltip check.
     */
    fun cancelSearch() {
        dismissSheet()
        actionListener.onSearchCancelled()
        binding.widgetBiddingOffer.reset()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The rlCancel view reports onRetryRequested and is disabled for 500 ms to ignore repeat taps;
     * the platform-search button dismisses and notifies.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        when {
            viewId == binding.rlCancel.id -> {
                binding.rlCancel.isEnabled = false
                actionListener.onRetryRequested()
                disableButtonBriefly()
            }
            viewId == binding.fabPlatformSearch.id -> {
                dismissAndNotify()
            }
        }
    }

    // Back always dismisses the sheet and reports it to the listener (appcompat 1.3's dialog has
    // no back dispatcher, so the dialog's own back is overridden).
    override fun onBackPressed() {
        dismissAndNotify()
    }

    /**
     * The sheet is expanded and measured before the listener hears it is shown.
     */
    override fun onShow(dialog: DialogInterface?) {
        expandSheet()
        actionListener.onSheetShown()
    }

    /**
     * Clears pending delayed checks as well as setting the flag; resumeTooltips only clears the
     * flag and does not reschedule anything.
     */
    fun suppressTooltip() {
        tooltipSuppressed = true
        handler.removeCallbacksAndMessages(null)
    }

    fun resumeTooltips() {
        tooltipSuppressed = false
    }

    /**
     * Uses its own Handler, so cancelSearch and suppressTooltip do not cancel this re-enable.
     */
    private fun disableButtonBriefly() {
        Handler(Looper.getMainLooper()).postDelayed({ binding.rlCancel.isEnabled = true }, 500)
    }

    private fun dismissAndNotify() {
        dismissSheet()
        actionListener.onDismissRequested()
    }

    fun showSnackbar(message: String) {
        // Attached to the dialog window's decor view so it appears over the sheet; window!! throws
        // if the dialog has no window.
        Snackbar.make(window!!.decorView, message, Snackbar.LENGTH_SHORT).show()
    }

    fun getSheetState(): Int {
        // Returns the nested search sheet's state, not the dialog sheet's.
        return searchSheetBehavior.state
    }

    /**
     * Implemented by the host; the sheet only reports user actions and does not itself cancel,
     * retry or submit anything.
     */
    interface SearchSheetListener {
        fun onDismissRequested()
        fun onSearchCancelled()
        fun onRetryRequested()
        fun onBidSubmitted(rideId: String, amount: Int)
        fun onSheetShown()
    }
}
