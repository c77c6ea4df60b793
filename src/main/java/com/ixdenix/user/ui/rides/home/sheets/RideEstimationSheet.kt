/*
 * Drives a bottom sheet that lists fare estimates for ride services, lets the rider pick a service
 * and a payment method, and turns that choice into a ride request. Data enters through
 * showFareEstimation, which builds and ranks the option list, picks an initial option and payment
 * method, and fills the payment and discount row; showEstimationError and resetToSearching switch
 * to error or loading states. Rider taps arrive through the adapter callbacks and onSingleClick,
 * change the selected option, payment method and message carousel, and are reported outward
 * through EstimationListener. The peek height is recomputed on delays from measured child views,
 * and collapse and expand swap the selected option to and from the top of the list. setListener
 * must be called before estimates or sheet state changes arrive, since the listener field is
 * lateinit and almost every path calls it.
 */
package com.ixdenix.user.ui.rides.home.sheets

import al.SpannableUtils
import al.ThemeResourceUtils
import al.TextViewUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.bnpl.BnplSubscription
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.ridesentities.RidesPaymentDiscount
import com.ixdenix.user.entities.ridesentities.direction.RidesServiceEstimation
import com.ixdenix.user.settings.AppSettings
import com.ixdenix.user.settings.RankingSettings
import com.ixdenix.user.ui.core.editprofile.view.EditProfileActivity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import com.ixdenix.user.utils.ActivityUtils
import com.ixdenix.user.utils.AppUtils
import com.ixdenix.user.utils.CollectionUtils
import com.ixdenix.user.utils.EstimationClickHandler
import com.ixdenix.user.utils.MapNavigator
import e10.Analytics
import e10.DiscountMapProvider
import f10.RideFareStore
import f10.RideStateHolder
import gl.EventTracker
import gl.EventTrackerImpl
import il.PaymentPromoBanner
import j10.RideMessagesAdapter
import j10.RideOptionsAdapter
import k10.BiddingTooltipEvent
import k10.CancellationFeeTooltipEvent
import kj.AutoPayRequest
import lr.AutoPayInfoPopup
import pk.PickupEtaData
import pk.RideEstimateAnalytics
import qk.RidesFareEstimation
import tp.PaymentMethodPicker
import ui.RideEstimationSheetBinding
import vj.RideEstimationRequest
import vm.PaymentBannerAdapter
import vm.PaymentBannerItem
import vp.AutoPayVerifyDialog
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import kotlin.math.ceil

/**
 * RelativeLayout host that is also the click handler for its own buttons and the listener for both
 * the ride option adapter and the message adapter, so taps inside those lists land in the override
 * methods below.
 */
