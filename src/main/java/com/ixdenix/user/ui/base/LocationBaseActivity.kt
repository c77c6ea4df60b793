package com.ixdenix.user.ui.base

import app.address7.LocationTracker
import android.location.Location
import app.util2.isLocationEnabled
import app.util2.unsubscribeIfSubscribed
import app.util2.requestLastLocationIfEnabledOrRequestPermission

/**
 * Base for Activities that consume [Location] updates. Extends [LocationConsentActivity] for the
 * permission / settings gate and owns the update stream:
 *
 *   - [onLocationChanged] caches the [Location], forwards it to [onLocationReceived] and, while
 *     [shouldRequestLocation] is true, removes the updates after that first fix.
 *   - [startLocationUpdates] requests updates in that single-fix mode; [stopLocationUpdates]
 *     requests updates that keep coming after the first fix.
 *   - [removeLocationUpdates] removes this listener; it is also called from [onDestroy].
 */
abstract class LocationBaseActivity : LocationConsentActivity(), LocationTracker.LocationListener {

    protected var lastLocation: Location? = null
        private set
    private var shouldRequestLocation = true

    /** Hook invoked for every delivered [Location] fix. */
    abstract fun onLocationReceived(location: Location)


    override fun onLocationConsentResult(canceled: Boolean) {
        // A canceled resolution sets dialogShown, so the base onResume does not launch the system
        // dialog again and the app dialog is shown instead.
        dialogShown = canceled
        if (canceled) {
            showLocationPermissionDialog()
        } else {
            requestLocationIfNeeded()
        }
    }

    /**
     * Requests continuous updates, unless a single fix is still awaited and none has
     * arrived yet.
     */
    open fun requestLocationIfNeeded() {
        // Requests updates only when no single fix is awaited or a fix has already arrived.
        // Otherwise nothing is requested here.
        if (!shouldRequestLocation || lastLocation != null) {
            stopLocationUpdates()
        }
    }

    /** Requests location updates that are removed again after the first fix. */
    fun startLocationUpdates() {
        shouldRequestLocation = true
        requestLastLocationIfEnabledOrRequestPermission(this, this)
    }

    /** Requests location updates that are kept after the first fix. */
    fun stopLocationUpdates() {
        shouldRequestLocation = false
        requestLastLocationIfEnabledOrRequestPermission(this, this)
    }

    /** Stops delivering location updates to this activity. */
    fun removeLocationUpdates() {
        unsubscribeIfSubscribed(this)
    }

    fun hasLocationPermissionAndServices(): Boolean {
        return permissionManager.hasLocation(this) && isLocationEnabled(this)
    }

    override fun onDestroy() {
        // Updates are removed before super.onDestroy, so no fix is delivered into a destroyed
        // activity.
        removeLocationUpdates()
        super.onDestroy()
    }

    /**
     * Caches [location], forwards it to [onLocationReceived] and, in single-fix mode,
     * removes the location updates.
     */
    override fun onLocationChanged(location: Location) {
        // Cached before the hook runs, so lastLocation already equals location inside
        // onLocationReceived.
        lastLocation = location
        onLocationReceived(location)
        if (shouldRequestLocation) removeLocationUpdates()
    }

    /**
     * If the user was sent to the permission screen (marked with "request_permission_activity")
     * and both the runtime permission and Location Services are now on, the mark is removed
     * and location updates are requested.
     */
    override fun onResume() {
        super.onResume()
        // The mark is removed only when both permission and services are on. A return with either
        // still off keeps the mark for the next resume.
        if (appActivityTracker.contains("request_permission_activity") && permissionManager.hasLocation(this) && isLocationEnabled(this)) {
            appActivityTracker.remove("request_permission_activity")
            stopLocationUpdates()
        }
    }
}
