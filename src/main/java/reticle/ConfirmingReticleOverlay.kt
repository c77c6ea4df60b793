package reticle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.camera.view.PreviewView
import app.util2.BarcodeFocusHelper
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * A code is in the frame but too small: its box is outlined and the frame's lower edge fills
 * as far as the code is from the size that counts ([BarcodeFocusHelper.getFocusRatio]).
 */
class ConfirmingReticleOverlay(
    previewView: PreviewView,
    private val barcode: Barcode
) : ReticleOverlay(previewView) {

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = 0xFFFFC107.toInt()
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * density
        color = 0xFF1F7A4D.toInt()
    }

    override fun drawState(canvas: Canvas, frame: RectF) {
        barcode.boundingBox?.let { canvas.drawRect(RectF(it), boxPaint) }
        val ratio = BarcodeFocusHelper.getFocusRatio(previewView, barcode)
        canvas.drawLine(frame.left, frame.bottom, frame.left + frame.width() * ratio, frame.bottom, progressPaint)
    }
}
