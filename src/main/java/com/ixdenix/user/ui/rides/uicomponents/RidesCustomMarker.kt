/*
 * A map marker view with a pin, an ETA line, an address card and an add-stop button. updateMarker
 * sets the marker type, which chooses the ETA string, whether the address comes from the pickup or
 * drop-off location, and whether adding a stop is offered. Clicks on the pin or address card
 * report the current type, and the add button reports separately, to one MarkerClickListener.
 */
package com.ixdenix.user.ui.rides.uicomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.city.AppSettings
import app.resources.AttrIds
import app.ui.binding.CustomMarkerBinding
import app.ui.util.getColorCompat
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.LocationData
import ride.model.RideLocations

class RidesCustomMarker : RelativeLayout {

    private val binding: CustomMarkerBinding
    private var markerClickListener: MarkerClickListener? = null
    /**
     * Compared against the literals "pickUp" and "destination"; any other value is handled as a
     * non-pickup marker.
     */
    private var markerType = "pickUp"

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = CustomMarkerBinding.inflate(LayoutInflater.from(context), this, true)
        setupClicks()
        applyStyleAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CustomMarkerBinding.inflate(LayoutInflater.from(context), this, true)
        setupClicks()
        applyStyleAttributes(context, attrs)
    }

    private fun setupClicks() {
        binding.cardAddressAdd.setOnClickListener { markerClickListener?.onAddClick() }
        binding.rlAddress.setOnClickListener { markerClickListener?.onMarkerClick(markerType) }
        binding.ivPin.setOnClickListener { markerClickListener?.onMarkerClick(markerType) }
    }

    private fun getTitleForAddress(location: LocationData?): String? {
        // The location must not be null; an empty addressTitle falls back to addressName.
        val title = location!!.addressTitle
        return if (!TextUtils.isEmpty(title)) title else location.addressName
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrIdSet199)
        val attributeCount = typedArray.indexCount
        for (i in 0 until attributeCount) {
            val attributeId = typedArray.getIndex(i)
            when (attributeId) {
                // Only the first attribute of the styled set is read, and it becomes the pin
                // background; the array is recycled after the loop.
                0 -> {
                    val drawable: Drawable? = typedArray.getDrawable(0)
                    binding.ivPin.background = drawable
                }
            }
        }
        typedArray.recycle()
    }

    fun setEtaText(price: String?, type: String) {
        // The text is still set when hidden, so the line shows the right wording as soon as a
        // price arrives.
        binding.tvEta.visibility = if (TextUtils.isEmpty(price)) View.GONE else View.VISIBLE
        val titleRes = if ("pickUp" == type)
            R.string.rides_pickup_in_time
        else
            R.string.rides_reach_in_time
        binding.tvEta.text = context.getString(titleRes, price)
    }

    fun updateMarker(eta: String?, type: String, isDeactivate: Boolean) {
        markerType = type
        setEtaText(eta, markerType)
        // The address card is shown only when isDeactivate is true.
        binding.rlAddress.setVisibility(if (isDeactivate) View.VISIBLE else View.GONE)
        val addressRideItem = if ("pickUp" == markerType)
            RideLocations.pickupLocation else RideLocations.dropoffLocation
        binding.tvAddress.text = getTitleForAddress(addressRideItem)
        binding.tvAddress.setTextColor(context.getColorCompat(R.color.text_color_normal))
        binding.ivArrow.setBackgroundResource(R.drawable.ic_rides_right_arrow)
        val settings = AppSettings.getInstance(context)
        val multiStopConfig = settings.multiStopConfig
        // Shown only for a destination marker when multiple stops are enabled and finalStoppages
        // is below maxStops; with maxStops 3 and three final stoppages it is hidden.
        binding.cardAddressAdd.visibility =
                if ("destination" != markerType ||
                        !multiStopConfig.hasMultipleStops() || RideLocations.finalStoppages.size >= multiStopConfig.maxStops) View.GONE else View.VISIBLE
    }

    fun setMarkerClickListener(markerClickListener: MarkerClickListener) {
        this.markerClickListener = markerClickListener
    }

    interface MarkerClickListener {
        fun onAddClick()
        fun onMarkerClick(markerType: String)
    }
}
