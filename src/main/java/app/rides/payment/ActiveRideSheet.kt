/*
 * Shows a ride in progress in a bottom sheet. It swaps the host ViewGroup's children for an
 * inflated binding, wraps the host in a BottomSheetBehavior and starts hidden. bindRide copies an
 * ActiveRideInfo into fare, rider, vehicle, ETA, tips, payment, fee-tag and change-banner views,
 * then posts a peek-height calculation that reads the laid-out view heights. The shared global
 * RideSession.rideCount picks the view order, peek height, status colour and icon, and whether
 * cancel is visible. Taps pass through one debounced onClick to the SheetListener, new activities
 * or the clipboard, and adapter callbacks expand the route list or rotate the tip cards on a
 * main-thread timer.
 */
package app.rides.payment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.LocalisedText
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RiderEntity
import com.ixdenix.user.entities.ridesentities.onride.RidesLivePickUpEta
import com.ixdenix.user.entities.ridesentities.onride.RidesVehicleEntity
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.rides.vellanor.view.VellaNorActivity
import app.city.AppSettings
import app.city.FeatureSettings
import app.city.ServiceDataSource
import app.tooltip.ui.Tooltip
import app.order.bidding.RideAnalytics
import app.order.bidding.RidesUtils
import ride.model.InsuranceConfig
import ride.model.RideRequestAddressModel
import ride.model.RideSession
import ride.adapters.FeesAdapter
import ride.adapters.MessageAdapter
import ride.adapters.RequestedAddressAdapter
import app.rider.RiderCompliment
import app.ride.StatusMessage
import app.rider.mapper.RiderMapper
import app.imageui.ImageLoader
import app.ui.binding.ActiveRideSheetBinding
import app.ui.util.capitalize
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.extensions.getColorCompat
import app.ui.util.setBackgroundTintColor
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.getDefaultRiderPhoto
import app.util2.loadImage
import java.util.Locale

/**
 * Bottom sheet for the ride in progress. It replaces every child of the given ViewGroup with its
 * own layout. Most of its layout and visibility choices branch on RideSession.rideCount,
 * where 11 and 12 are the statuses before the trip starts and 13 is the trip itself, as the
 * comments below use them.
 */
