/*
 * On every intercept pass, the host finds the nearest ViewPager2 ancestor. If the first child can
 * scroll along the pager's axis, the host claims the gesture on ACTION_DOWN. Once movement passes
 * touch slop, it decides again. The claim is made by toggling requestDisallowInterceptTouchEvent
 * on the direct parent. The down coordinates are kept in startX and startY for the move
 * comparison.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

/**
 * Wraps a scrollable child placed inside a [androidx.viewpager2.widget.ViewPager2] so that the
 * child keeps touch events it can scroll with. Only the first child is considered.
 */
class NestedScrollableHost : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    init {
        // The scaled touch slop is the distance a finger must move before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val childView: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the ancestor chain and yields null if none is a ViewPager2, in which case the
     * handler does nothing.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving in the positive direction scrolls content back toward the start, so the
        // sign is flipped. For example, dx = 30 checks canScrollHorizontally(-1). A delta of 0
        // gives direction 0.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> childView?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> childView?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        val orientation = parentViewPager?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        // The host claims the gesture at once so the pager cannot take it before the direction is
        // known.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
            startY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - startX
            val dy = ev.y - startY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Movement along the pager's axis is halved, so it needs twice the distance to win.
            // For example, on a horizontal pager, dx = 20 and dy = 15 give 10 and 15. If the slop
            // is under 15, dy wins and the parent may intercept.
            val scaledDx = Math.abs(dx) * if (isVpHorizontal) 0.5f else 1f
            val scaledDy = Math.abs(dy) * if (isVpHorizontal) 1f else 0.5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular to the pager, allow parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    val deltaScroll = if (isVpHorizontal) dx else dy // Get the scroll direction
                    // The child keeps the drag only while it can still scroll that way. At its
                    // edge, the pager takes over and turns the page.
                    if (canChildScroll(orientation, deltaScroll)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        // The host only adjusts its parents' intercept permission. It never intercepts events
        // itself beyond the FrameLayout default.
        return super.onInterceptTouchEvent(ev)
    }
}
