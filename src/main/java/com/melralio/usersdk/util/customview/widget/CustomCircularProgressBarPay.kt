/*
 * Draws a light grey full ring and, over it, a round-capped coloured arc whose sweep is progress
 * divided by maxProgress of a full turn. setMaxProgress and setProgress clamp their input and
 * redraw at once. setProgressWithAnimation instead runs a float animator from the current progress
 * to the clamped target and redraws on every frame. Only one animator is live at a time: every
 * setter cancels the running one, and so does detaching the view.
 */
package com.melralio.usersdk.util.customview.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that shows progress out of a maximum as a clockwise arc from the top (the ATM code's time
 * left out of its lifetime).
 */
class CustomCircularProgressBarPay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Four dp in pixels, so at density 2.75 it is 11 px; both paints and the inset of the bounds
     * use it.
     */
    private val stroke = 4 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0xE5, 0x39, 0x35)
    }
    private val bounds = RectF()
    private var maxProgress = 1L
    private var progress = 0L
    private var animator: ValueAnimator? = null

    fun setMaxProgress(max: Long) {
        // A zero or negative max falls back to 1, so the division in onDraw never has a zero
        // divisor.
        maxProgress = if (max > 0) max else 1L
        invalidate()
    }

    /** The rides offer row's countdown calls these forms too. */
    fun setMaxProgress(max: Int) = setMaxProgress(max.toLong())

    /**
     * Fractions are dropped by toLong, so 2.9f becomes 2.
     */
    fun setProgress(value: Float) = setProgress(value.toLong())

    fun setProgress(value: Long) {
        // Cancelling first keeps a running animation from overwriting this value on its next
        // frame.
        animator?.cancel()
        progress = value.coerceIn(0L, maxProgress)
        invalidate()
    }

    /** Moves the arc to value over a second. */
    fun setProgressWithAnimation(value: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress.toFloat(), value.coerceIn(0L, maxProgress).toFloat()).apply {
            duration = 1000
            addUpdateListener {
                // The animated float is truncated, so the arc moves in whole units of progress.
                progress = (it.animatedValue as Float).toLong()
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        // Insetting by half the stroke keeps the stroke's outer edge inside the view, where it
        // would otherwise be clipped.
        bounds.set(half, half, width - half, height - half)
        canvas.drawOval(bounds, trackPaint)
        // The sweep starts at -90 degrees (twelve o'clock); progress 30 of max 120 sweeps 360 * 30
        // / 120 = 90 degrees, ending at three o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress / maxProgress, false, progressPaint)
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the update listener from changing progress and invalidating a detached
        // view.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
