/*
 * Draws the detecting state: a rounded outline that grows out from the focus frame and fades as
 * the animator's ripple progress goes from 0 to 1.
 */
package reticle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.camera.view.PreviewView

/** No code in the frame yet: a ripple grows out of the frame and fades. */
class DetectingReticleOverlay(
    previewView: PreviewView,
    private val animator: CameraReticleAnimator
) : ReticleOverlay(previewView) {

    private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = 0xFFFFFFFF.toInt()
    }

    override fun drawState(canvas: Canvas, frame: RectF) {
        val progress = animator.rippleProgress
        // At progress 0.5 and density 2 the ripple sits 16 px outside the frame, with alpha 127
        // and corner radius 40.
        val grow = 16 * density * progress
        ripplePaint.alpha = (255 * (1 - progress)).toInt()
        val ripple = RectF(frame.left - grow, frame.top - grow, frame.right + grow, frame.bottom + grow)
        val corner = 12 * density + grow
        canvas.drawRoundRect(ripple, corner, corner, ripplePaint)
    }
}