class RideEstimationSheet : RelativeLayout, EstimationClickHandler.OnSingleClickListener,
    RideOptionsAdapter.Listener, RideMessagesAdapter.Listener {

    /**
     * Only the attribute-taking constructors exist, so the view is created by layout inflation.
     */
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflates the sheet layout and attaches it to this view right away, so binding is ready when
     * init calls initViews.
     */
    private val binding: RideEstimationSheetBinding =
        RideEstimationSheetBinding.inflate(LayoutInflater.from(context), this, true)

    private val settings: AppSettings = AppSettings.getInstance(context)
    private val ixdenixTracker = IxdenixApplication.getInstance().analyticsTracker
    private val rideConfig = IxdenixApplication.getInstance().rideConfigStore

    /**
     * Same instance is handed to RideOptionsAdapter, so clears, swaps and sorts here change what
     * the adapter shows once it is notified.
     */
    private var rideOptions = ArrayList<RidesOptionModel>()
    private var paymentMethods = ArrayList<PaymentMethod>()
    /**
     * Integer codes for the message carousel, filled by setEstimationMessagesView: 1 text message,
     * 2 pickup banner, 3 cancellation fee, 4 to 6 surge.
     */
    private val estimationMessages = ArrayList<Int>()
    /**
     * Remembers the payment method chosen per service id across a new search; rebuilt from
     * rideOptions in resetToSearching and read back in populateOptions.
     */
    private val paymentMethodsById = HashMap<Int, PaymentMethod>()

    /**
     * Assigned in initViews, which init runs, so it exists before any other method is called.
     */
    private lateinit var serviceBehaviour: BottomSheetBehavior<*>
    private lateinit var estimationListener: EstimationListener
    private var optionsAdapter: RideOptionsAdapter? = null
    private var fareEstimation: RidesFareEstimation? = null
    /**
     * selectedOption and selectedIndex are set together in selectOption and selectInitialOption,
     * but after a collapse swap the option sits at position 0 while selectedIndex keeps its old
     * value; the expand branch relies on that difference to swap back.
     */
    private var selectedOption: RidesOptionModel? = null

    private val messagesLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * Posted by scheduleAutoScroll and removed by stopAutoScroll; autoScrollPending records
     * whether a post was queued.
     */
    private val autoScrollRunnable = Runnable { advanceCarousel() }
    private val handler = Handler(Looper.getMainLooper())
    private var autoScrollPending = false

    private var selectedIndex = 0
    /**
     * Counter raised by resetToSearching (+1), showFareEstimation (+2), each collapse (+1) and the
     * expand path in setServiceBottomSheetPeekHeight (+1), and reset to 0 on hide. Collapse swaps
     * the selected option to the top only once it is above 1, e.g. hide 0, search 1, estimate 3.
     */
    private var carouselPage = 0
    private var businessNote = ""
    private var isBusinessRide = false
    private var contentHeight = 0
    /**
     * When true, the next slide remeasures the peek height from the selected option; set back to
     * false after each measure so one drag does not remeasure repeatedly.
     */
    var shouldResetPeekHeight = true
    private var currentPaymentMethod: PaymentMethod? = null
    /**
     * Offered fare kept between an offer prompt and the next submit; submitEstimate defaults to
     * it, and selectOption or clearPendingRequestId drops it.
     */
    private var pendingRequestId: Int? = null
    /**
     * Set for 400 ms by stopPeek; while true, onRideOptionSelected ignores taps.
     */
    private var clickThrottled = false

    /**
     * Auto-scroll restarts only once the message list is at rest; any drag or settle cancels a
     * pending advance so it does not fight the rider.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleAutoScroll()
            } else if (autoScrollPending) {
                stopAutoScroll()
            }
        }
    }
    /**
     * Shows tooltip events from onTooltipPreference; cleared on every sheet state change and by
     * dismissTooltips.
     */
    private val eventLogger: EventTracker = EventTrackerImpl()

    init {
        initViews()
    }

    fun initViews() {
        // Each view gets its own EstimationClickHandler wrapping this sheet; onSingleClick then
        // routes by view id.
        binding.btnAction.setOnClickListener(EstimationClickHandler(this))
        binding.btnSecondaryAction.setOnClickListener(EstimationClickHandler(this))
        binding.layoutPaymentMethod.setOnClickListener(EstimationClickHandler(this))

        PagerSnapHelper().b(binding.rvEstimationMessage)
        PagerSnapHelper().b(binding.rvPaymentBanner)

        // Secondary button is shown only when the ride config enables it for the current city; its
        // divider copies the button's visibility so both always match.
        binding.btnSecondaryAction.visibility = when (rideConfig.isSecondaryActionEnabled(settings.cityId)) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.viewSecondaryActionDivider.visibility = binding.btnSecondaryAction.visibility

        // The behaviour belongs to the inner service sheet layout; this outer view is only shown
        // or hidden around it.
        serviceBehaviour = BottomSheetBehavior.from(binding.layoutServiceSheet)
        // Default peek until real heights are measured; resetToSearching restores the same value.
        serviceBehaviour.peekHeight = ThemeResourceUtils.getDimension(context, R.dimen.default_252dp).toInt()
        serviceBehaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only the first slide after a reset triggers a remeasure, and only when there are
                // options to measure.
                if (shouldResetPeekHeight && rideOptions.isNotEmpty()) {
                    shouldResetPeekHeight = false
                    scheduleHeightMeasure()
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Position of the selected option at the moment of the change, compared with 0 or
                // selectedIndex below to decide whether a swap is needed.
                val optionIndex = rideOptions.indexOf(selectedOption)
                when (newState) {
                    // Hidden returns the sheet to its loading look so the next showing starts
                    // clean, stops the carousel and resets the counter.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.layoutEstimationError.visibility = View.GONE
                        binding.loaderRideServices.visibility = View.VISIBLE
                        binding.layoutSheetContent.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_white)
                        binding.viewSheetDivider.visibility = View.VISIBLE
                        stopAutoScroll()
                        carouselPage = 0
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        estimationListener.onSheetLayoutChanged()
                        // Example: selectedIndex 3, counter 2 and the option still at position 3,
                        // so positions 0 and 3 are swapped and the chosen ride is at the top of
                        // the collapsed sheet; with the counter at 0 or 1 nothing moves.
                        if (carouselPage > 1) {
                            if (rideOptions.isNotEmpty() && optionIndex != 0) {
                                Collections.swap(rideOptions, 0, selectedIndex)
                                optionsAdapter?.notifyDataSetChanged()
                            }
                        }
                        estimationListener.onSheetReordered()
                        carouselPage++
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        estimationListener.onSheetLayoutChanged()
                        // Reverses the collapse swap: the option now at 0 differs from
                        // selectedIndex 3, so 0 and 3 are swapped back and the ranked order
                        // returns; if the option already sits at selectedIndex nothing moves.
                        if (rideOptions.isNotEmpty() && optionIndex != selectedIndex) {
                            Collections.swap(rideOptions, 0, selectedIndex)
                            optionsAdapter?.notifyDataSetChanged()
                        }
                        estimationListener.onSheetReordered()
                    }
                }

                // This outer view is visible whenever the inner sheet is not hidden, which the
                // state getter reads.
                visibility = when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> View.GONE
                    else -> View.VISIBLE
                }

                estimationListener.onSheetStateChanged(newState)
                eventLogger.clear()
            }

        })

        // Starts hidden; the state setter also makes the behaviour hideable for this.
        state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun advanceCarousel() {
        // Adds one to the value read from the messages layout manager and wraps it by the message
        // count, e.g. 2 with 3 messages gives 0, then passes the result to the message list.
        var next = (messagesLayoutManager.i2() + 1) % estimationMessages.size
        if (next >= estimationMessages.size) next = 0
        binding.rvEstimationMessage.G1(next)
    }

    override fun onMessageActionClicked() {
        estimationListener.onMessageActionRequested()
    }

    override fun onMessageInfoClicked() {
        estimationListener.onMessageInfoRequested()
    }

    /**
     * Logs the pickup banner tap with the service type from settings before handing it to the
     * listener.
     */
    override fun onPickupBannerClicked() {
        Analytics.trackServiceEvent("RV2_PickupBannerClick", settings.selectedServiceType)
        estimationListener.onPickupBannerClick()
    }

    override fun onDetailsTapped() {
        // Fixed fare defaults to false and the trip type to null when nothing is selected; the
        // source string marks this sheet as the caller.
        estimationListener.onDetailsRequested(
            tripType = selectedOption?.serviceEstimation?.serviceId,
            isFixedFare = selectedOption?.serviceEstimation?.isFixedFare ?: false,
            source = "Estimation"
        )
    }

    private fun scheduleAutoScroll() {
        // postDelayed reports whether the runnable was queued, so the flag reflects a real pending
        // advance after 3 seconds.
        autoScrollPending = handler.postDelayed(autoScrollRunnable, 3000L)
    }

    private fun stopAutoScroll() {
        autoScrollPending = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    private fun setupOptionsList() {
        // Builds a new adapter around the shared rideOptions list on every call, so callers fill
        // or clear that list first.
        optionsAdapter = RideOptionsAdapter(rideOptions, this)

        binding.rvRideOptions.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvRideOptions.adapter = optionsAdapter

        binding.loaderRideServices.a()
        // The payment row is only tappable when there is more than one method to choose from.
        binding.layoutPaymentMethod.isEnabled = paymentMethods.size > 1
    }

    /**
     * Marks the session active, then routes: the rental option (type 22, as built in
     * populateOptions) goes to its own flow, otherwise either a confirmation step or an immediate
     * submit, depending on the ride config.
     */
    private fun onContinueClicked() {
        IxdenixApplication.getInstance().sessionTracker.markActive()
        if (selectedOption?.serviceType == 22) {
            estimationListener.onRentalContinue()
            return
        }
        if (rideConfig.isRequestConfirmationEnabled()) {
            estimationListener.onRequestConfirmationRequired()
        } else {
            submitEstimate()
        }
    }

    /**
     * Ignored when nothing is selected; otherwise stores the method on the option as well as in
     * currentPaymentMethod, so setCurrentPaymentMethod keeps it when this option is picked again.
     */
    fun setPaymentMethodForOption(paymentMethod: PaymentMethod) {
        selectedOption?.let { option ->
            option.paymentMethod = paymentMethod
            currentPaymentMethod = paymentMethod
            updatePaymentSection(option.serviceEstimation)
        }
    }

    /**
     * Marks pay-later as subscribed with the given token in the methods list and, when it is the
     * current method, on the current method and selection too, then redraws the payment row so the
     * badge shows.
     */
    fun setBnplSubscribedStatus(token: String?) {
        val subscription = BnplSubscription(true, token)

        paymentMethods.find { it.type == PAYMENT_METHOD_PAY_LATER }?.bnplSubscription = subscription
        if (currentPaymentMethod?.type == PAYMENT_METHOD_PAY_LATER) {
            currentPaymentMethod?.bnplSubscription = subscription
            selectedOption?.paymentMethod = currentPaymentMethod
        }
        updatePaymentSection(selectedOption?.serviceEstimation)
    }

    fun setBusinessNote(note: String) {
        businessNote = note
    }

    fun getCurrentBusinessNote() = businessNote

    fun setListener(estimationListener: EstimationListener) {
        this.estimationListener = estimationListener
    }

    fun setIsBusinessRide(isBusiness: Boolean) {
        isBusinessRide = isBusiness
    }

    /**
     * Copies the incoming list into the existing one and forgets the current method, so the next
     * setCurrentPaymentMethod chooses again from the new list.
     */
    fun setPaymentMethods(paymentMethods: ArrayList<PaymentMethod>) {
        this.paymentMethods.apply {
            clear()
            addAll(paymentMethods)
        }
        currentPaymentMethod = null
        // Dropdown arrow and row tap are offered only when more than one method exists.
        binding.ivPaymentDropdown.visibility = when (paymentMethods.size > 1) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.layoutPaymentMethod.isEnabled = paymentMethods.size > 1
    }

    /**
     * Sends the per-method discount list, the payable fare of the selected service (0 when none)
     * and whether the change came from auto-pay.
     */
    private fun publishDiscounts(byAutoPay: Boolean) {
        estimationListener.onDiscountsChanged(
            getDiscountValuesForPaymentMethods(),
            selectedOption?.serviceEstimation?.payableFare ?: 0,
            byAutoPay
        )
    }

    /**
     * Disables only the payment method row so it cannot be tapped.
     */
    fun disableApplyButton() {
        binding.layoutPaymentMethod.isEnabled = false
    }

    /**
     * Disabled and drawn at half opacity; updateContinueButton restores both.
     */
    private fun dimContinueButton() {
        binding.btnAction.isEnabled = false
        binding.btnAction.alpha = 0.5f
    }

    /**
     * Runs 500 ms later so list children are laid out before their heights are read. Sums the
     * message list, header and first option; with toExpanded it also adds the second option and
     * half of the third. Example: header 80 with 8+8 margins and 100-high options without margins
     * give 96+100+100+50 = 346.
     */
    private fun setServiceBottomSheetPeekHeight(toExpanded: Boolean = true) {
        AppUtils.runDelayed({
            contentHeight = 0
            if (binding.rvEstimationMessage.isVisible) {
                val messageParams = binding.rvEstimationMessage.layoutParams as ViewGroup.MarginLayoutParams
                contentHeight += binding.rvEstimationMessage.height + messageParams.topMargin + messageParams.bottomMargin
            }
            val headerParams = binding.layoutSheetHeader.layoutParams as ViewGroup.MarginLayoutParams
            contentHeight += binding.layoutSheetHeader.height + headerParams.topMargin + headerParams.bottomMargin
            binding.rvRideOptions.getChildAt(0)?.let { child ->
                val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
                contentHeight += child.height + childParams.topMargin + childParams.bottomMargin
            }
            if (toExpanded) {
                binding.rvRideOptions.getChildAt(1)?.let { child ->
                    val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
                    contentHeight += child.height + childParams.topMargin + childParams.bottomMargin
                }
                // only half of the third option is shown
                binding.rvRideOptions.getChildAt(2)?.let { child ->
                    val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
                    contentHeight += child.height / 2 + childParams.topMargin + childParams.bottomMargin
                }
            }
            serviceBehaviour.peekHeight = contentHeight
            if (toExpanded) {
                // Unless the shared ride state equals 9, stops after setting the peek, without
                // moving the sheet or telling the listener.
                if (RideStateHolder.currentState != 9) return@runDelayed
                // When the selected option is among the first two and a third exists, collapsing
                // already shows it; otherwise selectedIndex is passed to the options list, the
                // sheet expands and the peek is remeasured for the selected row.
                if (selectedIndex <= 1 && rideOptions.size > 2) {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    // Blocks slide-triggered remeasuring during the expand and allows it again 500
                    // ms later.
                    shouldResetPeekHeight = false
                    binding.rvRideOptions.x1(selectedIndex)
                    state = BottomSheetBehavior.STATE_EXPANDED
                    carouselPage += 1
                    scheduleHeightMeasure()
                    AppUtils.runDelayed({ shouldResetPeekHeight = true }, 500L)
                }
            }
            estimationListener.onSheetLayoutChanged()
        }, 500L)
    }

    /**
     * Runs 600 ms later, after the 500 ms pass above, and replaces the peek with message list plus
     * header plus the child view at the selected option's list position; when no child exists
     * there, only the first two are counted.
     */
    private fun scheduleHeightMeasure() {
        AppUtils.runDelayed({
            if (RideStateHolder.currentState != 9) return@runDelayed
            contentHeight = 0
            if (binding.rvEstimationMessage.isVisible) {
                val messageParams = binding.rvEstimationMessage.layoutParams as ViewGroup.MarginLayoutParams
                contentHeight += binding.rvEstimationMessage.height + messageParams.topMargin + messageParams.bottomMargin
            }
            val headerParams = binding.layoutSheetHeader.layoutParams as ViewGroup.MarginLayoutParams
            contentHeight += binding.layoutSheetHeader.height + headerParams.topMargin + headerParams.bottomMargin
            binding.rvRideOptions.getChildAt(rideOptions.indexOf(selectedOption))?.let { child ->
                val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
                contentHeight += child.height + childParams.topMargin + childParams.bottomMargin
            }
            serviceBehaviour.peekHeight = contentHeight
            shouldResetPeekHeight = false
        }, 600L)
    }

    /**
     * With the PAYMENT_METHOD_IXDENIX_PAY type the container has 3 weight units and the payment
     * row takes 2; otherwise 2 units with the payment row taking 1.
     */
    private fun setViewForPaymentAndDiscount(isMelraLioExist: Boolean) {
        binding.layoutPaymentAndDiscount.weightSum = if (isMelraLioExist) 3F else 2F
        val params = binding.layoutPaymentMethod.layoutParams as LinearLayout.LayoutParams
        params.weight = if (!isMelraLioExist) 1F else 2F
        binding.layoutPaymentMethod.layoutParams = params
    }

    private fun updateDiscountBadge() {
        // Shows the promo code in upper case and green when present, otherwise the generic
        // discount label in the normal colour, kept to one ellipsized line.
        val discountText = selectedOption?.serviceEstimation?.promoCode
        binding.tvDiscountCode.text =
            if (!discountText.isNullOrEmpty())
                discountText.uppercase()
            else
                context.getString(R.string.discount)
        binding.tvDiscountCode.setTextColor(
            ThemeResourceUtils.getColor(
                context,
                when {
                    !discountText.isNullOrEmpty() -> R.color.text_color_green
                    else -> R.color.text_color_normal
                }
            )
        )
        TextViewUtils.applyText(binding.tvDiscountCode, binding.tvDiscountCode.text.toString())
        binding.tvDiscountCode.isSingleLine = true
        binding.tvDiscountCode.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Both indices must be valid positions in rideOptions. Clears any pending offer, flags both
     * rows as changed and refreshes only those two, then updates the button, the message carousel
     * and the switch tracking; a missing estimation maps to 22 for both.
     */
    private fun selectOption(current: Int, previous: Int) {
        pendingRequestId = null
        rideOptions[previous].isSelected = false
        rideOptions[previous].isUpdated = true
        optionsAdapter?.notifyItemChanged(previous)

        rideOptions[current].isSelected = true
        rideOptions[current].isUpdated = true
        optionsAdapter?.notifyItemChanged(current)

        selectedIndex = current
        selectedOption = rideOptions[current]

        updateContinueButton()
        setEstimationMessagesView(
            selectedOption?.serviceEstimation?.let { ActivityUtils.getServiceType(it.serviceId) } ?: 22
        )

        if (selectedOption != null && selectedOption?.serviceEstimation != null) {
            trackRideSwitch(
                rideOptions[current].serviceEstimation?.let { ActivityUtils.getServiceType(it.serviceId) } ?: 22,
                rideOptions[previous].serviceEstimation?.let { ActivityUtils.getServiceType(it.serviceId) } ?: 22
            )
        }
    }

    private fun setEstimationMessagesView(serviceType: Int) {
        // The rental type has no estimation messages, so the carousel and its divider are hidden.
        if (serviceType == 22) {
            binding.rvEstimationMessage.visibility = View.GONE
            binding.viewEstimationMessageDivider.visibility = View.GONE
            return
        }

        // Example: a text message, a cancellation fee and a high surge give codes [1, 3, 5]; an
        // empty list hides the carousel and stops auto-scroll.
        estimationMessages.clear()
        selectedOption?.serviceEstimation?.estimationMessage?.let {
            if (it.isNotEmpty()) estimationMessages.add(1)
        }
        selectedOption?.serviceEstimation?.let {
            if (it.hasPickupBanner) estimationMessages.add(2)
            if (it.hasCancellationFee) estimationMessages.add(3)
            if (it.isSurge) {
                estimationMessages.add(
                    when {
                        it.surgeType?.isHigh == true -> 5
                        it.surgeType?.isMedium == true -> 6
                        else -> 4
                    }
                )
            }
        }

        if (estimationMessages.isNotEmpty()) {
            binding.rvEstimationMessage.visibility = View.VISIBLE
            binding.viewEstimationMessageDivider.visibility = View.VISIBLE
            binding.rvEstimationMessage.layoutManager = messagesLayoutManager
            // Removing before adding keeps exactly one scroll listener across repeated calls.
            binding.rvEstimationMessage.removeOnScrollListener(scrollListener)
            binding.rvEstimationMessage.addOnScrollListener(scrollListener)
            binding.rvEstimationMessage.adapter = RideMessagesAdapter(
                estimationMessages,
                selectedOption?.serviceEstimation?.estimationMessage,
                serviceType,
                this
            )
            scheduleAutoScroll()
        } else {
            binding.rvEstimationMessage.visibility = View.GONE
            binding.viewEstimationMessageDivider.visibility = View.GONE
            stopAutoScroll()
        }
    }

    /**
     * Converts both types to names and reports the switch from previous to current with the "Ride
     * Switcher" source.
     */
    private fun trackRideSwitch(currentType: Int, previousType: Int) {
        val currentName = ActivityUtils.getServiceName(currentType)
        ActivityUtils.trackServiceSwitch(
            ActivityUtils.getServiceName(previousType),
            currentName,
            "Ride Switcher"
        )
    }

    /**
     * Chooses the option's method in this order: the one already on the option; if the sheet has
     * no current method, the preferred one for the payable fare, else the default; if the current
     * method is applicable to this fare, it is carried over; otherwise the default for the fare.
     * The later branches also write the choice onto the option, and the result becomes
     * currentPaymentMethod.
     */
    private fun setCurrentPaymentMethod(selection: RidesOptionModel?) {
        val methods = paymentMethods

        currentPaymentMethod = if (selection?.paymentMethod != null) selection.paymentMethod
        else if (currentPaymentMethod == null) {
            selection?.paymentMethod =
                PaymentMethodPicker.findPreferred(
                    methods,
                    selection?.serviceEstimation?.let { ThemeResourceUtils.toDoubleValue(it.payableFare) }
                ) ?: PaymentMethodPicker.findDefault(
                    methods,
                    selection?.serviceEstimation?.let { ThemeResourceUtils.toDoubleValue(it.payableFare) }
                )
            selection?.paymentMethod
        } else if (PaymentMethodPicker.isApplicable(
                currentPaymentMethod!!,
                selection?.serviceEstimation?.let { ThemeResourceUtils.toDoubleValue(it.payableFare) }
            )
        ) {
            selection?.paymentMethod = currentPaymentMethod
            selection?.paymentMethod
        } else {
            selection?.paymentMethod = PaymentMethodPicker.findDefault(
                methods,
                selection?.serviceEstimation?.let { ThemeResourceUtils.toDoubleValue(it.payableFare) }
            )
            selection?.paymentMethod
        }
    }

    private fun onAutoPayIconClicked() {
        AutoPayInfoPopup.show(binding.ivAutoPay, context)
    }

    /**
     * Shows the number row and writes the number in parentheses after a space, highlighting the
     * parenthesised part, e.g. "1234" becomes " (1234)"; a null number shows as "(null)".
     */
    private fun setMelraLioMethodWithNumber(payMethodNumber: String?) {
        binding.layoutMelraLioNumber.visibility = View.VISIBLE

        val newText = "($payMethodNumber)"
        binding.tvPaymentMethod.text = " $newText"
        TextViewUtils.highlightText(
            binding.tvPaymentMethod,
            newText,
            ThemeResourceUtils.getColor(context, R.color.sub_text_color)
        )
    }

    /**
     * Leaves the loading look of the payment area: placeholder and loader hidden, payment section
     * shown.
     */
    private fun resetEstimationViews() {
        binding.loaderRideServices.a()
        binding.loaderPaymentSection.a()
        binding.viewPaymentPlaceholder.visibility = View.GONE
        binding.loaderPaymentSection.visibility = View.GONE
        binding.layoutPaymentSection.visibility = View.VISIBLE
    }

    /**
     * Refreshes MelraLio data in the methods list, then writes the stored MelraLio number into the
     * payment row.
     */
    fun refreshMelraLioNumber() {
        CollectionUtils.refreshMelraLio(paymentMethods)
        setMelraLioMethodWithNumber(CollectionUtils.getMelraLioNumber())
    }

    /**
     * Disables the continue button and replaces its text; showEstimationError then overwrites that
     * text with its message.
     */
    private fun showServiceUnavailable() {
        dimContinueButton()
        binding.btnAction.text = context.getString(R.string.service_not_available)
    }

    /**
     * Wipes per-search state including the per-service payment map, unlike resetToSearching, which
     * rebuilds that map.
     */
    fun clearState() {
        businessNote = ""
        currentPaymentMethod = null
        paymentMethodsById.clear()
        rideOptions.clear()
    }

    /**
     * Puts the sheet into its loading state for a new search. The per-service payment map is
     * rebuilt before options are cleared, so each service keeps its chosen method when the next
     * estimate is populated.
     */
    fun resetToSearching() {
        binding.layoutRideServices.visibility = View.VISIBLE
        binding.loaderRideServices.visibility = View.VISIBLE
        binding.viewPaymentPlaceholder.visibility = View.VISIBLE
        binding.loaderPaymentSection.visibility = View.VISIBLE
        binding.layoutEstimationError.visibility = View.GONE
        binding.rvEstimationMessage.visibility = View.GONE
        binding.viewEstimationMessageDivider.visibility = View.GONE
        binding.layoutPaymentSection.visibility = View.GONE

        binding.layoutSheetContent.background = ContextCompat.getDrawable(context, R.drawable.bg_white)
        binding.viewSheetDivider.visibility = View.VISIBLE

        rebuildPaymentMethodMap()
        rideOptions.clear()
        setupOptionsList()

        dimContinueButton()
        clearPendingRequestId()
        stopAutoScroll()

        binding.loaderRideServices.f(true)
        binding.loaderPaymentSection.f(true)

        // Waits for the next draw so the reset layout is in place before restoring the default
        // peek, collapsing and telling the listener.
        binding.layoutRideServices.doOnPreDraw {
            serviceBehaviour.peekHeight = ThemeResourceUtils.getDimension(context, R.dimen.default_252dp).toInt()
            state = BottomSheetBehavior.STATE_COLLAPSED
            estimationListener.onSheetLayoutChanged()
        }

        carouselPage++
    }

    /**
     * Entry point for a new estimate; the estimate is kept for building the request and analytics
     * later. Options are populated and ranked first; an empty result disables the button,
     * otherwise the list, messages and button are set up and the listener told. The peek is then
     * recomputed with toExpanded.
     */
    fun showFareEstimation(ridesFareEstimation: RidesFareEstimation) {
        fareEstimation = ridesFareEstimation
        resetEstimationViews()
        rideOptions.clear()

        binding.layoutEstimationError.visibility = View.GONE
        binding.loaderRideServices.visibility = View.VISIBLE
        binding.layoutSheetContent.background = ContextCompat.getDrawable(context, R.drawable.bg_white)
        binding.viewSheetDivider.visibility = View.VISIBLE

        populateOptions(ridesFareEstimation)
        when {
            rideOptions.size == 0 -> showServiceUnavailable()
            else -> {
                setupOptionsList()
                // Reads the service type from settings, which selectInitialOption has just updated
                // to the chosen service.
                setEstimationMessagesView(settings.selectedServiceType)
                updateContinueButton()
                estimationListener.onEstimationsLoaded()
            }
        }

        // Posted so the listener reads the layout after this pass.
        binding.layoutPaymentSection.post {
            estimationListener.onSheetLayoutChanged()
        }

        shouldResetPeekHeight = true
        setServiceBottomSheetPeekHeight()
        // Adding 2 puts the counter past the swap threshold before the first collapse, e.g. from 1
        // after searching to 3.
        carouselPage += 2
    }

    /**
     * Shows the error panel with a gradient background and no divider, empties the option list and
     * puts the message on the disabled button.
     */
    fun showEstimationError(message: String) {
        resetEstimationViews()

        binding.layoutRideServices.visibility = View.GONE
        binding.layoutPaymentSection.visibility = View.GONE
        binding.loaderRideServices.visibility = View.GONE
        binding.layoutEstimationError.visibility = View.VISIBLE
        binding.layoutSheetContent.background =
            ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_gradient_16dp)
        binding.viewSheetDivider.visibility = View.GONE

        rideOptions.clear()
        setupOptionsList()

        binding.layoutEstimationError.post { estimationListener.onSheetLayoutChanged() }

        showServiceUnavailable()
        binding.btnAction.text = message
    }

    /**
     * Builds one entry per payment method from duplicate(), adds the selected estimation's
     * discount message, amount and cap for that method's type, and marks the matching entry
     * selected. Returns an empty list when no estimation is selected.
     */
    private fun getDiscountValuesForPaymentMethods(): ArrayList<PaymentMethod> {
        val methods = ArrayList<PaymentMethod>()
        selectedOption?.serviceEstimation?.let { estimation ->
            var preSelected = false
            paymentMethods.forEach { paymentMethod ->
                val method = paymentMethod.duplicate()
                val discountInfo = DiscountMapProvider.toDiscountMap(estimation.paymentDiscounts)[paymentMethod.type]

                discountInfo?.let {
                    method.discountMessage = discountInfo.message
                    method.discountAmount = ThemeResourceUtils.toDoubleValue(discountInfo.discountAmount)
                    method.maxDiscountAmount = ThemeResourceUtils.toDoubleValue(discountInfo.maxDiscountAmount)
                }

                if (paymentMethod.type == selectedOption?.paymentMethod?.type) {
                    // Methods of the same type are told apart by auto-pay id, and preSelected
                    // stops a second match, so at most one entry is marked; two entries whose ids
                    // are both null match, and only the first is marked.
                    if (paymentMethod.autoPay?.id == selectedOption?.paymentMethod?.autoPay?.id && !preSelected) {
                        preSelected = true
                        method.isSelected = true
                    }
                }
                methods.add(method)
            }
        }
        return methods
    }

    /**
     * Redraws the payment row for the current method: icon, number or connect prompt, badges and
     * banner carousel. isFirstTime is true only from populateOptions, where the peek is left to
     * setServiceBottomSheetPeekHeight.
     */
    private fun updatePaymentSection(serviceEstimation: RidesServiceEstimation?, isFirstTime: Boolean = false) {
        AppUtils.loadImage(currentPaymentMethod?.iconUrl, binding.ivPaymentMethod)

        val isMelraLioExist = currentPaymentMethod?.type == PAYMENT_METHOD_IXDENIX_PAY
        setViewForPaymentAndDiscount(isMelraLioExist)

        var isMelraLioThroughAutoPay = false
        // Any method carrying auto-pay shows its account number, whatever its type.
        if (currentPaymentMethod?.autoPay != null) {
            isMelraLioThroughAutoPay = true
        }
        when {
            isMelraLioThroughAutoPay -> setMelraLioMethodWithNumber(currentPaymentMethod?.autoPay?.accountNumber)
            // PAYMENT_METHOD_IXDENIX_PAY without auto-pay: the stored MelraLio number when
            // present, else a clickable connect prompt that calls onConnectMelraLio, while a tap
            // on the number row opens the discount list.
            currentPaymentMethod?.type == PAYMENT_METHOD_IXDENIX_PAY -> {
                binding.layoutMelraLioNumber.visibility = View.VISIBLE
                val paymentNumber = CollectionUtils.getMelraLioNumber()

                if (!paymentNumber.isNullOrEmpty()) setMelraLioMethodWithNumber(paymentNumber)
                else {
                    val text = context.getString(R.string.new_pay_connect_now)
                    binding.tvPaymentMethod.text = " ($text)"
                    binding.layoutMelraLioNumber.setOnClickListener {
                        publishDiscounts(false)
                    }

                    val connectListener = View.OnClickListener {
                        estimationListener.onConnectMelraLio()
                    }
                    val color = ThemeResourceUtils.getColor(context, R.color.newPayThemeColor)
                    SpannableUtils.setClickableTexts(
                        binding.tvPaymentMethod,
                        arrayOf(Pair(text, connectListener)), color
                    )
                }
            }
            else -> {
                binding.layoutMelraLioNumber.visibility = View.GONE
                binding.tvPaymentMethod.text = currentPaymentMethod?.name
                TextViewUtils.applyText(binding.tvPaymentMethod, currentPaymentMethod?.name)
            }
        }

        binding.ivBnplBadge.visibility =
            if (currentPaymentMethod?.bnplSubscription?.isSubscribed == true)
                View.VISIBLE else View.GONE

        binding.ivAutoPay.visibility =
            if (currentPaymentMethod?.autoPay != null)
                View.VISIBLE else View.GONE

        binding.ivAutoPay.setOnClickListener {
            onAutoPayIconClicked()
        }

        val bannerList = ArrayList<PaymentBannerItem>()
        var currentActiveBanner: PaymentPromoBanner? = null
        // A payment promo banner from the ride config always goes first, its text chosen by
        // whether PAYMENT_METHOD_IXDENIX_PAY is the current type.
        rideConfig.getPaymentPromoBanner("ride")?.let {
            currentActiveBanner = it
            val message = when (currentPaymentMethod?.type) {
                PAYMENT_METHOD_IXDENIX_PAY -> it.melraLioMessage.getText(context)
                else -> it.defaultMessage.getText(context)
            }
            bannerList.add(PaymentBannerItem("ride", PAYMENT_METHOD_IXDENIX_PAY, message, 1))
        }

        // Only the first active discount is used.
        val activeDiscount = findActiveDiscount(serviceEstimation?.paymentDiscounts)

        if (activeDiscount != null) {
            // A discount for the current method shows its plain message; one for another method
            // shows its promo message with formatted amount and cap, when that message exists, and
            // after first load the peek drops back to contentHeight.
            if (activeDiscount.paymentMethodKey == currentPaymentMethod?.type) {
                bannerList.add(PaymentBannerItem("ride", activeDiscount.paymentMethodKey, activeDiscount.message, 2))
            } else {
                if (!activeDiscount.promoMessage.isNullOrEmpty()) {
                    bannerList.add(
                        PaymentBannerItem(
                            "ride",
                            activeDiscount.paymentMethodKey,
                            activeDiscount.promoMessage,
                            2,
                            SpannableUtils.formatAmount(
                                ThemeResourceUtils.toDoubleValue(activeDiscount.discountAmount),
                                context
                            ),
                            SpannableUtils.formatAmount(
                                ThemeResourceUtils.toDoubleValue(activeDiscount.maxDiscountAmount),
                                context
                            )
                        )
                    )
                }

                if (!isFirstTime) {
                    shouldResetPeekHeight = true
                    serviceBehaviour.peekHeight = contentHeight
                    AppUtils.runDelayed({ estimationListener.onSheetLayoutChanged() }, 500L)
                }
            }
        } else {
            // No discount: after first load the peek grows by the banner list's height plus
            // margins, read before it is hidden, e.g. contentHeight 346 plus a 60-high banner with
            // 8+8 margins gives 422.
            binding.rvPaymentBanner.run {
                if (!isFirstTime) {
                    shouldResetPeekHeight = true
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    val bannerHeight = height + params.topMargin + params.bottomMargin
                    serviceBehaviour.peekHeight = contentHeight + bannerHeight
                    estimationListener.onSheetLayoutChanged()
                }
                visibility = View.GONE
            }
        }
        // The promo banner alone can bring the list back after it was hidden above; taps pass the
        // promo banner, or null, to the listener.
        if (bannerList.isNotEmpty()) {
            binding.rvPaymentBanner.visibility = View.VISIBLE
            binding.rvPaymentBanner.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.rvPaymentBanner.adapter = PaymentBannerAdapter(bannerList, object : PaymentBannerAdapter.Listener {
                override fun onBannerClicked() {
                    estimationListener.onMessageClicked(currentActiveBanner)
                }
            })
        } else {
            binding.rvPaymentBanner.visibility = View.GONE
        }

    }

    /**
     * Gives each service an order priority: its position in the city's ranking list, or
     * Int.MAX_VALUE if absent; with an empty list the service from settings gets 1 and the rest
     * MAX_VALUE. Example: ranking [5, 3, 7] gives service 3 priority 1 and service 9 MAX_VALUE.
     * The ranking key is 2 when RankingSettings asks for the fallback.
     */
    private fun populateOptions(ridesFareEstimation: RidesFareEstimation) {
        rideOptions.clear()

        val rankingServiceType =
            if (RankingSettings.useFallbackRanking(context)) 2
            else ActivityUtils.getServiceId(settings.selectedServiceType)
        val rankingList = rideConfig.getServiceRanking(rankingServiceType, settings.cityId.toInt()) ?: ArrayList()
        ridesFareEstimation.serviceEstimations.forEach {
            val orderPriority = when {
                rankingList.isEmpty() && it.serviceId == ActivityUtils.getServiceId(settings.selectedServiceType) -> 1
                rankingList.indexOf(it.serviceId) > -1 -> rankingList.indexOf(it.serviceId)
                else -> Int.MAX_VALUE
            }
            rideOptions.add(
                RidesOptionModel(
                    serviceEstimation = it,
                    isSelected = false,
                    paymentMethod = paymentMethodsById.get(it.serviceId),
                    preBooking = ridesFareEstimation.preBooking,
                    requireScheduleRide = ridesFareEstimation.requireScheduleRide,
                    orderPriority = orderPriority
                )
            )
        }
        // Sorted by the model's own comparison; the rental option is appended afterwards, so it
        // always ends up last.
        rideOptions.sort()
        ridesFareEstimation.rentalEstimation?.let {
            rideOptions.add(RidesOptionModel(serviceType = 22, rentalEstimation = it))
        }

        selectInitialOption()
        setCurrentPaymentMethod(selectedOption)
        updatePaymentSection(selectedOption?.serviceEstimation, true)
    }

    /**
     * Returns the first active discount, or null for a null, empty or all-inactive list.
     */
    private fun findActiveDiscount(activeDiscounts: ArrayList<RidesPaymentDiscount>?): RidesPaymentDiscount? {
        if (!activeDiscounts.isNullOrEmpty()) {
            activeDiscounts.forEach {
                if (it.isActive) {
                    return it
                }
            }
        }
        return null
    }

    private fun rebuildPaymentMethodMap() {
        paymentMethodsById.clear()
        rideOptions.forEach { option ->
            option.serviceEstimation?.let { estimation ->
                option.paymentMethod?.let { paymentMethod ->
                    paymentMethodsById[estimation.serviceId] = paymentMethod
                }
            }
        }
    }

    /**
     * Rounds up to whole minutes: 125 s gives 3, 60 s gives 1, null gives 0.
     */
    private fun toMinutes(seconds: Double?) = (ceil((seconds ?: 0.0) / 60)).toInt()

    /**
     * Writes each service's pickup ETA in minutes, 0 when the map lacks that service id; the
     * rental option has no estimation and is skipped. The whole list is redrawn afterwards.
     */
    fun applyPickupEtas(pickUpEtaData: HashMap<Int, PickupEtaData>) {
        rideOptions.forEach { option ->
            option.serviceEstimation?.let { service ->
                val type = service.serviceId
                val etaMinutes = when {
                    pickUpEtaData.containsKey(type) -> toMinutes(pickUpEtaData[type]?.etaSeconds)
                    else -> 0
                }
                option.pickupEta = etaMinutes

                selectedOption?.serviceEstimation?.let { selectedService ->
                    if (selectedService.serviceId == type) {
                        selectedOption?.pickupEta = etaMinutes
                    }
                }
            }
        }
        optionsAdapter?.notifyDataSetChanged()
    }

    /**
     * Re-enables the button and sets its text: continue for rental, otherwise a choose or find
     * string depending on whether the estimation allows choosing a rider in this city, formatted
     * with the display name.
     */
    private fun updateContinueButton() {
        binding.btnAction.isEnabled = true
        binding.btnAction.alpha = 1f
        binding.btnAction.text = context.getString(
            when {
                selectedOption?.serviceType == 22 -> R.string.continue_
                else -> when (selectedOption?.serviceEstimation?.canChooseRider(settings.cityId.toInt())) {
                    true -> R.string.choose_ride
                    else -> R.string.find_a_ride
                }
            },
            selectedOption?.serviceEstimation?.displayName
        )
    }

    /**
     * A rental option wins when settings already hold the rental type, and its payment section is
     * hidden. Otherwise the option matching the settings' service is chosen, or else the first
     * one, and the chosen service is written back into settings. If that option has no estimation,
     * nothing is selected.
     */
    private fun selectInitialOption() {
        rideOptions.forEachIndexed { index, option ->
            if (option.serviceType == 22 && settings.selectedServiceType == 22) {
                option.isSelected = true
                selectedIndex = index
                selectedOption = option
                binding.layoutPaymentSection.visibility = View.GONE
                estimationListener.onOptionChanged(option)
                return
            }
        }

        if (rideOptions.size > 0) {
            val defaultOption = rideOptions.firstOrNull {
                it.serviceEstimation?.serviceId == ActivityUtils.getServiceId(settings.selectedServiceType)
            } ?: rideOptions[0]

            defaultOption.serviceEstimation?.let {
                defaultOption.isSelected = true
                selectedIndex = rideOptions.indexOf(defaultOption)
                selectedOption = defaultOption
                settings.selectedServiceType = ActivityUtils.getServiceType(it.serviceId)

                estimationListener.onCategorySelected(it.serviceKey)
                updateDiscountBadge()
                estimationListener.onOptionChanged(defaultOption)
            }
        }
    }

    /**
     * Attaches a subscription error message to the pay-later method in the list; nothing happens
     * without one.
     */
    fun markPayLaterError() {
        paymentMethods.find { it.type == PAYMENT_METHOD_PAY_LATER }
            ?.errorMessage = context.getString(R.string.paylater_subscription_error_message)
    }

    /**
     * Inverse of setBnplSubscribedStatus: marks pay-later unsubscribed in the list and on the
     * current selection, then redraws.
     */
    fun clearPayLaterSubscription() {
        val subscription = BnplSubscription(false)

        paymentMethods.find { it.type == PAYMENT_METHOD_PAY_LATER }?.bnplSubscription = subscription
        if (currentPaymentMethod?.type == PAYMENT_METHOD_PAY_LATER) {
            currentPaymentMethod?.bnplSubscription = subscription
            selectedOption?.paymentMethod = currentPaymentMethod
        }
        updatePaymentSection(selectedOption?.serviceEstimation)
    }

    /**
     * The default argument reuses the stored offer, so a plain call resubmits the last offer. When
     * the selected service allows bidding and the config makes an offer mandatory, nothing is sent
     * until an offer exists; the listener is asked for one.
     */
    fun submitEstimate(requestPrice: Int? = pendingRequestId) {
        pendingRequestId = requestPrice
        val currentOption = selectedOption?.serviceEstimation
        val isBiddable = currentOption?.biddingAvailable ?: false

        if (isBiddable) {
            rideConfig.biddingConfig?.run {
                if (isMandatory && pendingRequestId == null) {
                    estimationListener.onOfferRequested()
                    return
                }
            }
        }

        // Proceeds only when the stored user name is not the sample name and does not contain
        // "sample" in any case; otherwise a dialog asks for a real name.
        val userName = MapNavigator.getPreference(context, "user name")
        val defaultName = "Sample User"
        if (userName != defaultName && !userName!!.lowercase(Locale.ROOT).contains("Sample".lowercase(Locale.ROOT))) {
            try {
                // Needs valid pickup and drop-off; if MapNavigator reports unavailable it is asked
                // for availability with this view's context as an Activity. Any exception is
                // logged rather than thrown.
                if (RideFareStore.pickup.isValid && RideFareStore.dropOff.isValid) {
                    if (!MapNavigator.isAvailable(context)) {
                        MapNavigator.requestAvailability(context as Activity)
                    } else {
                        estimationListener.onSubmitEstimate(
                            buildRideRequest(pendingRequestId),
                            currentPaymentMethod
                        )
                    }
                }
            } catch (e: Exception) {
                ixdenixTracker.logException(e)
            }
        } else {
            showProfileUpdateDialog()
        }
    }

    /**
     * Assembles the request from the stored places, the selected estimation and settings. With an
     * offer the fare is the offer and payable fare is null; otherwise the estimated fare is sent
     * with the payable fare. Duration and distance are integer-divided, e.g. 754 s gives 12 and
     * 4999 m gives 4. An empty token becomes null, and the note is sent only for business rides.
     */
    private fun buildRideRequest(offeredFare: Int?): RideEstimationRequest {
        val estimationToken = fareEstimation?.estimationToken
        val serviceEstimation = selectedOption?.serviceEstimation

        val request = RideEstimationRequest(
            RideFareStore.pickup.name ?: "",
            RideFareStore.pickup.address,
            RideFareStore.pickup.latitude,
            RideFareStore.pickup.longitude,
            RideFareStore.pickup.placeId,
            RideFareStore.pickup.placeType,
            RideFareStore.dropOff.name ?: "",
            RideFareStore.dropOff.address,
            RideFareStore.dropOff.latitude,
            RideFareStore.dropOff.longitude,
            RideFareStore.dropOff.placeId,
            RideFareStore.dropOff.placeType,
            offeredFare ?: (serviceEstimation?.estimatedFare ?: 0),
            if (offeredFare != null || serviceEstimation == null) null else serviceEstimation.payableFare,
            (fareEstimation?.durationSeconds ?: 0) / 60,
            (fareEstimation?.distanceMeters ?: 0) / 1000,
            ActivityUtils.getServiceId(settings.selectedServiceType),
            settings.cityId.toInt(),
            settings.countryId.toInt(),
            isBusinessRide,
            if (isBusinessRide && businessNote.isNotEmpty()) businessNote else "",
            true,
            if (estimationToken.isNullOrEmpty()) null else estimationToken,
            RideFareStore.stops,
            serviceEstimation?.promoCode,
            currentPaymentMethod?.type,
            serviceEstimation?.biddingAvailable ?: false,
            currentPaymentMethod?.autoPay?.let { AutoPayRequest(it.id) }
        )
        // Requires a selected option with a service estimation; onContinueClicked sends the rental
        // option elsewhere before this point.
        request.isFixedFare = serviceEstimation!!.isFixedFare
        request.requestTag = selectedOption!!.requestTag
        request.canChooseRider = serviceEstimation.canChooseRider(settings.cityId.toInt())
        request.offeredFare = offeredFare
        request.requestMeta = selectedOption!!.requestMeta
        return request
    }

    /**
     * Non-cancellable dialog whose only button opens the profile editor.
     */
    private fun showProfileUpdateDialog() {
        val dialogBuilder = AlertDialog.Builder(context, R.style.AlertDialogDanger)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle("Please update your profile")
        dialogBuilder.setMessage("You must enter your real name to order a ride.")
        dialogBuilder.setPositiveButton("Update profile") { _, _ ->
            val editProfileIntent = Intent(context, EditProfileActivity::class.java)
            context.startActivity(editProfileIntent)
        }
        dialogBuilder.create().show()
    }

    /**
     * Null or verified auto-pay is applied directly. An unverified one goes through the
     * verification dialog when no auto-pay id is stored or the stored id is the same, and
     * cancelling informs the listener; other unverified ones are applied directly.
     */
    fun handleAutoPayChange(fragmentManager: FragmentManager, newAutoPay: AutoPay?) {
        if (newAutoPay == null || newAutoPay.isVerified) {
            onAutoPayChange(newAutoPay)
            return
        }

        if (CollectionUtils.getAutoPayId().isEmpty() || CollectionUtils.getAutoPayId() == newAutoPay.id) {
            CollectionUtils.showAutoPayVerification(
                fragmentManager,
                newAutoPay.accountNumber,
                object : AutoPayVerifyDialog.AutoPayVerifyListener {
                    override fun onVerified() = onAutoPayChange(newAutoPay)
                    override fun onCancelled() = estimationListener.onAutoPayVerificationCancelled()
                })
            return
        }

        onAutoPayChange(newAutoPay)
    }

    /**
     * Copies reference and title onto the PAYMENT_METHOD_IXDENIX_PAY method that carries auto-pay
     * and clears its setup flag, then republishes discounts with the auto-pay flag set.
     */
    private fun onAutoPayChange(newAutoPay: AutoPay?) {
        paymentMethods.find { it.type == PAYMENT_METHOD_IXDENIX_PAY && it.autoPay != null }?.apply {
            needsAutoPaySetup = false
            autoPay?.reference = newAutoPay?.reference
            autoPay?.title = newAutoPay?.title
        }
        publishDiscounts(true)
    }

    /**
     * Reverse of onAutoPayChange: that auto-pay entry needs setup again and loses its title and
     * reference.
     */
    fun clearAutoPay() {
        paymentMethods.find { it.type == PAYMENT_METHOD_IXDENIX_PAY && it.autoPay != null }?.apply {
            needsAutoPaySetup = true
            autoPay?.title = null
            autoPay?.reference = null
        }
    }

    /**
     * Ignores taps during the throttle window and for options not in the list. Tapping the service
     * already saved in settings, or rental when settings hold 22, starts the throttle and hands
     * the whole list to the listener. Otherwise the option is selected, the peek remeasured, and
     * the payment row or rental flow updated.
     */
    override fun onRideOptionSelected(selectedRidesOption: RidesOptionModel) {
        if (clickThrottled) return
        if (rideOptions.indexOf(selectedRidesOption) < 0) return

        val savedServiceId =
            if (settings.selectedServiceType != 22) ActivityUtils.getServiceId(settings.selectedServiceType) else 22
        val estimation = selectedRidesOption.serviceEstimation
        if (estimation != null && savedServiceId == estimation.serviceId) {
            stopPeek()
            estimationListener.onRideOptionPicked(rideOptions, selectedRidesOption)
            return
        }

        shouldResetPeekHeight = true
        stopAutoScroll()
        // Indices are read before selectOption changes selectedOption, so the second one is the
        // old position.
        selectOption(rideOptions.indexOf(selectedRidesOption), rideOptions.indexOf(selectedOption))
        scheduleHeightMeasure()

        if (selectedRidesOption.serviceEstimation != null) {
            binding.layoutPaymentSection.visibility = View.VISIBLE
            setCurrentPaymentMethod(selectedRidesOption)
            updatePaymentSection(estimation)
            updateDiscountBadge()
            estimationListener.onCategorySelected(estimation!!.serviceKey)
        } else {
            binding.layoutPaymentSection.visibility = View.GONE
            estimationListener.onRentalSelected()
        }

        estimationListener.onOptionChanged(selectedRidesOption)
        // state reads as collapsed whenever this view is visible, so picking an option beyond the
        // first two requests expansion whenever the sheet is showing.
        if (selectedIndex > 1 && state != BottomSheetBehavior.STATE_EXPANDED) {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Routes taps from the three views registered in initViews by id; the payment row publishes
     * discounts without the auto-pay flag.
     */
    override fun onSingleClick(view: View?) {
        when (view?.id) {
            binding.btnAction.id -> onContinueClicked()
            binding.btnSecondaryAction.id -> estimationListener.onSecondaryButtonClicked()
            binding.layoutPaymentMethod.id -> publishDiscounts(false)
        }
    }

    // ignores repeated taps for a short while
    private fun stopPeek() {
        // Only the first call in a window starts the 400 ms timer; calls while throttled do
        // nothing.
        if (!clickThrottled) {
            clickThrottled = true
            Handler(Looper.getMainLooper()).postDelayed({ clickThrottled = false }, 400)
        }
    }

    /**
     * Ignored for options not in the list; otherwise logs the event and asks the listener for an
     * offer.
     */
    override fun onOfferFareClicked(selectedRidesOption: RidesOptionModel) {
        if (rideOptions.indexOf(selectedRidesOption) < 0) return

        ixdenixTracker.trackEvent("RV2_OfferFare")
        estimationListener.onOfferRequested()
    }

    override fun onSkipped() = Unit

    /**
     * Only the two known preference keys produce a tooltip, each with its own event type.
     */
    override fun onTooltipPreference(view: View, preferenceKey: String) {
        if (preferenceKey == BIDDING_TOOLTIP_SHOWED_COUNT_KEY_IN_EST_SHEET) {
            eventLogger.show(BiddingTooltipEvent(view))
        }
        if (preferenceKey == CANCELLATION_FEE_TOOLTIP_SHOWED_IN_SESSION) {
            eventLogger.show(CancellationFeeTooltipEvent(view, preferenceKey))
        }
    }

    override fun onDismissed() = Unit

    /**
     * Returns null for an empty ride id, no selected estimation or any exception, which is logged.
     * Promo amount is estimated minus payable fare, e.g. 500 and 420 give 80; distance is the
     * metre value as text, "null" when no estimate is stored.
     */
    fun buildEstimationPayload(rideId: String): RideEstimateAnalytics? {
        var estimationAnalytics: RideEstimateAnalytics? = null
        try {
            val currentOption = selectedOption?.serviceEstimation
            if (rideId.isNotEmpty() && currentOption != null) {

                val serviceId = currentOption.serviceId
                val farePrice = ThemeResourceUtils.toDoubleValue(currentOption.estimatedFare)
                val finalPrice = ThemeResourceUtils.toDoubleValue(currentOption.payableFare)
                val promoAmount =
                    ThemeResourceUtils.toDoubleValue(currentOption.estimatedFare - currentOption.payableFare)

                val pickupName = RideFareStore.pickup.name ?: ""
                val dropOffName = RideFareStore.dropOff.name ?: ""
                val pickupLatitude = RideFareStore.pickup.latitude
                val pickupLongitude = RideFareStore.pickup.longitude
                val destinationLatitude = RideFareStore.dropOff.latitude
                val destinationLongitude = RideFareStore.dropOff.longitude
                val distance = fareEstimation?.distanceMeters.toString()
                val promoCode = currentOption.promoCode ?: ""

                estimationAnalytics = RideEstimateAnalytics(
                    serviceId,
                    promoCode,
                    distance,
                    pickupName,
                    dropOffName,
                    farePrice,
                    promoAmount,
                    finalPrice,
                    pickupLatitude,
                    pickupLongitude,
                    destinationLatitude,
                    destinationLongitude
                )

            }
            return estimationAnalytics
        } catch (e: Exception) {
            ixdenixTracker.logException(e)
        }
        return estimationAnalytics
    }

    fun dismissTooltips() {
        eventLogger.clear()
    }

    fun clearPendingRequestId() {
        pendingRequestId = null
    }

    fun getPickupEta(): Int? = selectedOption?.pickupEta

    /**
     * contentHeight counts only when options exist, added to the content layout's current height.
     */
    fun getPeekHeight(): Int =
        (if (rideOptions.isNotEmpty()) contentHeight else 0) + binding.layoutSheetContent.height

    fun getDropOffEta(): String? = selectedOption?.serviceEstimation?.dropOffEta

    fun getCurrentRideModel() = selectedOption

    /**
     * Getter reports only collapsed or hidden, from this view's visibility, never expanded. Setter
     * makes the inner behaviour hideable only when hiding, so other states cannot be dragged away.
     */
    var state: Int
        get() = if (visibility == View.VISIBLE) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN
        set(value) {
            serviceBehaviour.isHideable = value == BottomSheetBehavior.STATE_HIDDEN
            serviceBehaviour.state = value
        }

    /**
     * Preference keys matched in onTooltipPreference and payment type codes compared with
     * PaymentMethod.type.
     */
    companion object {
        private const val BIDDING_TOOLTIP_SHOWED_COUNT_KEY_IN_EST_SHEET =
            "key_bidding_tooltip_count_in_estimation"
        private const val CANCELLATION_FEE_TOOLTIP_SHOWED_IN_SESSION =
            "key_cancellation_fee_tooltip_showed_in_session"
        private const val PAYMENT_METHOD_IXDENIX_PAY = "IXDENIX_PAY"
        private const val PAYMENT_METHOD_PAY_LATER = "PAY_LATER"
    }

    /**
     * Callbacks the host implements; passed in through setListener, which must run before data or
     * state changes reach the sheet.
     */
    interface EstimationListener {
        fun onRentalContinue()
        fun onSecondaryButtonClicked()
        fun onCategorySelected(category: String?)
        fun onMessageInfoRequested()
        fun onOptionChanged(selection: RidesOptionModel)
        fun onPickupBannerClick()
        fun onRideOptionPicked(options: ArrayList<RidesOptionModel>, selectedOption: RidesOptionModel)
        fun onRentalSelected()
        fun onSheetReordered()
        fun onMessageClicked(paymentPromoBanner: PaymentPromoBanner?)
        fun onDetailsRequested(tripType: Int?, isFixedFare: Boolean, source: String)
        fun onAutoPayVerificationCancelled()
        /**
         * Carries the built request and the current payment method, which may be null.
         */
        fun onSubmitEstimate(estimateRequest: RideEstimationRequest, selectedPaymentMethod: PaymentMethod?)
        fun onRequestConfirmationRequired()
        fun onOfferRequested()
        fun onSheetLayoutChanged()
        fun onConnectMelraLio()
        fun onEstimationsLoaded()
        /**
         * Receives the per-method discount entries, the payable fare and whether the call came
         * from an auto-pay change.
         */
        fun onDiscountsChanged(discountedPaymentMethodList: ArrayList<PaymentMethod>, rideFare: Int, withAutoApply: Boolean)
        fun onMessageActionRequested()
        fun onSheetStateChanged(state: Int)
    }
}