class ActiveRideSheet(
        view: ViewGroup, private val listener: SheetListener
) : View.OnClickListener, RequestedAddressAdapter.RequestedAddressListener, MessageAdapter.MessageActionListener,
        FeesAdapter.FeesListener {
    private val binding: ActiveRideSheetBinding
    /**
     * Behavior of the host view, not of the inflated root; hideSheet and updateSheetForRideStatus
     * turn hideable on, and updateSheetPeek turns it off.
     */
    private val bottomSheet: BottomSheetBehavior<*>
    private val rootView: ViewGroup
    private val context: Context
    private val preferences: PrefsManager
    /**
     * Application-wide userSession. Its isLoaded drives the promo views, its isReady goes into the
     * chat config, and it supplies the per-city insurance text for the tip cards.
     */
    private val remoteConfig: ServiceDataSource
    private val appSettings: AppSettings
    /**
     * Backing list shared with routeAdapter. With one entry it holds only the drop-off
     * (collapsed). Once expanded it holds pickup, then each stoppage, then drop-off, and
     * onAddressListChanged uses the size to tell the two states apart.
     */
    private val routeAddresses: ArrayList<RideRequestAddressModel> = ArrayList()
    private var routeAdapter: RequestedAddressAdapter? = null
    /**
     * Last ride given to bindRide, or null after bindRide(null); click handlers, bindPickupEta and
     * bindTips read it instead of taking a parameter.
     */
    private var rideInfo: ActiveRideInfo? = null
    /**
     * Built lazily by showRiderTooltip and set back to null on dismissal, so each new show after a
     * dismissal builds a fresh tooltip.
     */
    private var tooltip: Tooltip? = null
    /**
     * True for 500 ms after a handled tap; onClick returns early while it is set.
     */
    private var clickDebounced = false

    /**
     * Used only to post and remove autoScrollRunnable. The other delayed jobs in this class use
     * their own short-lived Handlers, so stopAutoScroll cannot cancel them.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Tip type codes currently listed; cleared and refilled by bindTips, and the same list object
     * goes into each new MessageAdapter, while advanceAutoScroll uses its size for wrapping.
     */
    private val tipTypes: ArrayList<Int> = ArrayList()
    /**
     * Horizontal manager reused across every bindTips call so advanceAutoScroll can read the first
     * visible position from the manager the list is using.
     */
    private val layoutManager: LinearLayoutManager
    /**
     * Holds the result of postDelayed, so it is true once a scroll step has been queued. It stays
     * true after the step runs, until the next non-idle scroll state clears it.
     */
    private var autoScrollPending = false

    private val autoScrollRunnable: Runnable = Runnable { advanceAutoScroll() }

    /**
     * Keeps the tips rotating. A drag or settle cancels any pending step, and returning to idle
     * queues the next step 3 s later. Each smooth scroll started by advanceAutoScroll itself goes
     * through settling and back to idle, so the cycle repeats roughly every 3 s until the user
     * drags the list.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startAutoScroll()
            } else if (autoScrollPending) {
                stopAutoScroll()
            }
        }
    }


    /**
     * The order matters: context is needed to inflate, the inflated root must be inside the host
     * before the behavior is looked up, and the sheet is hidden before the host is made visible so
     * it never shows a frame in the wrong state.
     */
    init {
        rootView = view
        context = rootView.context

        binding = ActiveRideSheetBinding.inflate(LayoutInflater.from(context))

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Any views the host already held are dropped, so the host contains only this sheet's
        // layout.
        rootView.removeAllViews()
        rootView.addView(binding.root)

        preferences = PrefsManager.getInstance()
        remoteConfig = IxdenixApplication.getInstance().userSession
        appSettings = AppSettings.getInstance(context)

        bindClickListeners()

        // BottomSheetBehavior.from throws unless the host's layout params are CoordinatorLayout
        // params carrying a BottomSheetBehavior, so the host must be set up as a bottom sheet in a
        // CoordinatorLayout.
        bottomSheet = BottomSheetBehavior.from(rootView)
        hideSheet()

        view.setVisibility(View.VISIBLE)

        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // ride status 13: the sheet expands to the trip info only
                        if (RideSession.rideCount == 13) {
                            // While on the trip, expanding raises the peek to the drag icon,
                            // status, vehicle and trip-info heights plus the default_40dp
                            // dimension. For example, heights of 20, 60, 80 and 100 px with 80 px
                            // for the dimension give a peek of 340 px, so a later collapse stops
                            // just below the trip info.
                            val minHeight: Int = (binding.dragIcon.getHeight()
                                    + binding.rideStatusLayout.getHeight() + binding.vehicleInfoLayout.getHeight()
                                    + binding.tripInfoLayout.getHeight()
                                    + context.resources.getDimension(R.dimen.default_40dp).toInt())
                            this@ActiveRideSheet.bottomSheet.setPeekHeight(minHeight)
                        }
                    }
                    else -> {}
                }
                // The host hears about every state, including hidden and dragging, after any peek
                // change above.
                listener.onSheetStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Do nothing
            }
        })
    }

    /**
     * Null clears only the four text fields in clearFields; images, visibility and fare keep their
     * last values. Otherwise views are reordered first so the constraint chain matches the status,
     * and the route list is reset to just the drop-off before the other views are bound.
     */
    fun bindRide(ride: ActiveRideInfo?) {
        rideInfo = ride
        binding.scrollView.scrollTo(0, 0)
        if (ride != null) {
            reorderSheetViews()
            binding.businessTagText.setVisibility(if (ride.isBusinessEnable) View.VISIBLE else View.GONE)
            binding.tripIdText.text = "#" + ride.hashedId
            setupRouteAdapter(ride)
            updatePromoVisibility()
            setContactMode(appSettings.isInAppChatActive)
            bindFare(ride)
            bindRider(ride)
            bindVehicle(ride)
            bindPickupEta(ride.pickupEta)
            maybeShowTooltip(ride.rideType)
            bindTips()
            bindPaymentInfo(ride)
            bindRideTags(ride)
            bindChangeBanner(ride)
            // Shown only when multi-stop editing is active and the ride still has edits left.
            binding.addEditDestinationText.setVisibility(if (shouldShowCovidBanner(ride)) View.VISIBLE else View.GONE)
        } else {
            clearFields()
        }
        // The peek is worked out from measured heights, so it is posted to run after the current
        // main-thread work instead of reading the sizes the views had before being rebound.
        binding.activeRideMessagesList.post { updateSheetPeek() }
    }

    /**
     * True only when the multi-stop config is active and remainingEdits is above zero. The result
     * controls addEditDestinationText, not covidSafetyLayout.
     */
    private fun shouldShowCovidBanner(ride: ActiveRideInfo): Boolean {
        return appSettings.getMultiStopConfig().isActive && ride.remainingEdits > 0
    }

    /**
     * covidSafetyLayout follows isPromoEnabled alone. copyBorder is also shown during the trip
     * (status 13) even when promo is off.
     */
    private fun updatePromoVisibility() {
        val promoEnabled = isPromoEnabled
        binding.covidSafetyLayout.setVisibility(if (promoEnabled) View.VISIBLE else View.GONE)
        binding.copyBorder.setVisibility(if (promoEnabled || RideSession.rideCount == 13) View.VISIBLE else View.GONE)

    }

    /**
     * Read fresh on each access. bindSybeVio also uses it for wearingMaskText, so both views
     * follow the same loaded flag.
     */
    private val isPromoEnabled: Boolean
        get() = remoteConfig.isLoaded()

    /**
     * A new adapter is built on each bind over the shared list, which holds only the drop-off
     * again. Nested scrolling is turned off so the list moves with the sheet's scrollView instead
     * of scrolling by itself.
     */
    private fun setupRouteAdapter(ride: ActiveRideInfo) {
        routeAddresses.clear()
        routeAddresses.add(buildDestinationAddress(ride))
        routeAdapter = RequestedAddressAdapter(routeAddresses, true, this)
        binding.addressesList.setLayoutManager(LinearLayoutManager(context))
        binding.addressesList.setAdapter(routeAdapter)
        binding.addressesList.setNestedScrollingEnabled(false)
    }

    // With ride status 11 or 12 the rider info view goes above the ride info view
    private fun reorderSheetViews() {
        when (RideSession.rideCount) {
            11, 12 -> applyChainConstraints(binding.riderInfoLayout.getId(), binding.rideInfoLayout.getId())

            else -> applyChainConstraints(binding.rideInfoLayout.getId(), binding.riderInfoLayout.getId())
        }
    }

    /**
     * Clones the current constraints of activeRideLayout so every other constraint is kept. It
     * then chains topId under vehicleInfoLayout, bottomId under topId, and covidSafetyLayout under
     * bottomId with the default_16dp margin. For status 12 the order becomes vehicle, rider info,
     * ride info, covid safety.
     */
    private fun applyChainConstraints(topId: Int, bottomId: Int) {
        val margin: Int = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val constraints: ConstraintSet = ConstraintSet()
        constraints.clone(binding.activeRideLayout)

        constraints.connect(topId, ConstraintSet.TOP, binding.vehicleInfoLayout.getId(), ConstraintSet.BOTTOM, 0)
        constraints.connect(bottomId, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM, 0)
        constraints.connect(binding.covidSafetyLayout.getId(), ConstraintSet.TOP, bottomId, ConstraintSet.BOTTOM, margin)

        constraints.applyTo(binding.activeRideLayout)
    }

    /**
     * For status 11 or 12 the peek covers drag icon, status, vehicle and rider info plus
     * default_20dp, less the messages list height. Any other status uses ride info plus
     * default_28dp instead. During the trip, expanding later replaces this value with the
     * trip-info sum in the sheet callback.
     */
    private fun updateSheetPeek() {
        val peekHeight = if (RideSession.rideCount == 11 || RideSession.rideCount == 12) {
            binding.dragIcon.getHeight() + binding.rideStatusLayout.getHeight() + binding.vehicleInfoLayout.getHeight() + binding.riderInfoLayout.getHeight() + context.resources.getDimension(R.dimen.default_20dp).toInt() - binding.activeRideMessagesList.getHeight()
        } else {
            binding.dragIcon.getHeight() + binding.rideStatusLayout.getHeight() + binding.vehicleInfoLayout.getHeight() + binding.rideInfoLayout.getHeight() + context.resources.getDimension(R.dimen.default_28dp).toInt()
        }
        // Made non-hideable before collapsing so the user cannot swipe the sheet away. hideSheet
        // and updateSheetForRideStatus turn hiding back on when they hide it.
        bottomSheet.setHideable(false)
        bottomSheet.setPeekHeight(peekHeight)
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    //region Private Methods
    private fun setContactMode(isChatEnabled: Boolean) {
        binding.widgetContainer.setVisibility(if (isChatEnabled) View.VISIBLE else View.GONE)
        binding.contactCard.setVisibility(if (isChatEnabled) View.GONE else View.VISIBLE)

        if (!isChatEnabled) {
            binding.contactText.text = context.getString(R.string.txt_contact_rider)
        }
    }

    /**
     * Every registered view goes to this class's onClick, which picks the action by view id, so a
     * view added here needs a matching branch there.
     */
    private fun bindClickListeners() {
        binding.cancelRideLayout.setOnClickListener(this)
        binding.shareRideLayout.setOnClickListener(this)
        binding.messageWidget.setOnClickListener(this)
        binding.callIcon.setOnClickListener(this)
        binding.contactCard.setOnClickListener(this)
        binding.vellaNorLayout.setOnClickListener(this)
        binding.covidSafetyLayout.setOnClickListener(this)
        binding.topComplimentLayout.setOnClickListener(this)
        binding.addEditDestinationText.setOnClickListener(this)
        binding.rideFeeMessagesLayout.setOnClickListener(this)
        binding.copyLayout.setOnClickListener(this)
    }

    /**
     * The tooltip is built once per lifetime and anchored to vellaNorLayout. Ride types 1 and 6
     * get the rider-profile title and message, and any other type gets the captain-profile text.
     * If it is already showing the method returns without showing it again.
     */
    private fun showRiderTooltip(rideType: Int) {
        if (tooltip == null) {
            tooltip = Tooltip.TooltipBuilder(context)
                    .anchorView(binding.vellaNorLayout)
                    .offset(48)
                    .cancelable(false)
                    .backgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                    .layout(R.layout.tooltip_rider_profile)
                    .arrowPosition(1)
                    .outsideTouchable(false)
                    .showArrow(false)
                    .onDismissListener { tip: Tooltip -> onTooltipDismissed(tip) }
                    .clickable(false)
                    .focusable(true)
                    .gravity(Gravity.START)
                    .elevation(8f)
                    .width(48f)
                    .height(24f)
                    .build()

            // The nullable casts let a layout without one of these ids just skip that view's
            // setup.
            val titleView: TextView? = tooltip?.findViewById(R.id.tvTooltipTitle) as TextView?
            val messageView: TextView? = tooltip?.findViewById(R.id.tvTooltipMessage) as TextView?
            val gotItButton: TextView? = tooltip?.findViewById(R.id.tvGotIt) as TextView?

            titleView?.setText(context.getString(if (rideType == 1 || rideType == 6) R.string.rider_profile else R.string.captain_profile))
            messageView?.setText(context.getString(if (rideType == 1 || rideType == 6) R.string.rider_profile_message else R.string.captain_profile_message))


            // Got it records the preference and then dismisses the tooltip, which leads to
            // onTooltipDismissed.
            gotItButton?.setOnClickListener { view: View? -> onTooltipGotIt(view) }
        }

        if (tooltip!!.isShowing) {
            return
        }

        tooltip!!.show()
    }

    /**
     * Dropping the reference makes the next showRiderTooltip build a new tooltip. When the sheet
     * is not already hidden, the host is asked to dismiss it.
     */
    private fun onTooltipDismissed(tip: Tooltip) {
        tooltip = null
        if (currentSheetState != BottomSheetBehavior.STATE_HIDDEN) {
            requestSheetDismiss()
        }
    }

    /**
     * Storing 1 makes the count check in maybeShowTooltip fail from now on, so later binds request
     * a dismiss instead of scheduling the tooltip.
     */
    private fun onTooltipGotIt(view: View?) {
        preferences.setInt("rider_profile_tooltip_count", 1)
        tooltip?.dismiss()
    }

    private fun requestSheetDismiss() {
        listener.onSheetDismissRequested()
    }

    /**
     * Runs on each bindRide. With a stored count below 1 it shows the tooltip after 500 ms.
     * Otherwise it calls requestSheetDismiss straight away, so the host's onSheetDismissRequested
     * fires on every bind once Got it has been tapped.
     */
    private fun maybeShowTooltip(rideType: Int) {
        val tooltipShownCount = preferences.getInt("rider_profile_tooltip_count", 0)
        if (tooltipShownCount < 1) {
            Handler(Looper.getMainLooper()).postDelayed({ showTooltipIfVisible(rideType) }, 500)
        } else {
            requestSheetDismiss()
        }
    }

    /**
     * The 500 ms delay can outlast the sheet's attachment, so the anchor is checked before
     * showing.
     */
    private fun showTooltipIfVisible(rideType: Int) {
        if (AppUtils.isViewAttached(binding.root)) {
            showRiderTooltip(rideType)
        }
    }

    private fun startAutoScroll() {
        // postDelayed returns true when the runnable was queued, and that result becomes the
        // pending flag.
        autoScrollPending = handler.postDelayed(autoScrollRunnable, 3000)
    }

    private fun stopAutoScroll() {
        autoScrollPending = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    private fun advanceAutoScroll() {
        // Wraps with the modulo. With 2 tips and item 1 first visible, (1 + 1) % 2 = 0, so it
        // scrolls back to the first. When nothing is visible, findFirstVisibleItemPosition returns
        // -1 and (-1 + 1) % n also gives 0.
        val nextPosition: Int = (layoutManager.findFirstVisibleItemPosition() + 1) % tipTypes.size
        binding.activeRideMessagesList.smoothScrollToPosition(if (nextPosition >= tipTypes.size) 0 else nextPosition)
    }

    private fun hideFareList() {
        // Both toggles animate the root over 150 ms. The arrow sits at 180° while the list is
        // collapsed and at 360°, which looks the same as 0°, while it is expanded.
        TransitionManager.beginDelayedTransition(binding.root, AutoTransition().setDuration(150))
        binding.activeRideFeesList.setVisibility(View.GONE)
        binding.rideFeeArrow.setRotation(180f)
    }

    private fun showFareList() {
        TransitionManager.beginDelayedTransition(binding.root, AutoTransition().setDuration(150))
        binding.activeRideFeesList.setVisibility(View.VISIBLE)
        binding.rideFeeArrow.setRotation(360f)
    }

    // Address types: 1 - pickup, 2 - drop off, 3 - stoppage
    private fun buildDestinationAddress(info: ActiveRideInfo): RideRequestAddressModel {
        // The collapsed route shows only the drop-off, type 2.
        return RideRequestAddressModel(2, info.dropOffAddress)
    }

    /**
     * Expects routeAddresses to hold only the drop-off. It inserts pickup at 0 and then each
     * stoppage after it in order, so with two stoppages the list becomes pickup, s1, s2, drop-off:
     * three items inserted at the start. A null stoppage text becomes an empty string.
     */
    private fun buildRouteAddresses(info: ActiveRideInfo): ArrayList<RideRequestAddressModel> {
        routeAddresses.add(0, RideRequestAddressModel(1, info.pickupAddress))
        var index = 1
        val stoppages = info.stoppages
        if (stoppages != null) {
            for (stoppage in stoppages) {
                routeAddresses.add(index++, RideRequestAddressModel(3, stoppage.addressText ?: ""))
            }
        }
        return routeAddresses
    }

    /**
     * Taps while the flag is set do not reschedule the reset, so the 500 ms window always counts
     * from the first tap.
     */
    private fun debounceClicks() {
        if (!clickDebounced) {
            clickDebounced = true

            Handler(Looper.getMainLooper()).postDelayed({ clickDebounced = false }, 500)
        }
    }

    /**
     * Only these four texts are cleared when the ride is null.
     */
    private fun clearFields() {
        binding.riderNameText.text = ""
        binding.sybeVioText.text = ""
        binding.regNumberText.text = ""
        binding.modelNameText.text = ""
    }

    //endregion
    //region Show/Hide Sheet
    fun hideSheet() {
        // The tooltip is anchored to vellaNorLayout, so it is dismissed before the sheet is
        // hidden.
        if (tooltip != null && tooltip!!.isShowing) {
            tooltip!!.dismiss()
        }
        // A non-hideable behavior will not move to STATE_HIDDEN, so hiding is enabled first.
        bottomSheet.setHideable(true)
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun collapseSheet() {
        // Collapses to whatever peek updateSheetPeek or the expanded-state callback last set.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Ride status 11 or 12 shows the cancel option, 13 hides it, any other status hides the sheet
     */
    fun updateSheetForRideStatus() {
        when (RideSession.rideCount) {
            11, 12 -> {
                binding.cancelRideLayout.setVisibility(View.VISIBLE)
                binding.cancelRideDivider.setVisibility(View.VISIBLE)
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            13 -> {
                binding.cancelRideLayout.setVisibility(View.GONE)
                binding.cancelRideDivider.setVisibility(View.GONE)
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            else -> {
                // Like hideSheet, but a visible tooltip is not dismissed first.
                bottomSheet.setHideable(true)
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
    }

    /**
     * Current peek in pixels, as set by updateSheetPeek or the expanded-state callback.
     */
    val sheetPeekHeight: Int
        get() = bottomSheet.peekHeight

    val currentSheetState: Int
        get() = bottomSheet.state
    //endregion
    //region Ride
    /**
     * On Status changed, ride status messages
     */
    fun bindPickupEta(eta: RidesLivePickUpEta?) {
        // A null ETA hides the duration text. The status title still comes from rideInfo, so a
        // null rideInfo clears it.
        if (eta != null) {
            binding.durationText.setVisibility(View.VISIBLE)
            binding.durationText.text = RidesUtils.formatEta(context, eta.durationInSecond)
        } else {
            binding.durationText.setVisibility(View.GONE)
        }

        binding.rideStatusText.text = if (rideInfo != null) rideInfo!!.onRideTitle else null
        // Status 11 and 12 use the normal text colour; every other status uses green.
        binding.rideStatusText.setTextColor(ContextCompat.getColor(context, if (RideSession.rideCount == 11 || RideSession.rideCount == 12) R.color.text_color_normal else R.color.text_color_green))
        // Before the trip starts, an ETA that rounds to 0 minutes plays the arrived animation, and
        // any other or missing ETA plays on-the-way. Any other status plays ride-started.
        ImageLoader.create(context)
                .loadResource(if ((RideSession.rideCount == 11 || RideSession.rideCount == 12)) (if (eta != null && RidesUtils.etaMinutes(eta.durationInSecond) == 0) R.raw.rider_arrived else R.raw.rider_on_the_way) else R.raw.ride_started)
                .into(binding.rideStatusIcon)
    }

    /**
     * Bind driver profile info
     */
    private fun bindRider(ride: ActiveRideInfo) {
        // A null rider leaves the previous rider's views as they were.
        val rider: RiderEntity? = ride.rider
        if (rider != null) {
            binding.riderNameText.text = rider.name
            bindSybeVio(rider)
            loadImage(rider.profilePic, binding.aldeNix,
                    placeholder = getDefaultRiderPhoto(context), error = getDefaultRiderPhoto(context))

            // The border image is loaded from vaccinationState; without it the border falls back
            // to the red circle drawable.
            val vaccinationState = rider.vaccinationState
            if (vaccinationState != null) {
                loadImage(vaccinationState, binding.aldeNixBorder,
                        placeholder = getDefaultRiderPhoto(context), error = getDefaultRiderPhoto(context))
            } else {
                binding.aldeNixBorder.setImageResource(R.drawable.bg_red_circle_border)
            }
        }
    }

    /**
     * Both title and icon are needed to show the compliment. The shimmer becomes INVISIBLE when
     * shown, which keeps its space, and GONE when not, which frees it.
     */
    fun bindRiderCompliment(riderComplimentEntity: RiderCompliment) {
        if (!riderComplimentEntity.title.isNullOrEmpty() && !riderComplimentEntity.icon.isNullOrEmpty()) {
            binding.complimentShimmer.setVisibility(View.INVISIBLE)
            binding.tripsDivider.setVisibility(View.VISIBLE)
            binding.topComplimentText.text = riderComplimentEntity.title
            ImageLoader.create(context)
                    .loadPath(riderComplimentEntity.icon)
                    .into(binding.topComplimentIcon)
        } else {
            binding.complimentShimmer.setVisibility(View.GONE)
            binding.tripsDivider.setVisibility(View.GONE)
        }
    }

    private fun bindSybeVio(rider: RiderEntity) {
        // Null or empty rating shows "N/A" with a gray star; otherwise the rating string appears
        // unchanged beside an orange star.
        if (rider.rating.isNullOrEmpty()) {
            binding.sybeVioText.text = String.format(Locale.US, "%s", "N/A")
            binding.sybeVioText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_gray_small, 0, 0, 0)
        } else {
            binding.sybeVioText.text = String.format(Locale.US, "%s", rider.rating)
            binding.sybeVioText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_orange_small, 0, 0, 0)
        }

        val completedTrips: Int? = rider.completedTrips
        // Null or 0 hides the trip count and its divider. Otherwise 1 gives "1  Trip " and 5 gives
        // "5  Trips ", with the spaces exactly as concatenated.
        if (completedTrips != null && completedTrips != 0) {
            binding.ratingDivider.setVisibility(View.VISIBLE)
            binding.riderTripsText.setVisibility(View.VISIBLE)
            binding.riderTripsText.text = completedTrips.toString() + " " + (if (completedTrips < 2) " Trip " else " Trips ")
        } else {
            binding.ratingDivider.setVisibility(View.GONE)
            binding.riderTripsText.setVisibility(View.GONE)
        }
        // Follows the same promo flag as covidSafetyLayout.
        binding.wearingMaskText.setVisibility(if (isPromoEnabled) View.VISIBLE else View.GONE)
    }

    private fun bindVehicle(ride: ActiveRideInfo) {
        // Nothing is bound unless both the rider and the vehicle exist, and a null regNumber keeps
        // the previous plate text.
        val riderEntity: RiderEntity? = ride.rider
        if (riderEntity != null) {
            val vehicle: RidesVehicleEntity? = riderEntity.vehicleEntity
            if (vehicle != null) {
                // Load vehicle type icon
                loadImage(vehicle.icon, binding.vehicleTypeIcon)

                // Bind vehicle information
                val regNumber = vehicle.regNumber
                if (regNumber != null) binding.regNumberText.text = regNumber

                // car model
                var hasCarModel = false
                if (!vehicle.carModels.isNullOrEmpty()) {
                    hasCarModel = true
                    binding.modelNameText.setVisibility(View.VISIBLE)
                    binding.modelNameText.text = vehicle.carModels
                } else {
                    binding.modelNameText.setVisibility(View.GONE)
                }

                // color
                var hasColor = true
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as an unknown colour name. The catch then hides both colour views that were
                // just made visible, logs the error and counts the colour as missing. "red" parses
                // and shows "Red" in red.
                try {
                    if (!vehicle.color.isNullOrEmpty()) {
                        binding.vehicleColorText.setVisibility(View.VISIBLE)
                        binding.vehicleColorView.setVisibility(View.VISIBLE)
                        binding.vehicleColorText.text = vehicle.color.capitalize()
                        binding.vehicleColorText.setTextColor(Color.parseColor(vehicle.color))
                        binding.vehicleColorView.setBackgroundTintColor(vehicle.color)
                    } else {
                        binding.vehicleColorText.setVisibility(View.GONE)
                        binding.vehicleColorView.setVisibility(View.GONE)
                        hasColor = false
                    }
                } catch (e: Exception) {
                    binding.vehicleColorText.setVisibility(View.GONE)
                    binding.vehicleColorView.setVisibility(View.GONE)
                    IxdenixApplication.getInstance().errorLogger.logException(e)
                    hasColor = false
                }

                // adjust layout
                if (!hasColor && !hasCarModel) {
                    binding.vehicleModelLayout.setVisibility(View.GONE)
                    binding.regNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                } else {
                    binding.vehicleModelLayout.setVisibility(View.VISIBLE)
                    binding.regNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
            }
        }
    }
    //endregion
    //region Tips
    /**
     * Tip types: 1 - insurance message, 7 - tiles game, 8 - intercity trip
     */
    private fun bindTips() {
        // Rebuilt on each bind, with the insurance tip first when there is one.
        tipTypes.clear()

        // insurance tip
        val cityInfo: InsuranceConfig.Insurance? = remoteConfig.getCityInfo(appSettings.getCurrentCity().toInt())
        // Null when the city has no insurance config or no message in the current language for the
        // ongoing state.
        val insuranceMessage: CharSequence? = if (cityInfo != null) cityInfo.textFor(cityInfo.getOngoing(), AppUtils.getLanguageCode(context))?.getMsg() else null
        if (!insuranceMessage.isNullOrEmpty()) {
            tipTypes.add(1)
        }

        // Intercity
        if (rideInfo != null && rideInfo!!.isInterCityTrip()) {
            tipTypes.add(8)
        } else if (FeatureSettings.isTilesEnabled(context) && appSettings.getCountryId() == "1") {
            // tilesgame
            tipTypes.add(7)
        }

        if (tipTypes.isEmpty()) {
            binding.activeRideMessagesList.setVisibility(View.GONE)
            stopAutoScroll()
        } else {
            binding.activeRideMessagesList.setVisibility(View.VISIBLE)
            binding.activeRideMessagesList.setLayoutManager(layoutManager)
            // Removing before adding keeps repeated binds from stacking copies of the listener,
            // which would each queue scroll steps.
            binding.activeRideMessagesList.removeOnScrollListener(scrollListener)
            binding.activeRideMessagesList.addOnScrollListener(scrollListener)
            binding.activeRideMessagesList.setAdapter(MessageAdapter(tipTypes, appSettings.getActiveService(), this, true))
            startAutoScroll()
        }
    }

    //endregion
    //region Upgradation
    /**
     * 1 - upgraded
     * -1 - changed
     */
    private fun bindChangeBanner(ride: ActiveRideInfo) {
        // Only 1 (upgraded) and -1 (changed) show the banner, and both use the same green styling;
        // null or any other value hides it.
        val upgradationStatus = ride.serviceStatus
        if (upgradationStatus == null || (upgradationStatus != 1 && upgradationStatus != -1)) {
            binding.upgradationStatusLayout.setVisibility(View.GONE)
            return
        }

        binding.upgradationStatusLayout.setVisibility(View.VISIBLE)
        binding.upgradationStatusLayout.setBackgroundColor(getColorCompat(context, R.color.color_light_green))
        binding.upgradationTitleText.text = context.getString(if (upgradationStatus == 1) R.string.your_ride_have_been_upgraded_to else R.string.your_ride_have_been_changed_to)
        binding.upgradationTitleText.setTextColor(getColorCompat(context, R.color.text_color_green))
        binding.upgradationStatusText.setBackgroundResource(R.drawable.bg_rounded_green_fill_4dp)
        binding.upgradationStatusText.text = ride.substituteServiceName
    }
    //endregion
    //region Fare
    /**
     * Bind fare text view
     */
    private fun bindFare(ride: ActiveRideInfo) {
        // With a promo, the original and discounted estimates both go into setFareWithDiscount,
        // and the promo icon is added. Without one, the plain estimate is shown and any leftover
        // drawable is cleared. Both amounts go from cents through centsToAmount and formatPrice
        // with the ride's currency symbol.
        val currencySymbol: String? = ride.currencySymbol
        if (ride.seenWithPromoApplied) {
            binding.fareText.setFareWithDiscount(
                    formatPrice(centsToAmount(ride.estimatedFareCent), context, currencySymbol),
                    formatPrice(centsToAmount(ride.estimatedFareWithPromoCent), context, currencySymbol))
            binding.fareText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_onride_promo, 0, 0, 0)
        } else {
            binding.fareText.setFare(formatPrice(centsToAmount(ride.estimatedFareCent), context, currencySymbol))
            binding.fareText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Bind the fee tags of the ride: 1 - pickup fee, 2 - waiting fee, 3 - cancellation fee
     */
    private fun bindRideTags(entity: ActiveRideInfo) {
        // Codes are added in the order 1, 2, 3. The header row is hidden when none apply. The
        // list's own visibility is left alone, so an expanded fee list stays expanded across
        // binds.
        val fees: ArrayList<Int> = ArrayList()
        if (entity.isPickupFeeActive()) {
            fees.add(1)
        }

        if (entity.hasWaitingFee()) {
            fees.add(2)
        }

        if (entity.hasCancellationFee()) {
            fees.add(3)
        }

        binding.activeRideFeesList.setLayoutManager(LinearLayoutManager(context))
        binding.activeRideFeesList.setAdapter(FeesAdapter(fees, this))
        binding.rideFeeMessagesLayout.setVisibility(if (fees.isEmpty()) View.GONE else View.VISIBLE)
    }
    //endregion
    //region Payment
    /**
     * Shows the payment method, the auto pay masked number
     * and the auto pay error message if there is one
     */
    private fun bindPaymentInfo(ride: ActiveRideInfo) {
        // A null paymentInfo keeps the previous method text and icon.
        val paymentInfo = ride.paymentInfo
        if (paymentInfo != null) {
            binding.paymentMethodText.text = paymentInfo.paymentTypeName
            loadImage(paymentInfo.paymentIcon, binding.paymentMethodIcon)
        }

        // The background is reset to white before the error check so an earlier error tint does
        // not carry over.
        binding.paymentMethodLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        val autoPay: AutoPay? = ride.autoPay
        if (autoPay != null) {
            binding.payNumberText.setVisibility(View.VISIBLE)
            // The masked number is wrapped in parentheses, so "x" displays as "(x)".
            binding.payNumberText.text = "(" + autoPay.maskedNumber + ")"
            binding.autoPayTag.setVisibility(View.VISIBLE)
            val errorMessage: LocalisedText? = autoPay.errorMessage
            if (errorMessage != null) {
                binding.payErrorMessageText.setVisibility(View.VISIBLE)
                binding.paymentMethodLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_pay_error_bg))
                binding.payErrorMessageText.text = errorMessage.localize(context)
            } else {
                binding.payErrorMessageText.setVisibility(View.GONE)
            }
        } else {
            binding.payNumberText.setVisibility(View.GONE)
            binding.payErrorMessageText.setVisibility(View.GONE)
            binding.autoPayTag.setVisibility(View.GONE)
        }
    }
    //endregion
    //region PickUp Eta
    override fun onRefresh() {
        // Logs the pickup-line event for the active service, then hands the action to the host.
        RideAnalytics.trackEventForService("RV2_PickupLineClick", appSettings.getActiveService())
        listener.onPickupLineClick()
    }
    //endregion
    //region On Click Events
    override fun onClick(view: View?) {
        // Checked before any branch, and debounceClicks runs after every tap, including ids that
        // match no branch.
        if (clickDebounced) {
            return
        }

        val serviceId: Int = appSettings.getActiveService()
        when (view?.id) {
            R.id.ivCall, R.id.cvContact -> {
                val rider: RiderEntity? = rideInfo?.rider
                if (rider != null) {
                    try {
                        // The host hears about the call before dialing. The cast needs the sheet's
                        // context to be an Activity, since only ActivityNotFoundException is
                        // caught and logged.
                        listener.onCallRider()
                        AppUtils.dialPhone(rider.number, context as Activity)
                        RideAnalytics.trackContactDriver(serviceId)
                    } catch (e: ActivityNotFoundException) {
                        IxdenixApplication.getInstance().errorLogger.logException(e)
                    }
                }
            }

            R.id.wgMessage -> {
                val ride = rideInfo
                // Chat opens only with a known driverId. The badge is cleared first, and the ride
                // itself goes into the chat intent's "RidesRootEntity" extra alongside the
                // ChatConfig.
                if (ride != null && ride.driverId != null) {
                    // clear unread badge of chat icon
                    clearChatBadge()
                    RideAnalytics.trackRiderMessageTapped(serviceId)
                    val isReady = remoteConfig.isReady()
                    val intent: Intent = IxdenixChatActivity.createIntent(context, ChatConfig(
                            AndroidUtils.getAndroidId(context),
                            ride.rideId,
                            "ride",
                            AppUtils.getLanguageCode(context),
                            true,
                            ride.driverId.toString(),
                            null,
                            ride.countryId,
                            null,
                            isReady))
                    intent.putExtra("RidesRootEntity", ride)
                    context.startActivity(intent)
                }
            }

            R.id.layoutShareRide -> shareRide()
            R.id.layoutCancelRide -> listener.onCancelRide()
            R.id.layoutCovidSafety -> listener.onCovidSafetyClick()
            R.id.layoutVellaNor -> {
                val ride = rideInfo
                // The profile screen opens only when the ride has a rider, using RiderMapper to
                // build its input.
                if (ride != null && ride.rider != null) {
                    context.startActivity(VellaNorActivity.createIntent(context, RiderMapper.toRideProfile(ride)))
                    RideAnalytics.trackEventForRideType("RV2_VellaNorClicked", serviceId)
                }
            }

            R.id.tvAddEditDestination -> {
                // The active service's name goes into the logged event bundle before the host is
                // told.
                val data: Bundle = Bundle()
                data.putString("Service", AppUtils.getServiceName(serviceId))
                IxdenixApplication.getInstance().errorLogger.logEvent("RV2_Add_Edit_DestinationClicked", data)
                listener.onStopAddedEvent()
            }

            // Toggles on the fee list's current visibility instead of keeping a separate flag.
            R.id.rlRideFeeMessages -> if (binding.activeRideFeesList.getVisibility() == View.VISIBLE) {
                hideFareList()
            } else {
                showFareList()
            }

            R.id.layoutCopy -> {
                // Copies the hashed trip id shown in tripIdText, or null when no ride is bound,
                // then confirms with a snackbar.
                AndroidUtils.copyToClipboard(context, if (rideInfo != null) rideInfo!!.hashedId else null)
                AppUtils.showSnackbar(rootView, context.getString(R.string.copied_to_clipboard), 1)
            }
        }
        debounceClicks()
    }

    fun clearChatBadge() {
        binding.messageWidget.showInput()
    }

    //endregion
    //region Share Ride
    /**
     * Share ride with some text
     */
    fun shareRide() {
        if (rideInfo != null) {
            val sendIntent: Intent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.ride_share_message), rideInfo!!.uuid))
            sendIntent.setType("text/plain")
            context.startActivity(sendIntent)
            RideAnalytics.trackShareRide(appSettings.getActiveService(), rideInfo!!.hashedId)
        }
    }
    //endregion
    //region Text Message
    /**
     * Shows the latest chat message on the message widget
     */
    fun bindChatMessage(chatMessage: StatusMessage) {
        binding.messageWidget.setMessage(chatMessage)
    }
    //endregion
    //region Adapter Listeners
    /**
     * Shows the pickup and stoppage addresses when only the destination is listed, otherwise removes them again
     */
    override fun onAddressListChanged() {
        val ride = rideInfo
        if (ride != null) {
            // One entry means only the drop-off is listed, so the pickup and stoppages are
            // inserted ahead of it. With two stoppages that is 3 items starting at 0. Otherwise
            // they are removed again, and the count given to the adapter is right only while
            // ride.stoppages has the same size as when the list was expanded.
            if (routeAddresses.size == 1) {
                buildRouteAddresses(ride)
                val stoppages = ride.stoppages
                routeAdapter?.notifyItemRangeInserted(0, (stoppages?.size ?: 0) + 1)
            } else {
                removeCompletedAddresses()
                val stoppages = ride.stoppages
                routeAdapter?.notifyItemRangeRemoved(0, (stoppages?.size ?: 0) + 1)
            }

            // invalidate layout container as well
            binding.root.invalidate()
        }
    }

    /**
     * Uses the iterator's own remove so the list can be changed during the loop. Pickup (1) and
     * stoppage (3) entries go, and the drop-off (2) stays.
     */
    private fun removeCompletedAddresses() {
        val iterator: MutableIterator<RideRequestAddressModel> = routeAddresses.iterator()
        while (iterator.hasNext()) {
            val addressModel: RideRequestAddressModel = iterator.next()
            if (addressModel.addressType == 1) {
                iterator.remove()
            } else if (addressModel.addressType == 3) {
                iterator.remove()
            }
        }
    }

    fun hideRideFeeBanner() {
        // Hides topComplimentLayout, the compliment row that bindRiderCompliment fills.
        binding.topComplimentLayout.setVisibility(View.GONE)
    }

    fun onChatDisabled() {
        // Both chat toggles only forward to the host, which decides what changes.
        listener.setChatEnabled(false)
    }

    fun onChatEnabled() {
        listener.setChatEnabled(true)
    }

    override fun onInsuranceMessageClicked() {
        // Passes the fixed state "On_Going" so the host knows the insurance message came from a
        // ride in progress.
        listener.onInsuranceClicked("On_Going")
    }

    override fun onInterCityMessageClicked() {
    }

    override fun onInnerCityMessageClicked() {
    }

    // The estimate's surge messages: no ride in progress shows them.
    override fun onSurgeMessageClicked() {}
    override fun onNegativeSurgeMessageClicked() {}
    //endregion
    //region Sheet Listener
    interface SheetListener {
        fun setChatEnabled(enabled: Boolean)
        fun onCallRider()
        fun onPickupLineClick()
        fun onStopAddedEvent()
        fun onInsuranceClicked(state: String?)
        fun onSheetStateChanged(newState: Int)
        fun onCovidSafetyClick()
        fun onCancelRide()
        fun onSheetDismissRequested()
    }
    //endregion
}
