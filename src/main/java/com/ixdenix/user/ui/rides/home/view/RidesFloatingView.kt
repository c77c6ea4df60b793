/*
 * Overlays the rides map with floating controls and reports their taps to a single
 * FloatingViewClickListener set from outside; with no listener set, taps do nothing.
 * updateFloatingViews picks which controls to show from RideSession.rideCount and consults
 * shouldShowPromoVisibility and shouldShowInsurance, so those flags must be set before it runs. A
 * switch toggles a promo state tied to a note icon, whose tint updatePromoTint sets from the promo
 * code. Several other methods read visibilities that updateFloatingViews sets, so their results
 * depend on calling them after it.
 */
package com.ixdenix.user.ui.rides.home.view

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import ride.model.RideSession
import app.ui.binding.LayoutRidesFloatingViewBinding
import app.imageui.ImageLoader
import ride.RidesFareEstimation
import app.ui.util.getColorCompat
import app.util2.AndroidUtils
import com.ixdenix.user.R

class RidesFloatingView(context: Context, attrs: AttributeSet) :
        RelativeLayout(context, attrs),
        View.OnClickListener {

    interface FloatingViewClickListener {
        fun onPlatformClicked()

        fun onCvEmergencyClicked()

        fun onFabPromoClicked()

        fun onInsuranceClicked(eventName: String)

        fun onPromoToggled(checked: Boolean)

        fun onPromoIconClicked()

        fun onSecondaryClicked()

        fun onExtraClicked()
    }

    /**
     * Inflated and attached to this layout as the object is built, so every child view exists
     * before the init block runs.
     */
    private val binding = LayoutRidesFloatingViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: FloatingViewClickListener? = null

    /**
     * Read only by updateFloatingViews, in the case for ride counts 0, 2, 3 and 4; a change has no
     * effect until that method runs again.
     */
    var shouldShowPromoVisibility: Boolean = true

    /**
     * Read by updateFloatingViews only for ride counts 0 to 4.
     */
    var shouldShowInsurance: Boolean = true

    init {
        binding.apply {
            emergencyCard.setOnClickListener(this@RidesFloatingView)
            platformButton.setOnClickListener(this@RidesFloatingView)
            promoButton.setOnClickListener(this@RidesFloatingView)
            currentLocationButton.setOnClickListener(this@RidesFloatingView)
            directionButton.setOnClickListener(this@RidesFloatingView)
            insuranceButton.setOnClickListener(this@RidesFloatingView)
            businessNoteIcon.setOnClickListener(this@RidesFloatingView)
            // Starts the note icon ash-coloured, the same as for a null or empty promo code.
            updatePromoTint(null)
        }

        ImageLoader.create(context)
            .loadResource(R.raw.gif_promo)
            .intoTarget(binding.promoButton)

        // The isPressed check ignores changes made in code, such as resetPromoState unchecking the
        // switch, so only touches are handled. When offline, the switch is put back to its
        // previous state and a snackbar is shown, so onPromoToggled sees only changes made while
        // connected. The cast requires this view to be created with an Activity context.
        binding.rideTypeSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener

            if (AndroidUtils.isConnected(context)) {
                binding.businessNoteIcon.visibility = if (isChecked) View.VISIBLE else View.GONE
                listener?.onPromoToggled(isChecked)
            } else {
                button.isChecked = !isChecked
                AndroidUtils.showEnableWifiSnackbar(context as Activity)
            }
        }
    }

    fun setFloatingViewClickListener(listener: FloatingViewClickListener) {
        this.listener = listener
    }

    /**
     * Routes by view id: the current-location button maps to onSecondaryClicked and the direction
     * button to onExtraClicked. Insurance taps always pass the fixed event name Rides_home.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.platformButton.id -> listener?.onPlatformClicked()
            binding.emergencyCard.id -> listener?.onCvEmergencyClicked()
            binding.promoButton.id -> listener?.onFabPromoClicked()
            binding.currentLocationButton.id -> listener?.onSecondaryClicked()
            binding.directionButton.id -> listener?.onExtraClicked()
            binding.insuranceButton.id -> listener?.onInsuranceClicked("Rides_home")
            binding.businessNoteIcon.id -> listener?.onPromoIconClicked()
        }
    }

    /**
     * Sets the bottom group's bottom margin to the given value, plus 20 when the current-location
     * button is not visible. For example, 100 gives 100 with the button shown and 120 with it
     * hidden. The value is assigned to the margin with no unit conversion, and reassigning
     * layoutParams makes the change take effect.
     */
    fun setBottomFloatingViewMargin(dp: Int) {
        val viewLayoutParams = binding.bottomViews.layoutParams as ViewGroup.MarginLayoutParams
        viewLayoutParams.bottomMargin = dp + if (binding.currentLocationButton.visibility == VISIBLE) 0 else 20
        binding.bottomViews.layoutParams = viewLayoutParams
    }

    /**
     * Unchecks the switch without reaching the listener (see the isPressed check), hides the note
     * icon and resets its tint to ash.
     */
    private fun resetPromoState() {
        binding.rideTypeSwitch.isChecked = false
        binding.businessNoteIcon.visibility = GONE
        updatePromoTint(null)
    }

    /**
     * updateFloatingViews hides the business card in every case it handles, so this must run after
     * it for the card to stay visible.
     */
    fun updateFareVisibility(rideEstimation: RidesFareEstimation) {
        binding.businessRideCard.visibility = if (rideEstimation.isBusinessEnable) View.VISIBLE else View.GONE
    }

    fun isPromoChecked(): Boolean = binding.rideTypeSwitch.isChecked

    /**
     * Green for a non-empty code and ash for null or empty; SRC_ATOP recolours the icon's drawn
     * pixels while keeping its shape.
     */
    fun updatePromoTint(promoCode: String?) {
        val colorGreen = R.color.text_color_green
        val colorAsh = R.color.text_color_ash

        binding.businessNoteIcon.setColorFilter(
            context.getColorCompat(
                if (!promoCode.isNullOrEmpty()) colorGreen else colorAsh
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    // Shows or hides the floating controls for the current ride state.
    fun updateFloatingViews() {
        // Ride counts outside the listed cases change nothing and leave the views as they were.
        // Every handled case sets the platform icon and the visibility of each control, with one
        // exception noted below.
        when (RideSession.rideCount) {
            0, 2, 3, 4 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_platform)
                    platformButton.visibility = VISIBLE
                    emergencyCard.visibility = GONE
                    currentLocationButton.visibility = VISIBLE
                    directionButton.visibility = GONE
                    // When shouldShowInsurance is false, the insurance button keeps whatever
                    // visibility it had, unlike the count 1 case, which hides it.
                    if (shouldShowInsurance) insuranceButton.visibility = VISIBLE
                    promoButton.visibility = if (shouldShowPromoVisibility) VISIBLE else GONE
                    businessRideCard.visibility = GONE
                }

                // These counts also clear the promo switch and tint, while counts 1 and 5 to 13
                // keep the promo state as it was.
                resetPromoState()
            }
            1 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_platform)
                    platformButton.visibility = VISIBLE
                    emergencyCard.visibility = GONE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = VISIBLE
                    directionButton.visibility = GONE
                    insuranceButton.visibility = if (shouldShowInsurance) VISIBLE else GONE
                    businessRideCard.visibility = GONE
                }
            }
            5, 6, 7 -> {
                binding.apply {
                    // Counts 5 to 9 replace the platform icon with a back icon. Counts 5 to 7 keep
                    // the current-location button, while 8 and 9 hide it. RidesActivity maps 5, 6
                    // and 7 to 2, 3 and 4 when restoring a step, which brings back the platform
                    // icon on the next update.
                    platformButton.setImageResource(R.drawable.ic_rides_back)
                    platformButton.visibility = VISIBLE
                    emergencyCard.visibility = GONE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = VISIBLE
                    directionButton.visibility = GONE
                    insuranceButton.visibility = GONE
                    businessRideCard.visibility = GONE
                }
            }
            8 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_back)
                    platformButton.visibility = VISIBLE
                    emergencyCard.visibility = GONE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = GONE
                    directionButton.visibility = GONE
                    insuranceButton.visibility = GONE
                    businessRideCard.visibility = GONE
                }
            }
            9 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_back)
                    platformButton.visibility = VISIBLE
                    emergencyCard.visibility = GONE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = GONE
                    directionButton.visibility = GONE
                    insuranceButton.visibility = GONE
                    businessRideCard.visibility = GONE
                }
            }
            10 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_platform)
                    // Count 10 hides every control, including the platform button.
                    platformButton.visibility = GONE
                    emergencyCard.visibility = GONE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = GONE
                    directionButton.visibility = GONE
                    insuranceButton.visibility = GONE
                    businessRideCard.visibility = GONE
                }
            }
            11, 12, 13 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_platform)
                    platformButton.visibility = VISIBLE
                    // Counts 11 to 13 are the only states that show the emergency card and the
                    // direction button.
                    emergencyCard.visibility = VISIBLE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = VISIBLE
                    directionButton.visibility = VISIBLE
                    insuranceButton.visibility = GONE
                    businessRideCard.visibility = GONE
                }
            }
            14, 15, 16 -> {
                binding.apply {
                    platformButton.setImageResource(R.drawable.ic_rides_platform)
                    platformButton.visibility = VISIBLE
                    emergencyCard.visibility = GONE
                    promoButton.visibility = GONE
                    currentLocationButton.visibility = GONE
                    directionButton.visibility = GONE
                    insuranceButton.visibility = GONE
                    businessRideCard.visibility = GONE
                }

                // As with counts 0 and 2 to 4, the promo switch, note icon and tint are reset
                // here.
                resetPromoState()
            }
        }
    }

    /**
     * Returns the emergency card even while it is hidden. The two getters below return null unless
     * their button is visible. After updateFloatingViews, for example, the promo getter gives a
     * view only for counts 0, 2, 3 and 4 with shouldShowPromoVisibility true.
     */
    fun getEmergencyFloatingView(): View = binding.emergencyCard

    fun getInsuranceFloatingView(): View? = if (binding.insuranceButton.visibility == VISIBLE) binding.insuranceButton else null

    fun getPromoFloatingView(): View? = if (binding.promoButton.visibility == VISIBLE) binding.promoButton else null
}
