/*
 * Keeps map markers for nearby free drivers in step with the latest driver list and animates their
 * movement. updateDrivers stores a copy of the list and passes it to updateMarkers, which reuses,
 * adds or removes markers by each position's key and slides moved ones with a main-thread loop.
 * Each marker's visibility comes from pairing its ride type, saved as the marker tag, with a
 * customer mode worked out from app settings and the stored drivers. animateMarker separately
 * moves one given marker, either with a single shared ObjectAnimator or by fading it out and back
 * in at the target.
 */
package app.driver.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Property
import android.view.animation.LinearInterpolator
import app.city.AppSettings
import app.order.bidding.RidesUtils
import app.promo.model.FreeDriver
import app.promo.model.FreeDriverPosition
import app.ui.util.ignoreException
import app.util2.AppUtils
import analytics.AnalyticsTracker
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.sdk.wrapper.map.Projection
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.user.base.IxdenixApplication
import java.util.Random
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class DriverMarkerAnimator {
    /**
     * Markers currently on the map, keyed by driver position key; a value can be null when marker
     * options could not be built for that position.
     */
    private val markers: HashMap<String?, Marker?> = HashMap<String?, Marker?>()
    /**
     * Only one animateMarker animation is tracked at a time; starting a new short move cancels a
     * running one.
     */
    private var animator: Animator? = null
    /**
     * Snapshot of the last list given to updateDrivers; getActiveMode reads it to pick a fallback
     * mode.
     */
    private val drivers = ArrayList<FreeDriver>()
    private val logger: AnalyticsTracker = IxdenixApplication.getInstance().getErrorLogger()

    companion object

    /**
     * Initial great-circle bearing in degrees, normalised to 0 until 360. Example: from (0, 0) to
     * (0, 1), y = sin(1°) and x = 0, so atan2 gives 90; a raw result of -90 becomes (-90 + 360) %
     * 360 = 270.
     */
    private fun computeBearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val lat1Rad: Double = Math.toRadians(lat1);
        val lat2Rad: Double = Math.toRadians(lat2);
        val lonDiffRad: Double = Math.toRadians(lon2 - lon1);
        val y: Double = sin(lonDiffRad) * cos(lat2Rad);
        val x: Double = cos(lat1Rad) * sin(lat2Rad) - sin(lat1Rad) * cos(lat2Rad) * cos(lonDiffRad);
        val bearingRad: Double = atan2(y, x);
        val bearingDeg: Double = Math.toDegrees(bearingRad);
        return (bearingDeg + 360) % 360;
    }

    /**
     * Haversine formula: alpha is the haversine of the central angle, the angle is scaled by 6367
     * and then by 100, and callers compare the result with their 2, 30 and zoom-based limits.
     */
    private fun computeDistanceMeters(p1: LatLng, p2: LatLng): Double {
        val earthRadius = 6367 // radius of earth in Km
        val lat1 = p1.latitude
        val lng1 = p1.longitude
        val lat2 = p2.latitude
        val lng2 = p2.longitude
        val dLat = (lat1 - lat2) * 0.017453292519943295
        val dLng = (lng1 - lng2) * 0.017453292519943295
        val alpha = (sin(dLat / 2.0).pow(2.0)
                + (cos(lat2 * 0.017453292519943295) * cos(lat1 * 0.017453292519943295)
                * sin(dLng / 2.0).pow(2.0)))
        val distance = 2 * atan2(sqrt(alpha), sqrt(1 - alpha))
        return earthRadius * distance * 100
    }

    /**
     * Gives a whole-number angle from 1 to 360, so new markers start facing a random way until
     * they first move.
     */
    private fun randomRotation(): Float {
        val rotate = (1 + Random().nextInt(360)).toFloat()
        return rotate
    }

    /**
     * New markers start hidden in createMarker and are shown here only when the ride type pairs
     * with the current customer mode.
     */
    private fun addDriverMarker(c: Context, map: Map, service: Int, d: FreeDriverPosition): Marker? {
        val activeMode: Int = getCustomerMode(c)

        val marker: Marker? = createMarker(c, map, service, d)
        if (marker == null) return null
        marker.isVisible = isVisible(service, activeMode)

        return marker
    }

    /**
     * Mode for the customer's active service: 0 and 16 are used as they are,
     * any other service is resolved from the nearby drivers.
     */
    private fun getCustomerMode(c: Context): Int {
        // Example: an active service of 16 returns 16 at once, while any value other than 0 or 16
        // is converted to a code and resolved against the stored drivers.
        val activeService: Int = AppSettings.getInstance(c).getActiveService()
        return when (activeService) {
            0 -> 0
            16 -> 16
            else -> getActiveMode(AppUtils.mapServiceToCode(activeService))
        }
    }

    /**
     * Uses the ride type of the first driver whose ride type matches and who has positions;
     * falls back to the first active driver with positions, else 5.
     */
    private fun getActiveMode(customerMode: Int): Int {
        var driver: FreeDriver? = null
        for (d in drivers) {
            // Drivers with no positions are skipped, since they have no marker to show.
            val hasPositions = d.positions != null && d.positions.isNotEmpty()
            if (d.rideType == customerMode && hasPositions) {
                driver = d
                break
            }
        }
        if (driver != null) {
            return AppUtils.mapCodeToService(driver.rideType)
        }
        // Fallback: any nearby driver with positions and an active service type
        for (d in drivers) {
            if (RidesUtils.isActiveStatus(d.rideType)
                && d.positions != null && d.positions.isNotEmpty()
            ) {
                return AppUtils.mapCodeToService(d.rideType)
            }
        }
        // Reached when the stored list is empty or no driver has both positions and an active ride
        // type.
        return 5
    }

    private fun createMarker(c: Context, map: Map, rideType: Int, driverPos: FreeDriverPosition): Marker? {
        val markerOptions = MapMarkers.createVehicleMarkerOptions(c, rideType, LatLng(driverPos.latitude, driverPos.longitude))
        if (markerOptions == null) return null
        // The random start angle is overwritten with a real bearing once the marker is animated.
        markerOptions.rotation(randomRotation())
        val marker: Marker = map.addMarker(markerOptions)
        marker.isVisible = false
        // The tag holds the ride type, which updateVisibility reads back later, because it has no
        // access to the driver.
        marker.tag = rideType
        return marker
    }

    fun updateDrivers(context: Context, mapView: Map, driverList: ArrayList<FreeDriver>) {
        // The list is copied, so later changes to driverList by the caller do not reach the stored
        // snapshot.
        this.drivers.clear()
        this.drivers.addAll(driverList)
        // An empty list clears every marker instead of running the reconcile pass.
        if (driverList.size == 0) {
            removeAllMarkers()
            return
        }
        updateMarkers(context, mapView)
    }

    private fun updateMarkers(c: Context, map: Map) {
        try {
            // With existing markers, they are moved into tempMap first; whatever is still there
            // after the loop belongs to positions that are gone and gets removed.
            if (markers.size > 0) {
                val tempMap: HashMap<String?, Marker?> = HashMap<String?, Marker?>()
                tempMap.putAll(markers)
                markers.clear()

                val activeMode: Int = getCustomerMode(c)

                for (driver in drivers) {
                    val hasPositions = driver.positions != null && !driver.positions.isEmpty()
                    if (!hasPositions) continue

                    for (entity in driver.positions) {
                        // A key stored with a null marker fails this check, so a fresh marker is
                        // tried again for it.
                        if (tempMap[entity.key] != null) {
                            val marker: Marker = tempMap[entity.key]!!
                            // The start point is the marker position passed through the screen
                            // projection, the same way moveMarkerSmoothly does it.
                            val oldPos: LatLng = MapMarkers.reprojectMarker(map, marker)

                            val newPos = LatLng(entity.latitude, entity.longitude)
                            val distance = computeDistanceMeters(oldPos, newPos)

                            val isVisible = isVisible(driver.rideType, activeMode)
                            // Hidden markers and moves within 2 are not animated, but the marker
                            // is still kept under its key.
                            if (isVisible && distance > 2.0) {
                                moveMarkerSmoothly(map, marker, newPos)
                            }

                            markers.put(entity.key, marker)
                            // Removing the key keeps the reused marker from being deleted in the
                            // cleanup below.
                            tempMap.remove(entity.key)
                        } else {
                            markers.put(entity.key, addDriverMarker(c, map, driver.rideType, entity))
                        }
                    }
                }

                if (tempMap.size > 0) {
                    for (marker in tempMap.values) {
                        if (marker == null) continue
                        marker.remove()
                    }
                    tempMap.clear()
                }
            } else {
                // First pass with no markers yet: every position of every driver with positions
                // gets a new marker.
                for (driver in drivers) {
                    val hasPositions = driver.positions != null && !driver.positions.isEmpty()
                    if (!hasPositions) continue

                    for (entity in driver.positions) {
                        markers.put(
                            entity.key,
                            addDriverMarker(c, map, driver.rideType, entity)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure stops the pass and is logged; markers already reconciled keep their new
            // state.
            e.ignoreException()
            logger.logException(e)
        }
    }

    fun removeAllMarkers() {
        if (markers.size > 0) {
            for (marker in markers.values) {
                if (marker == null) continue
                marker.remove()
            }
            markers.clear()
        }
    }

    /**
     * Moves the marker linearly from its projected position to toPosition over 4000 ms, one step
     * per main-looper post about every 16 ms, turning it to face the target on each step.
     */
    private fun moveMarkerSmoothly(map: Map, marker: Marker, toPosition: LatLng) {
        try {
            val handler = Handler(Looper.getMainLooper())
            val start = SystemClock.uptimeMillis()
            val proj: Projection = map.projection
            val projection: LatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.position))
            val startLatLng: LatLng = projection
            val (startLatitude, startLongitude) = startLatLng
            val animDuration: Long = 4000L

            handler.post(object : Runnable {
                override fun run() {
                    try {
                        val elapsed: Long = SystemClock.uptimeMillis() - start
                        // t is capped at 1, so the last frame lands exactly on toPosition.
                        // Example: after 2000 ms, t = 0.5 and the marker sits halfway between
                        // start and target.
                        val t: Float = minOf(1f, LinearInterpolator().getInterpolation(elapsed.toFloat() / animDuration))
                        val lng = t * toPosition.longitude + (1 - t) * startLongitude
                        val lat = t * toPosition.latitude + (1 - t) * startLatitude
                        marker.position = LatLng(lat, lng)

                        // At t = 1 the loop stops posting, and the rotation is left as set on the
                        // previous frame.
                        if (t < 1.0) {
                            val bearing = computeBearing(
                                lat,
                                lng,
                                toPosition.latitude,
                                toPosition.longitude
                            ).toFloat()
                            marker.rotation = (bearing)
                            // post again 16ms later.
                            handler.postDelayed(this, 16)
                        }

                    } catch (e: Exception) {
                        e.ignoreException()
                        logger.logException(e)
                    }
                }
            })
        } catch (e: Exception) {
            e.ignoreException()
            logger.logException(e)
        }
    }

    // A driver's ride type is only shown for its matching customer mode
    private fun isVisible(driverMode: Int?, customerMode: Int): Boolean {
        // Only seven pairs are visible: 1 with 0, 2 with 5, 5 with 7, 7 with 19, 8 with 20, 9 with
        // 21 and 6 with 16; a null ride type is never shown.
        if ((driverMode != null && driverMode == 1 && customerMode == 0)
            || (driverMode != null && driverMode == 2 && customerMode == 5)
            || (driverMode != null && driverMode == 5 && customerMode == 7)
            || (driverMode != null && driverMode == 7 && customerMode == 19)
            || (driverMode != null && driverMode == 8 && customerMode == 20)
            || (driverMode != null && driverMode == 9 && customerMode == 21)
            || (driverMode != null && driverMode == 6 && customerMode == 16)
        ) {
            return true
        }
        return false
    }

    /**
     * Unlike getCustomerMode, the service id is only converted to a code here and is not resolved
     * against the stored drivers.
     */
    fun updateVisibility(serviceId: Int) {
        if (markers.size > 0) {
            for (marker in markers.values) {
                // The cast reads the ride type saved as the tag in createMarker; a marker with no
                // tag gives null and ends up hidden.
                val tag = marker?.tag as Int?
                if (marker == null) continue
                marker.isVisible = isVisible(tag, AppUtils.mapServiceToCode(serviceId))
            }
        }
    }

    fun animateMarker(
        mapView: Map,
        mode: Int,
        finalPosition: LatLng,
        marker: Marker?,
        latLngInterpolator: LatLngInterpolator?,
        listener: RidesMapView2.AnimationCompleteListener
    ) {
        if (marker == null || latLngInterpolator == null) return
        // Example: a move within 2 does not animate; in mode 3 the listener is still told that the
        // move is complete.
        val distance = computeDistanceMeters(marker.position, finalPosition)
        if (distance < 2.0) {
            if (mode == 3) listener.onComplete()
            return
        }

        val currZoom: Float = mapView.cameraPosition.zoom

        // Moves longer than 30 take 3500 ms, shorter ones 2500 ms.
        val durationInMs = if (distance > 30.0) 3500f else 2500f
        val duration = durationInMs.toInt().toLong()

        // Closer zoom gives a lower limit for a smooth slide. Example: zoom 15.2 gives 160 and
        // zoom 14.0 or less gives 60100; longer moves use the fade path instead.
        val threshold: Long =
            (if (currZoom > 15.5f) 100 else if (currZoom > 15.0f) 160 else if (currZoom > 14.5f) 220 else if (currZoom > 14.0f) 280 else 60100).toLong()

        // Cancelling the ObjectAnimator also triggers onAnimationEnd, so the earlier call's
        // listener is told that its move is complete.
        if (animator != null && animator?.isRunning() == true) {
            animator?.cancel()
            animator = null
        }

        if (distance < threshold) {
            val typeEvaluator: TypeEvaluator<LatLng> = TypeEvaluator { fraction, startValue, endValue ->
                latLngInterpolator.interpolate(
                    fraction,
                    startValue,
                    endValue
                )
            }
            // The animator sets the marker's position by name, through its getter and setter for
            // "position".
            val property: Property<Marker, LatLng> = Property.of(
                Marker::class.java,
                LatLng::class.java, "position"
            )
            // Mode 3 keeps the marker's current rotation; other modes turn it toward the target
            // before it starts moving.
            if (mode != 3) {
                marker.rotation = (
                    computeBearing(
                        marker.position.latitude,
                        marker.position.longitude,
                        finalPosition.latitude,
                        finalPosition.longitude
                    ).toFloat()
                )
            }
            animator = ObjectAnimator.ofObject(
                marker,
                property,
                typeEvaluator,
                finalPosition
            )
            animator?.setDuration(duration)
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener.onComplete()
                }
            })
            animator?.start()
        } else {
            // This path does not use the shared animator and never calls the listener.
            fadeOutAndReposition(marker, finalPosition)
        }
    }

    private fun fadeOutAndReposition(marker: Marker, finalPos: LatLng) {
        // Fades out over 300 ms; only when that ends is the marker moved, so the jump is not seen.
        val animator = ObjectAnimator.ofFloat(marker, "alpha", 1f, 0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                placeAndFadeIn(marker, finalPos)
            }
        })
        animator.setDuration(300).start()
    }

    private fun placeAndFadeIn(marker: Marker, finalPos: LatLng) {
        // The bearing is taken from the old position before it is replaced, so the marker faces
        // the way it jumped.
        marker.rotation = (
            computeBearing(
                marker.position.latitude,
                marker.position.longitude,
                finalPos.latitude,
                finalPos.longitude
            ).toFloat()
        )
        marker.position = finalPos
        ObjectAnimator.ofFloat(marker, "alpha", 0f, 1f).setDuration(300).start()
    }
}
