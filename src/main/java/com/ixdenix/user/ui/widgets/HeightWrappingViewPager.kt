/*
 * Makes a ViewPager as tall as its tallest child. Each child is measured with no height limit, and
 * the largest result replaces the incoming height spec.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class HeightWrappingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            // UNSPECIFIED lets each child report its natural height instead of being limited to
            // the pager's own spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val childHeight = child.measuredHeight
            if (childHeight > maxHeight) {
                maxHeight = childHeight
            }
        }

        // With no children, or only zero-height ones, the caller's original spec is kept.
        val newHeight = if (maxHeight != 0)
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        else
            heightMeasureSpec

        super.onMeasure(widthMeasureSpec, newHeight)
    }
}
