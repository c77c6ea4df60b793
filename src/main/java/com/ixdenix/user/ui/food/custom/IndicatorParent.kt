/*
 * Draws a row of page dots that shows at most maxDotCount of them at a time. When the selection
 * passes the edge of that window, the whole row slides by one dot step. onMeasure fixes the width
 * to the window and derives the edges and scale rates the animators use: dots moving past an edge
 * shrink in proportion to the distance moved, and dots inside are held at full size. Overflow
 * scaling in setDotCount depends on maxDotCount, so it only takes effect when setMaxDotCount was
 * called before it. selectDot moves one step at a time or back to the first dot, shifting both
 * thresholds together.
 */
package com.ixdenix.user.ui.food.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixdenix.user.R

class IndicatorParent: LinearLayout {

    private var maxDotCount = Int.MAX_VALUE
    private var dotCount = 0
    private var dotViews: MutableList<View> = ArrayList()
    /**
     * Width one dot takes including both margins; it is -1 until the first measure.
     */
    private var dotStep: Float = -1f
    private var dotMargin: Int = 0
    private val dotLayoutParams: LayoutParams
    private var scaleRange: Float = 0f
    private val normalScale = 1f
    private val edgeScale = 0.5f
    private var farScale = 0f
    private var rightEdge: Float = 0f
    private var leftEdge: Float = 0f
    private var scaleStep: Float = 0f
    /**
     * Translation every dot is heading to. It is updated when an animation starts, not when it
     * ends, so a following animation begins from the new target.
     */
    private var translationOffset = 0f
    private var shiftThreshold = 1 // Threshold where dot pager will forward its dots
    private var backShiftThreshold = 1 // Threshold where dot pager will backward its dots pager
    private var currentDot = 1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        dotMargin = context.resources.getDimensionPixelSize(R.dimen.indicator_margin)
        val size = context.resources.getDimensionPixelSize(R.dimen.indicator_size)
        // This one LayoutParams instance is shared by every dot view.
        dotLayoutParams = LayoutParams(size, size)
        dotLayoutParams.marginStart = dotMargin
        dotLayoutParams.marginEnd = dotMargin

    }

    private fun addDotViews() {
        removeAllViews()
        for (dotView in dotViews)
            addView(dotView)

    }

    private fun animateNext() {
        // Shifts every dot right by one step. On each frame, a dot in the band just right of
        // rightEdge shrinks by scaleStep per pixel moved, a dot inside the window is reset to full
        // size, and a dot in the band left of leftEdge grows back.
        val animator = ValueAnimator.ofFloat(translationOffset, translationOffset + dotStep)
        animator.duration = 250
        animator.addUpdateListener { animation ->

            for (dotView in dotViews) {
                val prevX = dotView.x
                dotView.translationX = animation.animatedValue as Float
                val dX = dotView.x - prevX

                if (dotView.x <= rightEdge + scaleRange && rightEdge <= dotView.x) {
                    dotView.scaleX = dotView.scaleX - scaleStep * dX
                    dotView.scaleY = dotView.scaleY - scaleStep * dX
                } else if (dotView.x <= rightEdge && leftEdge <= dotView.x) {
                    dotView.scaleX = normalScale
                    dotView.scaleY = normalScale
                } else if (dotView.x <= leftEdge && leftEdge - scaleRange <= dotView.x) {
                    dotView.scaleX = dotView.scaleX + scaleStep * dX
                    dotView.scaleY = dotView.scaleY + scaleStep * dX
                }
            }
        }

        translationOffset += dotStep
        animator.start()
    }

    private fun animatePrevious() {
        // Mirror of animateNext: dots move left one step, so those entering from the right grow
        // and those leaving past the left edge shrink.
        val animator = ValueAnimator.ofFloat(translationOffset, translationOffset - dotStep)
        animator.duration = 250
        animator.addUpdateListener { animation ->
            for (dotView in dotViews) {
                val prevX = dotView.x
                dotView.translationX = animation.animatedValue as Float
                val dX = prevX - dotView.x

                if (dotView.x <= rightEdge + scaleRange && rightEdge <= dotView.x) {
                    dotView.scaleX = dotView.scaleX + scaleStep * dX
                    dotView.scaleY = dotView.scaleY + scaleStep * dX
                } else if (dotView.x <= rightEdge && leftEdge <= dotView.x) {
                    dotView.scaleX = normalScale
                    dotView.scaleY = normalScale
                } else if (dotView.x <= leftEdge && leftEdge - scaleRange <= dotView.x) {
                    dotView.scaleX = dotView.scaleX - scaleStep * dX
                    dotView.scaleY = dotView.scaleY - scaleStep * dX
                }
            }
        }

        translationOffset -= dotStep
        animator.start()
    }

    fun resetToFirst() {
        if (currentDot == 1)
            return

        dotViews[currentDot - 1].isSelected = false
        // Restores the thresholds of the initial window, which shows dots 1 to maxDotCount.
        backShiftThreshold = 1
        shiftThreshold = maxDotCount
        currentDot = 1
        dotViews[currentDot - 1].isSelected = true

        // Animates from wherever the row sits back to zero in one 400 ms pass, scaling on each
        // frame as in the single-step animators.
        val animator = ValueAnimator.ofFloat(translationOffset, 0f)
        animator.duration = 400
        animator.addUpdateListener { animation ->
            val translationVal = animation.animatedValue as Float

            for (dotView in dotViews) {
                val prevX = dotView.x
                dotView.translationX = translationVal
                val dX = prevX - dotView.x

                if (dotView.x <= rightEdge + scaleRange && rightEdge <= dotView.x) {
                    dotView.scaleX = dotView.scaleX + scaleStep * dX
                    dotView.scaleY = dotView.scaleY + scaleStep * dX
                } else if (dotView.x <= rightEdge && leftEdge <= dotView.x) {
                    dotView.scaleX = normalScale
                    dotView.scaleY = normalScale
                } else if (dotView.x <= leftEdge && leftEdge - scaleRange <= dotView.x) {
                    dotView.scaleX = dotView.scaleX - scaleStep * dX
                    dotView.scaleY = dotView.scaleY - scaleStep * dX
                }
            }
        }
        translationOffset = 0f
        animator.start()
    }

    fun selectDot(index: Int) {
        // Indices are 1-based. Out-of-range values, the current dot, and any jump other than an
        // adjacent step or a return to 1 are ignored.
        if (index > dotCount || index <= 0 || index == currentDot)
            return
        if (index == currentDot + 1) {
            dotViews[currentDot - 1].isSelected = false
            dotViews[index - 1].isSelected = true
            // Example with maxDotCount 5 and 8 dots: at dot 5 (shiftThreshold 5), selecting 6
            // slides the row left and sets the thresholds to 6 and 2, so dots 2 to 6 are in view.
            if (currentDot == shiftThreshold) {
                animatePrevious()
                shiftThreshold++
                backShiftThreshold++
            }
            currentDot = index
        } else if (index == currentDot - 1) {
            dotViews[currentDot - 1].isSelected = false
            dotViews[index - 1].isSelected = true

            // In that example, stepping from 2 to 1 lands here rather than in the index == 1 case,
            // because this branch is checked first. The row slides right and the thresholds return
            // to 5 and 1.
            if (currentDot == backShiftThreshold) {
                animateNext()
                shiftThreshold--
                backShiftThreshold--
            }
            currentDot = index

        } else if (index == 1) {
            resetToFirst()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: dot size 8, margin 4, maxDotCount 5 and no padding give a dotStep of 16 and a
        // width of 80. The parent's width spec is replaced with this exact value.
        dotStep = (dotLayoutParams.width + dotMargin * 2).toFloat()
        val desiredWidth = (dotStep * maxDotCount).toInt() + paddingEnd + paddingStart
        val wSpecs = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        super.onMeasure(wSpecs, heightMeasureSpec)

        // leftEdge equals the x of the first slot's dot, 4 in the example. rightEdge, 76, is where
        // the last slot's dot ends, so dot 5 at x 68 is inside the window and dot 6 at x 84 is in
        // the right band.
        rightEdge = desiredWidth - (paddingEnd + dotMargin.toFloat())
        leftEdge = paddingStart + dotMargin.toFloat()
        // Over one dotStep the scale changes by 0.5, and over scaleRange by 1. This matches
        // edgeScale for the first dot beyond the window and farScale for the dots after it.
        scaleStep = 1 / (2 * dotStep)
        scaleRange = 2 * dotStep
    }

    fun setDotCount(count: Int) {
        // Don't add any extra since dots are already added
        if (count == dotCount)
            return

        dotCount = count
        // The selected flag follows currentDot, which is kept across rebuilds.
        dotViews.clear()
        for (i in 1..count) {
            val dotView = View(context)
            dotView.isSelected = i == currentDot
            dotView.setBackgroundResource(R.drawable.indicator_dot)
            dotView.layoutParams = dotLayoutParams

            // With maxDotCount 5 and 8 dots, dot 6 starts at 0.5 and dots 7 and 8 start at 0.
            if (isOverflowing && maxDotCount + 1 == i) {
                // Create the first adjacency dot outside of its maximum dots size
                dotView.scaleX = edgeScale
                dotView.scaleY = edgeScale
            } else if (isOverflowing && maxDotCount + 1 < i) {
                // Farther from the maxDots
                dotView.scaleX = farScale
                dotView.scaleY = farScale
            }
            dotViews.add(dotView)
        }

        addDotViews()
    }

    fun setMaxDotCount(count: Int) {
        if (count != maxDotCount) {
            maxDotCount = count
            // Only the forward threshold is reset, to the last visible dot.
            shiftThreshold = count
        }
    }

    private val isOverflowing get() = maxDotCount < dotCount
}
