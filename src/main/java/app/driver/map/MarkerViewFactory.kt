/*
 * Builds the Android views used as custom map markers by inflating layout bindings with the given
 * context and filling in stop numbers, addresses, ETAs and pin images. The stop, status and
 * address markers are returned at once. The food and delivery markers are not returned: they load
 * a remote image with Glide and reach the caller only through MarkerImageListener once the load
 * ends, success or failure. Callers must therefore place those markers from the callback.
 */
package app.driver.map

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.ui.binding.CustomMarkerBinding
import app.ui.binding.EstimationStoppageMarkerBinding
import app.ui.binding.FoodmanMarkerBinding
import app.ui.binding.LayoutCustomStoppageMarkerBinding
import app.ui.binding.LayoutParcelDeliverymanMarkerBinding
import app.ui.util.getColorCompat
import app.ui.util.toAbsoluteUrl

class MarkerViewFactory(private val context: Context) {

    fun createStopNumberView(stopNumber: Int): View {
        val binding = EstimationStoppageMarkerBinding.inflate(LayoutInflater.from(context))
        // Stop numbers come in zero-based and are shown one-based, so stopNumber 0 displays "1".
        binding.tvAddress.text = "${stopNumber + 1}"
        return binding.root
    }

    /**
     * statusView is a drawable resource id for the pin. An address outside the service area is
     * replaced by the out-of-service text, shown in red next to a red arrow.
     */
    fun createStatusMarkerView(
        address: String?,
        statusView: Int,
        eta: String? = null,
        isInService: Boolean = false,
        imageSize: Int? = null
    ): View {
        val binding = CustomMarkerBinding.inflate(LayoutInflater.from(context))
        // A given imageSize makes the pin a square of that many layout units and hides the arrow.
        // The arrow stays hidden even when an address is set below, because that branch only
        // changes the arrow's background.
        imageSize?.let {
            binding.ivPin.layoutParams.width = it
            binding.ivPin.layoutParams.height = it
            binding.ivArrow.visibility = View.GONE
        }
        // A null or empty address hides the whole address row, so isInService then has no visible
        // effect.
        if (address.isNullOrEmpty()) {
            binding.rlAddress.visibility = View.GONE
        } else {
            binding.rlAddress.visibility = View.VISIBLE
            binding.tvAddress.text =
                if (!isInService) context.getString(R.string.out_of_service_area) else address
            binding.tvAddress.setTextColor(
                context.getColorCompat(
                    if (isInService) R.color.text_color_normal else R.color.text_color_red
                )
            )
            binding.ivArrow.setBackgroundResource(if (isInService) R.drawable.ic_rides_right_arrow else R.drawable.ic_rides_right_arrow_red)
        }
        binding.ivPin.setBackgroundResource(statusView)
        // Visibility is only switched on here. With a null or empty eta, the ETA row keeps the
        // layout's default visibility.
        if (!eta.isNullOrEmpty()) {
            binding.tvEta.visibility = View.VISIBLE
            binding.tvEta.text = context.getString(R.string.rides_reach_in_time, eta)
        }
        return binding.root
    }

    fun createAddressMarkerView(address: String, statusView: Int): View {
        val binding = LayoutCustomStoppageMarkerBinding.inflate(LayoutInflater.from(context))
        binding.tvAddress.text = address
        binding.ivPin.setBackgroundResource(statusView)
        return binding.root
    }

    /**
     * An empty ETA gives a compact look: no ETA text and no border ring, with a white 4-unit
     * stroke and 4-pixel padding drawn on the logo itself.
     */
    fun createFoodManMarker(markerEta: String, markerImageUrl: String?, mapView: Map, listener: MarkerImageListener) {
        val binding = FoodmanMarkerBinding.inflate(LayoutInflater.from(context))
        if (markerEta.isEmpty()) {
            binding.etaText.visibility = View.GONE
            binding.logoBorder.visibility = View.GONE
            binding.logo.strokeWidth = 4f
            binding.logo.setPadding(
                4, 4, 4, 4
            )
            binding.logo.setStrokeColorResource(R.color.white)
        } else {
            binding.etaText.visibility = View.VISIBLE
            binding.etaText.text = markerEta
            binding.logoBorder.setImageResource(R.drawable.bg_foodman_circle_border)
        }
        loadMarkerImage(markerImageUrl, mapView, listener, binding.root, binding.logo)
    }

    fun createDeliveryManMarker(markerImageUrl: String, mapView: Map, listener: MarkerImageListener) {
        val binding = LayoutParcelDeliverymanMarkerBinding.inflate(LayoutInflater.from(context))
        loadMarkerImage(markerImageUrl, mapView, listener, binding.root, binding.deliveryManImage)
    }

    private fun loadMarkerImage(
        imageUrl: String?,
        mapView: Map,
        listener: MarkerImageListener,
        markerView: View,
        targetImageView: ImageView
    ) {
        try {
            // A null URL skips toAbsoluteUrl and is passed to Glide as null.
            Glide.with(context)
                .load(if (imageUrl == null) null else imageUrl.toAbsoluteUrl())
                .placeholder(R.drawable.ic_rider_photo_empty)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        targetImageView.setImageDrawable(resource)
                        // A successful load reaches the listener with the loaded image.
                        listener.onMarkerImageLoaded(mapView, markerView)
                    }

                    // On failure the image view keeps the placeholder unless an error drawable is
                    // supplied. The listener is still called so the marker can be placed.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        errorDrawable?.let { targetImageView.setImageDrawable(it) }
                        listener.onMarkerImageLoaded(mapView, markerView)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } catch (e: Exception) {
            // An exception while starting the load is only logged, and the listener is then never
            // called for that marker.
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }
}
