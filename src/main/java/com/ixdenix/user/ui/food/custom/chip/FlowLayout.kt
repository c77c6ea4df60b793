/*
 * Places children in left-to-right rows that wrap before the next child would pass the inner
 * width, and stacks the rows downward. onMeasure only adds up the rows to report a size. onLayout
 * breaks the rows again from the bounds it is given and shifts each row by the subclass's gravity.
 * Both skip GONE children and put the horizontal spacing only between chips in the same row.
 */
package com.ixdenix.user.ui.food.custom.chip

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out in rows that wrap at its width. A subclass gives the spacing between chips
 * and rows and the rows' gravity: LEFT, RIGHT or CENTER aligns each row, STAGGERED spreads a
 * row's spare width between its chips.
 */
abstract class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    enum class Gravity { LEFT, RIGHT, CENTER, STAGGERED }

    abstract fun getMinimumHorizontalSpacing(): Int

    abstract fun getVerticalSpacing(): Int

    abstract fun getGravity(): Gravity

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rowWidth = 0
        var rowHeight = 0
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val spacing = if (rowWidth == 0) 0 else getMinimumHorizontalSpacing()
            // A row always takes its first child, and a zero width never wraps. In a width of 300
            // with spacing 10, chips of 100 reach 100, then 210, and the third (320) starts row
            // two.
            if (rowWidth > 0 && maxWidth > 0 && rowWidth + spacing + child.measuredWidth > maxWidth) {
                height += rowHeight + getVerticalSpacing()
                rowWidth = child.measuredWidth
                rowHeight = child.measuredHeight
            } else {
                rowWidth += spacing + child.measuredWidth
                rowHeight = maxOf(rowHeight, child.measuredHeight)
            }
            width = maxOf(width, rowWidth)
        }
        // The loop adds a row's height only when the next row starts, so the last row's height is
        // added here; with no visible children the height stays 0.
        height += rowHeight
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        val visible = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != GONE }
        var top = paddingTop
        var start = 0
        while (start < visible.size) {
            // One row: as many children as fit in the width, at least one.
            var end = start + 1
            // The row's first child is placed even if it alone is wider than the row, and spare
            // then clamps to 0.
            var used = visible[start].measuredWidth
            while (end < visible.size && used + getMinimumHorizontalSpacing() + visible[end].measuredWidth <= maxWidth) {
                used += getMinimumHorizontalSpacing() + visible[end].measuredWidth
                end++
            }
            val spare = maxOf(0, maxWidth - used)
            var spacing = getMinimumHorizontalSpacing()
            var left = paddingLeft
            when (getGravity()) {
                Gravity.LEFT -> {}
                Gravity.RIGHT -> left += spare
                Gravity.CENTER -> left += spare / 2
                // Spare width is split between the gaps by integer division, with any remainder
                // left at the right. Two 100-wide chips in 300 with spacing 10 leave 90 spare, so
                // the gap becomes 100 and the second chip ends at 300. A one-chip row stays at the
                // left.
                Gravity.STAGGERED -> if (end - start > 1) spacing += spare / (end - start - 1)
            }
            var rowHeight = 0
            for (i in start until end) {
                val child = visible[i]
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                left += child.measuredWidth + spacing
                rowHeight = maxOf(rowHeight, child.measuredHeight)
            }
            top += rowHeight + getVerticalSpacing()
            start = end
        }
    }
}
