/*
 * Drives an address-confirmation bottom sheet inside a given container. It replaces the
 * container's children with its own layout, starts hidden, and reports taps and state changes to
 * OnAddressConfirmListener. Each time the sheet settles collapsed, it records a collapsed and an
 * expanded height, refreshes the add-stop icon and one-time tooltip, and may choose a mode from
 * RideSession.rideCount. setMode switches the icon, button text and address among pickup,
 * destination and stop, or expands the sheet and clears the address. expand and collapse animate
 * rootView's height between the two recorded heights, and they can only do so after a first
 * collapse has measured them.
 */
package app.rides.payment

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import app.city.AppSettings
import app.tooltip.ui.Tooltip
import app.ui.binding.ConfirmAddressSheetBinding
import app.ui.util.getDimensionCompat
import app.util2.PrefsManager
import app.util2.postDelayedAction
import ride.model.RideLocations
import ride.model.RideSession

class StopAddressSheet(
    private val rootView: ViewGroup,
    private val listener: OnAddressConfirmListener
) : View.OnClickListener {

    companion object

    private val context: Context = rootView.context
    private var tooltip: Tooltip? = null

    /**
     * Runs during construction: it empties rootView, adds the inflated root, and routes all four
     * clickable views to onClick.
     */
    private val binding = ConfirmAddressSheetBinding.inflate(LayoutInflater.from(context)).apply {
        with(this@StopAddressSheet.rootView) {
            removeAllViews()
            this.addView(this@apply.root)
        }
        addressCircleIcon.setImageResource(R.drawable.ic_destination_address)

        confirmButton.setOnClickListener(this@StopAddressSheet)
        addressLayout.setOnClickListener(this@StopAddressSheet)
        bookmarkIcon.setOnClickListener(this@StopAddressSheet)
        ivActionAdd.setOnClickListener(this@StopAddressSheet)
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless rootView's layout params
     * carry a BottomSheetBehavior.
     */
    private val behavior = BottomSheetBehavior.from<ViewGroup>(rootView)

    private var addStopEnabled = false

    /**
     * Both stay 0 until the first collapsed state, and expand and collapse do nothing while
     * expandedHeight is 0.
     */
    private var collapsedHeight = 0
    private var expandedHeight = 0
    private var isExpanded = false

    init {
        // setSheetState makes the sheet hideable first, so the hidden state is accepted before the
        // container is made visible.
        setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        rootView.visibility = View.VISIBLE
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                listener.onSheetStateChanged3(newState)
                tooltip?.dismiss()

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // The collapsed height is the current root height; the expanded height is
                    // confirmLayout's height plus the default_12dp dimension.
                    collapsedHeight = rootView.height
                    expandedHeight =
                        binding.confirmLayout.height + context.getDimensionCompat(R.dimen.default_12dp)
                            .toInt()

                    updateAddVisibility()
                    maybeShowTooltip()

                    // A rideCount of 5, 6 or 7 selects mode 1, 2 or 4 with the pickup, the dropoff
                    // or the current stoppage; any other count leaves the mode unchanged. Case 7
                    // indexes stoppages with stoppageIndex, which must be in range.
                    when (RideSession.rideCount) {
                        5 -> {
                            setMode(1, RideLocations.pickupLocation)
                        }

                        6 -> {
                            setMode(2, RideLocations.dropoffLocation)
                        }

                        7 -> {
                            setMode(
                                4,
                                RideLocations.stoppages[RideLocations.stoppageIndex]
                            )
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    fun getRootHeight(): Int {
        return rootView.height
    }

    fun getPeekHeight(): Int {
        return behavior.peekHeight;
    }

    private fun expand() {
        if (expandedHeight > 0 && !isExpanded) {
            isExpanded = true
            animateHeight(rootView, collapsedHeight, expandedHeight)
            tooltip?.dismiss()
            // The add icon hides while expanded; collapse brings it back through
            // updateAddVisibility.
            binding.ivActionAdd.visibility = View.GONE
        }
    }

    private fun collapse() {
        if (expandedHeight > 0 && isExpanded) {
            isExpanded = false
            animateHeight(rootView, expandedHeight, collapsedHeight)
            updateAddVisibility()
        }
    }

    fun setLocationText(text: String?) {
        binding.addressText.apply {
            setText(text)
            // Selection is cleared now and set again 1000 ms later, which restarts any
            // selection-driven behaviour of the address view.
            isSelected = false
        }

        postDelayedAction({
            binding.addressText.isSelected = true
        }, 1000L)

        // Setting an address always collapses a sheet that mode 3 had expanded.
        collapse()
    }

    private fun setIconRes(@DrawableRes resId: Int) {
        binding.addressCircleIcon.setImageResource(resId)
    }

    private fun setConfirmText(text: String) {
        binding.confirmButton.text = text
        // Changing the button label also re-enables the button at full opacity.
        enableConfirm()
    }

    fun setAddStopEnabled(enabled: Boolean) {
        addStopEnabled = enabled
        updateAddVisibility()
    }

    // Modes: 1 pickup, 2 destination, 3 expand and clear the address, 4 stop
    fun setMode(mode: Int, location: LocationData?) {
        // Modes 1, 2 and 4 replace the address only for a non-null, complete location, and
        // otherwise keep the old text. Mode 3 leaves the icon and button as they are, and unknown
        // modes do nothing.
        when (mode) {
            1 -> {
                setIconRes(R.drawable.ic_pickup_address)
                setConfirmText(context.getString(R.string.confirm_pickup))

                if (location != null && location.isComplete()) {
                    setLocationText(location.addressName)
                }
            }

            2 -> {
                setIconRes(R.drawable.ic_destination_address)
                setConfirmText(context.getString(R.string.confirm_destination))

                if (location != null && location.isComplete()) {
                    setLocationText(location.addressName)
                }
            }

            3 -> {
                expand()
                binding.addressText.text = ""
            }

            4 -> {
                setIconRes(R.drawable.ic_stop_circle)
                setConfirmText(context.getString(R.string.confirm))

                if (location != null && location.isComplete()) {
                    setLocationText(location.addressName)
                }
            }
        }
    }

    fun setSheetState(state: Int) {
        // The sheet is hideable only when it is asked to hide, so in other states the user cannot
        // drag it away.
        behavior.isHideable = (state == BottomSheetBehavior.STATE_HIDDEN)
        behavior.state = state
    }

    /**
     * Needs all three: the caller's flag, an active multi-stop config, and no stoppages added yet.
     */
    private fun isAddStopAllowed(): Boolean {
        return addStopEnabled
                && AppSettings.getInstance(context).multiStopConfig.isActive
                && (RideLocations.stoppages.size == 0)
    }

    fun enableConfirm() {
        binding.confirmButton.isEnabled = true
        binding.confirmButton.alpha = 1f
    }

    private fun maybeShowTooltip() {
        val prefs = PrefsManager.getInstance()
        if (isAddStopAllowed()) {
            val showed = prefs
                .getBoolean("stop_confirm_sheet_tooltip_showed", false)

            // The shared-preferences flag is set as the tooltip is shown, so it appears at most
            // once while that preference persists.
            if (!showed) {
                tooltip = RidesActivity.createStoppageTooltip(context, binding.ivActionAdd)
                prefs.setBoolean("stop_confirm_sheet_tooltip_showed", true)
                tooltip?.show()
            }
        }
    }

    fun hideTooltip() {
        if (tooltip?.isShowing == true) {
            tooltip?.dismiss()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.confirmButton.id -> listener.onConfirmClick()
            binding.addressLayout.id -> listener.onPickupClick()
            binding.bookmarkIcon.id -> listener.onDestinationClick()
            // Ignored while expanded or when the caller disabled adding; otherwise it logs the
            // RV2_StopAdded event before notifying the listener.
            binding.ivActionAdd.id -> if (!isExpanded && addStopEnabled) {
                IxdenixApplication.getInstance().errorLogger.logEvent("RV2_StopAdded")
                listener.onStopAddedEvent()
            }
        }
    }

    private fun updateAddVisibility() {
        binding.ivActionAdd.visibility =
            if (isAddStopAllowed()) View.VISIBLE else View.GONE
    }

    /**
     * Animates layoutParams.height over 300 ms, requesting layout on each frame; for example,
     * going from 200 to 320 walks through the integers in between. The final value stays in the
     * layout params.
     */
    private fun animateHeight(view: View, from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { animation ->
                val layoutParams = view.layoutParams
                layoutParams.height = animation.animatedValue as Int
                view.requestLayout()
            }
            duration = 300
        }
        animator.start()
    }

    interface OnAddressConfirmListener {
        fun onStopAddedEvent()
        fun onDestinationClick()
        fun onSheetStateChanged3(state: Int)
        fun onPickupClick()
        fun onConfirmClick()
    }
}
