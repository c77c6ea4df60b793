package reticle

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.camera.view.PreviewView

/** A code is held in the frame and is being read: the frame's outline fills with the pulse. */
class SearchingReticleOverlay(
    previewView: PreviewView,
    private val pulseAnimator: ValueAnimator
) : ReticleOverlay(previewView) {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * density
        color = 0xFF1F7A4D.toInt()
    }

    override fun drawState(canvas: Canvas, frame: RectF) {
        // The pulse runs to 1.1; the outline is full from 1.
        val progress = (pulseAnimator.animatedValue as Float).coerceAtMost(1f)
        canvas.drawArc(frame, -90f, 360f * progress, false, progressPaint)
    }
}
