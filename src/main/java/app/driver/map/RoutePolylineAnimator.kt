package app.driver.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.Polyline
import ride.PolylineUtils

/**
 * Shared animation logic for "drawing" a route on the map.
 */
object RoutePolylineAnimator {

    /**
     * State lives in a single object, so only one route is animated at a time. Each drawRoute call
     * replaces the previous one.
     */
    private var backgroundPolyline: Polyline? = null
    private var progressPolyline: Polyline? = null

    private var routeAnimatorSet: AnimatorSet? = null
    private var colorAnimatorSet: AnimatorSet? = null

    private var lightRouteColor: Int = Color.parseColor("#FFA7A6A6")
    private var darkRouteColor: Int = Color.parseColor("#5A6872")
    private var navyRouteColor: Int = Color.parseColor("#152934")

    private var colorDurationMs: Long = 1000L
    private var progressDurationMs: Long = 1000L
    private var routeDurationMs: Long = 1000L
    private var colorStartDelayMs: Long = 200L

    private var routeWidth: Int = 4

    /**
     * Draws/animates a route on the provided Map.
     * If animate == false then draws only the "progress" polyline with navyRouteColor.
     */
    fun drawRoute(
        activity: Activity,
        map: Map,
        routePoints: ArrayList<LatLng>,
        animate: Boolean
    ) {
        // Stop previous animations
        routeAnimatorSet?.apply {
            // Listeners are removed before end(), because end() fires onAnimationEnd. That would
            // otherwise restart the color loop of the route being replaced.
            removeAllListeners()
            end()
            cancel()
        }
        routeAnimatorSet = AnimatorSet()

        colorAnimatorSet?.apply {
            removeAllListeners()
            end()
            cancel()
        }
        colorAnimatorSet = AnimatorSet()

        // Remove old polylines from map
        progressPolyline?.remove()
        backgroundPolyline?.remove()

        // If animation disabled, simply add a single polyline with navy color (static route)
        if (!animate) {
            // The static path starts no animators, so no color loop runs.
            val staticPolyline = PolylineUtils
                .buildPolyline(activity, routePoints, routeWidth, navyRouteColor)
            progressPolyline = map.addPolyline(staticPolyline)
            return
        }

        // Build the background (light) polyline and the progress (dark) polyline
        val backgroundPoly = PolylineUtils
            .buildPolyline(activity, routePoints, routeWidth, lightRouteColor)
        backgroundPolyline = map.addPolyline(backgroundPoly)

        val progressPoly = PolylineUtils
            .buildPolyline(activity, ArrayList(routePoints.take(1)), routeWidth, darkRouteColor)
        progressPolyline = map.addPolyline(progressPoly)

        // Animator: progress percentage (0..100) used to trim the progress polyline
        val progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = progressDurationMs
            interpolator = DecelerateInterpolator()
            addUpdateListener { updateRouteProgress(it) }
            addListener(PolylineSyncOnEndListener())
        }

        // Animator: fade between light and dark colors
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), lightRouteColor, darkRouteColor).apply {
            interpolator = AccelerateInterpolator()
            duration = colorDurationMs
            addUpdateListener { updateRouteColor(it) }
        }

        // Animator over the route points that extends the progress polyline forward
        val routeForwardAnimator = ValueAnimator.ofObject(
            LatLngEvaluator(), *routePoints.toTypedArray()
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updateRouteForward(it) }
            addListener(RouteSyncOnEndListener())
            duration = routeDurationMs
        }

        // Compose them:
        // - routeAnimatorSet: run routeForwardAnimator followed by progressAnimator, then start colorAnimatorSet
        // - colorAnimatorSet: run color animator then progressAnimator, restarting itself when it ends
        routeAnimatorSet?.playSequentially(routeForwardAnimator, progressAnimator)
        routeAnimatorSet?.addListener(ColorLoopListener())

        // The same progressAnimator instance belongs to both sets, so its update and end listeners
        // run in both phases.
        colorAnimatorSet?.playSequentially(colorAnimator, progressAnimator)
        colorAnimatorSet?.startDelay = colorStartDelayMs
        // This listener restarts the set every time it ends, so the loop runs until the next
        // drawRoute removes the listeners.
        colorAnimatorSet?.addListener(ColorLoopRestartListener())

        routeAnimatorSet?.start()
    }

    /**
     * This removes the polylines and stops both animator sets.
     */
    fun clearRoute() {
        routeAnimatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        colorAnimatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        backgroundPolyline?.remove()
        progressPolyline?.remove()
        backgroundPolyline = null
        progressPolyline = null
    }

    private fun updateRouteProgress(animator: ValueAnimator) {
        val points = backgroundPolyline?.points
        val fraction = (animator.animatedValue as Int) / 100f
        val total = points?.size ?: 0
        // Example: 50 points and a value of 40 give fraction 0.4 and keep 20. The first 20 points
        // are cut, so the progress line shows the last 30. At 100, every point is cut.
        val keep = (total * fraction).toInt()
        if (points != null) {
            (points.subList(0, keep) as MutableList<LatLng>).clear()
            progressPolyline?.points = points
        }
    }

    private fun updateRouteForward(animator: ValueAnimator) {
        val points = progressPolyline?.points ?: return
        progressPolyline?.points = ArrayList(points).apply { add(animator.animatedValue as LatLng) }
    }

    private fun updateRouteColor(animator: ValueAnimator) {
        progressPolyline?.color = animator.animatedValue as Int
    }

    private class PolylineSyncOnEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Reset progress polyline color and sync background points for next animation
            progressPolyline?.color = lightRouteColor
            val bgPoints = backgroundPolyline?.points
            bgPoints?.let { progressPolyline?.points = it }
        }
    }

    private class ColorLoopListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) = Unit
        override fun onAnimationEnd(animator: Animator) {
            // Start the color animation loop
            colorAnimatorSet?.start()
        }
        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationRepeat(animator: Animator) = Unit
    }

    private class ColorLoopRestartListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) = Unit
        override fun onAnimationEnd(animator: Animator) {
            // Restart color animation after progressAnimator finished
            colorAnimatorSet?.start()
        }
        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationRepeat(animator: Animator) = Unit
    }

    // When the forward route animator ends, copy the progress polyline points to the background polyline
    private class RouteSyncOnEndListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) = Unit
        override fun onAnimationEnd(animator: Animator) {
            // After the forward sweep, the background takes the progress line's points so both
            // lines match before trimming starts.
            progressPolyline?.points?.let { backgroundPolyline?.points = it }
        }
        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationRepeat(animator: Animator) = Unit
    }
}
