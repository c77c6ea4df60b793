/*
 * Lays a touch layer over a map that adds double-tap and pinch zoom while leaving other touches to
 * the child views. On each ACTION_DOWN, the intercept step compares the time with the previous
 * down and treats a gap under 250 ms as a double tap. A double tap moves the camera in by one zoom
 * level and keeps the gesture. Events with more than one pointer are also intercepted and sent to
 * a ScaleGestureDetector. setGoogleMap must run first: it supplies both the map and the detector.
 */
package app.driver.map

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.ixdenix.sdk.wrapper.map.CameraUpdateFactory
import com.ixdenix.sdk.wrapper.map.Map

/**
 * FrameLayout that intercepts gestures to handle:
 *  - Pinch-to-zoom (two-finger scale)
 *  - Double-tap to zoom in (single-finger)
 *
 * Normal single-finger pan/drag is left to the map itself.
 */
class GestureMapLayout(context: Context) : FrameLayout(context) {
    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * -1 means there is no earlier tap. Any real time minus -1 is far above 250, so the next tap
     * cannot count as a double tap.
     */
    private var lastTapTime: Long = -1
    private var map: Map? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val tapTime = System.currentTimeMillis()
            // For example, downs at 1000 ms and then 1200 ms give 200 < 250, so the camera zooms
            // from the current level z to z + 1.
            if (tapTime - lastTapTime < 250 && map != null) {
                // Clears the stored time so a third quick tap starts a new pair and does not zoom
                // again.
                lastTapTime = -1
                val update = CameraUpdateFactory.newLatLngZoom(
                    map!!.cameraPosition.target,
                    map!!.cameraPosition.zoom + 1
                )
                map!!.animateCamera(update, 400, null)
                // Returning true takes the rest of this gesture away from the map, so the second
                // tap does nothing else there.
                return true
            }
            lastTapTime = tapTime
        }
        // Once a second finger is down, the remaining events go to onTouchEvent, and so to the
        // scale detector, instead of the map.
        return isMultiTouch(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is null until setGoogleMap runs, so pinches do nothing before that.
        scaleDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    fun setGoogleMap(map: Map) {
        this.map = map
        scaleDetector = ScaleGestureDetector(
            context,
            GestureMapLayout.PinchZoomListener(map)
        )
    }

    private fun isMultiTouch(event: MotionEvent): Boolean {
        return event.pointerCount > 1
    }

    class PinchZoomListener(private val map: Map) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Span is the distance between the fingers. Only the size of its change since the last
            // event is used, not its direction.
            val prev = detector.previousSpan
            val curr = detector.currentSpan
            val span = if (prev > curr) prev - curr else curr - prev
            val sensitivity = 0.002f

            // The direction comes from scaleFactor. A factor of exactly 1 goes to the zoom-out
            // branch, but its span change is 0, so no steps run.
            if (detector.scaleFactor > 1.0f && map.cameraPosition.zoom != map.maxZoomLevel) {
                var i = 0
                // One step of 0.002 runs for each half pixel of span change. For example, a span
                // going from 300 to 310 gives span 10 and 20 steps, which is +0.04 zoom.
                while (i < span * 2) {
                    // Each step reads cameraPosition again, so the small increments add up.
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            map.cameraPosition.target,
                            map.cameraPosition.zoom + sensitivity
                        )
                    )
                    i++
                }
            } else if (detector.scaleFactor <= 1.0f && map.cameraPosition.zoom != map.minZoomLevel) {
                var i = 0
                while (i < span * 2) {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            map.cameraPosition.target,
                            map.cameraPosition.zoom - sensitivity
                        )
                    )
                    i++
                }
            }
            return true
        }
    }
}
