/*
 * Declares the map operation that places a numbered stop marker, which may yield no marker, plus
 * listener interfaces for map refreshes, camera movement events and animation completion.
 */
package app.driver.map

import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.Marker

interface RidesMapView2 {
    fun placeStoppageMarker(latLng: LatLng, stopNumber: Int, imageUrl:String?=null): Marker?

    interface MapRefreshListener {
        fun onMapRefresh()
    }

    interface CameraChangeListener {
        fun onCameraMoveCanceled()
        fun onCameraIdle()
        fun onCameraChange(latLng: CameraPosition?)
        fun onCameraMoveStarted(i: Int)
    }

    interface AnimationCompleteListener {
        fun onComplete()
    }
}
