/*
 * Base drawable for the reticle: each draw takes the focus rectangle from BarcodeFocusHelper,
 * darkens the preview around it, strokes it as a rounded white frame and then calls drawState so a
 * subclass adds its state on top. Bounds are set once from the preview's size at construction,
 * while draw reads the preview's current width and height.
 */
package reticle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.camera.view.PreviewView
import app.util2.BarcodeFocusHelper

/**
 * A reticle drawn in the preview's overlay over its whole area: the focus frame of
 * [BarcodeFocusHelper.getFocusRect] with its corners, and what each state adds.
 */
abstract class ReticleOverlay(protected val previewView: PreviewView) : Drawable() {

    protected val density = previewView.resources.displayMetrics.density

    protected val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * density
        color = Color.WHITE
    }

    protected val scrimPaint = Paint().apply { color = Color.argb(96, 0, 0, 0) }

    init {
        setBounds(0, 0, previewView.width, previewView.height)
    }

    override fun draw(canvas: Canvas) {
        val frame = BarcodeFocusHelper.getFocusRect(previewView)
        val w = previewView.width.toFloat()
        val h = previewView.height.toFloat()
        // The scrim darkens all but the frame.
        canvas.drawRect(0f, 0f, w, frame.top, scrimPaint)
        // The side strips cover only the frame's height, so the four rectangles tile the area
        // outside the frame without overlapping and no part is darkened twice.
        canvas.drawRect(0f, frame.bottom, w, h, scrimPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, scrimPaint)
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, scrimPaint)
        val corner = 12 * density
        canvas.drawRoundRect(frame, corner, corner, framePaint)
        drawState(canvas, frame)
    }

    protected abstract fun drawState(canvas: Canvas, frame: RectF)

    override fun setAlpha(alpha: Int) {
        // Alpha and the color filter apply to the frame outline only; the scrim and the states'
        // paints keep their own.
        framePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        framePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
