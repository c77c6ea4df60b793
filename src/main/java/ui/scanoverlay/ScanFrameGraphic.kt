/*
 * Draws a camera-scan overlay. First the whole overlay is dimmed. Then a 280dp square frame,
 * centered horizontally with its top at frameTop, is outlined with a rounded white stroke and
 * faint edge segments. Finally its rounded inside is filled with a transparent SRC_OUT paint.
 * frameRect is rebuilt on every draw and returned by getFrameRect, so callers see an empty
 * rectangle until the first draw, and setFrameTop takes effect only on the next draw.
 */
package ui.scanoverlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.ui.util.dpToPx
import com.melralio.usersdk.util.vision.camerapreview.GraphicOverlay

class ScanFrameGraphic(overlay: GraphicOverlay) : GraphicOverlay.Graphic(overlay) {

    private val graphicOverlay: GraphicOverlay = overlay
    private var frameRect: RectF = RectF() // Empty until the first draw
    /**
     * Defaults to 120dp; setFrameTop replaces it with a raw pixel value, not a dp value.
     */
    private var frameTop: Float = overlay.context.dpToPx(120).toFloat()
    /**
     * Length kept free of faint segments at each corner; on the 280dp frame each segment covers
     * the middle 280 - 2*60 = 160dp of an edge.
     */
    private val cornerLength: Float = overlay.context.dpToPx(60).toFloat()

    private val dimPaint: Paint = Paint().apply {
        color = Color.parseColor("#66182229")
    }

    private val strokePaint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = overlay.context.dpToPx(4).toFloat()
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    private val outlinePaint: Paint = Paint().apply {
        color = Color.parseColor("#40F5F8FA")
        style = Paint.Style.STROKE
        strokeWidth = overlay.context.dpToPx(4).toFloat()
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        isAntiAlias = true
    }

    private val clearPaint: Paint = Paint().apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        val context = graphicOverlay.context
        // Integer division happens before conversion, so an odd width of 1081 gives 540, not
        // 540.5.
        val centerX = (graphicOverlay.width / 2).toFloat()

        // The size is fixed and not clamped, so on an overlay narrower than 280dp the left edge
        // goes negative.
        val frameSize = context.dpToPx(280).toFloat()

        val left = centerX - frameSize / 2
        val top = frameTop
        val right = left + frameSize
        val bottom = top + frameSize

        canvas.drawRect(
            RectF(
                0f, 0f, graphicOverlay.width.toFloat(),
                graphicOverlay.height.toFloat()
            ), dimPaint
        )

        frameRect = RectF(left, top, right, bottom)
        val cornerRadiusDp = context.dpToPx(20).toFloat()
        canvas.drawRoundRect(frameRect, cornerRadiusDp, cornerRadiusDp, strokePaint)

        val path = Path()
        // One segment per edge, each stopping cornerLength short of both corners, so the rounded
        // corners show only the white stroke.
        path.moveTo(left, top + cornerLength); path.lineTo(left, bottom - cornerLength)
        path.moveTo(left + cornerLength, bottom); path.lineTo(right - cornerLength, bottom)
        path.moveTo(right, bottom - cornerLength); path.lineTo(right, top + cornerLength)
        path.moveTo(right - cornerLength, top); path.lineTo(left + cornerLength, top)
        canvas.drawPath(path, outlinePaint)

        // Drawn last: with a transparent source, SRC_OUT writes zero alpha inside the frame. This
        // clears the dim fill there and the inner half of the strokes drawn before it.
        canvas.drawRoundRect(frameRect, cornerRadiusDp, cornerRadiusDp, clearPaint)
    }
    fun getFrameRect(): RectF {
        return frameRect
    }
    fun setFrameTop(top: Int) {
        frameTop = top.toFloat()
    }
}
