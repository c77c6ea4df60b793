/*
 * Draws a fixed dot at half the radius, with a wider circle behind it whose size and fading follow
 * a repeating animation fraction. start marks the drawable as running and starts the animator.
 * setVisible cancels the animator while the drawable is hidden and restarts it when the drawable
 * is shown again, but only after start has been called.
 */
package app.ui.drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A dot in the pulse colour with a ring that grows and fades around it, over and over once started.
 */
class PulseDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Runs from 0 to 1 over each one-second cycle.
     */
    private var fraction = 0f
    private var running = false
    /**
     * Each update stores the new fraction and invalidates, so every frame redraws with it.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun setPulseColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    fun start() {
        running = true
        if (!animator.isStarted) animator.start()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (!visible) {
            // running stays true after the cancel, so becoming visible again resumes the pulse.
            animator.cancel()
        } else if (running && !animator.isStarted) {
            animator.start()
        }
        return changed
    }

    override fun draw(canvas: Canvas) {
        // The radius is half the smaller side. At fraction 0.5 with base alpha 255, the outer
        // circle has radius 0.75 times that and alpha 127, since 127.5 is truncated.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        val alpha = paint.alpha
        paint.alpha = ((1 - fraction) * alpha).toInt()
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * (0.5f + fraction / 2), paint)
        // The base alpha is restored so the opaque dot, drawn last and on top, and the next frame
        // both start from the value setAlpha set.
        paint.alpha = alpha
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius / 2, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
