/*
 * Pull-to-refresh container that stops claiming a gesture once it moves sideways. This lets
 * horizontally scrolling children keep their drags instead of having them taken for a refresh
 * pull.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {
    private var horizontalSwipe = false
    private var initialTouchX = 0f
    /**
     * Minimum finger travel in pixels, scaled for this device, before a move counts as horizontal.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialTouchX = event.x
                // Each new gesture starts fresh; the flag stays set only until the next
                // ACTION_DOWN.
                horizontalSwipe = false
                return super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // Once a drag moves sideways past the touch slop, leave it to the children
                if (horizontalSwipe || abs(event.x - initialTouchX) > touchSlop) {
                    horizontalSwipe = true
                    // Returning false leaves the event with the children. Only the X distance is
                    // checked, so a diagonal drag past the slop also counts.
                    return false
                }
                return super.onInterceptTouchEvent(event)
            }

            else -> return super.onInterceptTouchEvent(event)
        }
    }
}
