/*
 * Builds map markers and adds them to a Map. Vehicle, bitmap and restaurant markers load a scaled
 * drawable through loadScaledMarkerBitmap and return null when no bitmap comes back. Address and
 * stoppage markers lay out a view from MarkerViewFactory and render it to a bitmap with
 * IconGenerator on the placeholder background. The add methods return null when the map is null.
 * The delivery methods hand the work to MarkerViewFactory and report through the listener.
 */
package app.driver.map

import android.content.Context
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.sdk.wrapper.map.model.BitmapDescriptorFactory
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.sdk.wrapper.map.model.MarkerOptions
import com.ixdenix.user.R
import app.city.AppSettings
import bririlix.IconGenerator
import app.stringset.DefaultLocations
import app.util2.loadScaledMarkerBitmap

object MapMarkers {

    @JvmStatic
    fun reprojectMarker(mapView: Map, marker: Marker): LatLng {
        val projection = mapView.projection
        val point = projection.toScreenLocation(marker.position)
        return projection.fromScreenLocation(point)
    }

    @JvmStatic
    fun createVehicleMarkerOptions(context: Context, vehicleType: Int, latLng: LatLng): MarkerOptions? {
        val appSettings = AppSettings.getInstance(context)
        // The flag icons are used only when the setting is on and countryId is "1".
        val showFlag = appSettings.isShowFlag && "1" == appSettings.countryId

        val iconResId = getVehicleMarkerIcon(vehicleType, showFlag)
        // When no bitmap can be loaded, no options are made, and addIconMarker then adds nothing.
        val bitmap = loadScaledMarkerBitmap(context, iconResId, false) ?: return null

        return MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .position(LatLng(latLng.latitude, latLng.longitude))
            .anchor(0.5f, 0.5f)
    }

    private fun getVehicleMarkerIcon(vehicleType: Int, showFlag: Boolean): Int {
        // For example, type 8 or 9 without the flag gives ic_marker_car_max. Any type not listed,
        // 0 included, falls back to the bike icons.
        return when (vehicleType) {
            2    -> if (showFlag) R.drawable.ic_marker_car_flag else R.drawable.ic_marker_car
            6    -> if (showFlag) R.drawable.ic_marker_auto_flag else R.drawable.ic_marker_auto
            7    -> if (showFlag) R.drawable.ic_marker_car_prime_flag else R.drawable.ic_marker_car_prime
            5    -> if (showFlag) R.drawable.ic_marker_car_lite_flag else R.drawable.ic_marker_car_lite
            9, 8 -> if (showFlag) R.drawable.ic_marker_car_max_flag else R.drawable.ic_marker_car_max
            else -> if (showFlag) R.drawable.ic_marker_bike_flag else R.drawable.ic_marker_bike
        }
    }

    @JvmStatic
    fun addBitmapMarker(context: Context, iconResId: Int, map: Map?, latLng: LatLng): Marker? {
        val bitmap = loadScaledMarkerBitmap(context, iconResId, true) ?: return null

        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .position(latLng)
            .anchor(0.5f, 0.5f)

        // Sets visibility to true on the added marker. With a null map, nothing is added and null
        // is returned.
        return map?.addMarker(options)?.apply { isVisible = true }
    }

    @JvmStatic
    fun addAddressMarker(
        context: Context,
        iconResId: Int,
        map: Map?,
        latLng: LatLng,
        address: String? = null,
        isPickup: Boolean = true,
        iconSize: Int? = null
    ): Marker? {
        val factory = MarkerViewFactory(context)
        val iconGenerator = IconGenerator(context)
        // The same address string goes into the view and into makeIconWithText below.
        val marker = factory.createStatusMarkerView(address, iconResId, null, isPickup, iconSize)

        iconGenerator.setContentView(marker)
        iconGenerator.setBackground(DefaultLocations.placeholderDrawable)

        // Unlike the bitmap markers, this one sets no anchor.
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIconWithText(address)))
            .position(latLng)

        return map?.addMarker(options)?.apply { isVisible = true }
    }

    @JvmStatic
    fun addRestaurantMarker(context: Context, map: Map?, latLng: LatLng): Marker? {
        val bitmap = loadScaledMarkerBitmap(context, R.drawable.ic_marker_restaurant, true) ?: return null

        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .position(latLng)
            .anchor(0.5f, 0.5f)

        return map?.addMarker(options)?.apply { isVisible = true }
    }

    @JvmStatic
    fun addStoppageMarker(context: Context, map: Map?, latLng: LatLng, number: Int, address: String?): Marker? {
        val factory = MarkerViewFactory(context)
        val iconGenerator = IconGenerator(context)

        // A non-empty address gives an address view with the stoppage icon. Otherwise the view
        // shows only the stop number.
        val markerView = if (!address.isNullOrEmpty())
            factory.createAddressMarkerView(address, R.drawable.ic_marker_rides_stoppage)
        else
            factory.createStopNumberView(number)

        iconGenerator.setContentView(markerView)
        iconGenerator.setBackground(DefaultLocations.placeholderDrawable)

        // The label follows the same choice as the view. For example, number 3 with a null address
        // gives the label "3".
        val label = if (address.isNullOrEmpty()) number.toString() else address
        val bitmap = iconGenerator.makeIconWithText(label)

        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .position(latLng)

        return map?.addMarker(options)?.apply { isVisible = true }
    }

    @JvmStatic
    fun addIconMarker(context: Context, map: Map?, vehicleType: Int, latLng: LatLng): Marker? {
        val options = createVehicleMarkerOptions(context, vehicleType, latLng) ?: return null
        // Unlike the other add methods, this one does not set isVisible on the result.
        return map?.addMarker(options)
    }

    @JvmStatic
    fun showDeliveryEta(context: Context, mapView: Map, userImageUrl: String?, eta: String, listener: MarkerImageListener) {
        // Returns nothing here: the marker is built asynchronously and handed back through the
        // listener.
        val factory = MarkerViewFactory(context)
        factory.createFoodManMarker(eta, userImageUrl, mapView, listener)
    }

    @JvmStatic
    fun showDeliveryManImage(context: Context, mapView: Map, imageUrl: String, listener: MarkerImageListener) {
        // As with the ETA marker, the result comes back through the listener, not as a return
        // value.
        val factory = MarkerViewFactory(context)
        factory.createDeliveryManMarker(imageUrl, mapView, listener)
    }
}
