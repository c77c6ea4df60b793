/*
 * Draws a filled triangle in one paint color, with its apex pointing toward one of four directions
 * chosen by the shape constant. The path is rebuilt from the new bounds in onBoundsChange, or
 * built on the first draw if none exists yet; draw then fills the background color before the
 * triangle. Alpha, color and color filter all go to the single Paint, and getOpacity reads that
 * same paint to report its pixel format.
 */
package shape.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable

class TriangleDrawable(color: Int,
                       private val shape: Int) : ColorDrawable() {

    private var path: Path? = null
    private var backgroundColor = 0
    private val paint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
    }

    /**
     * Replaces the cached path with one in local coordinates from (0,0) to (width,height); the
     * left and top of bounds are not applied. For example LEFT on a 20x10 rect runs (20,10) to
     * (0,5) to (20,0) and back, so the apex sits mid-left. A shape value outside the four
     * constants leaves an empty path.
     */
    @Synchronized
    private fun buildPath(bounds: Rect) {
        val path = Path()
        this.path = path
        val boundWidth = bounds.width().toFloat()
        val boundHeight = bounds.height().toFloat()
        when (shape) {
            LEFT -> {
                path.moveTo(boundWidth, boundHeight)
                path.lineTo(0f, boundHeight / 2f)
                path.lineTo(boundWidth, 0f)
                path.lineTo(boundWidth, boundHeight)
            }
            TOP -> {
                path.moveTo(0f, boundHeight)
                path.lineTo(boundWidth / 2f, 0f)
                path.lineTo(boundWidth, boundHeight)
                path.lineTo(0f, boundHeight)
            }
            RIGHT -> {
                path.moveTo(0f, 0f)
                path.lineTo(boundWidth, boundHeight / 2f)
                path.lineTo(0f, boundHeight)
                path.lineTo(0f, 0f)
            }
            BOTTOM -> {
                path.moveTo(0f, 0f)
                path.lineTo(boundWidth / 2f, boundHeight)
                path.lineTo(boundWidth, 0f)
                path.lineTo(0f, 0f)
            }
        }
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
        // If onBoundsChange has not run yet, the path is built here from whatever bounds are
        // current.
        if (path == null) {
            val bounds = bounds
            buildPath(bounds)
        }
        canvas.drawPath(path!!, paint)
    }

    override fun getOpacity(): Int {
        // A color filter may change the drawn alpha, so opacity cannot be judged from the paint
        // color alone.
        if (paint.colorFilter != null) {
            return PixelFormat.TRANSLUCENT
        }
        val color = paint.color
        // ushr 24 takes the top byte of the ARGB color as alpha, e.g. 0x80FF0000 gives 128 and so
        // TRANSLUCENT.
        val alpha = color ushr 24
        return when (alpha) {
            0 -> PixelFormat.TRANSPARENT
            255 -> PixelFormat.OPAQUE
            else -> PixelFormat.TRANSLUCENT
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        buildPath(bounds)
    }

    /**
     * Writing alpha into the paint replaces the alpha byte of its color, so getOpacity reflects
     * it.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColor(color: Int) {
        paint.color = color
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    companion object {

        // Direction the triangle's apex points to
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
        const val BOTTOM = 3
    }
}
