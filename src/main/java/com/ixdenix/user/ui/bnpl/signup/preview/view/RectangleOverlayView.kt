/*
 * Draws a dimmed layer with a rounded transparent window over whatever this LinearLayout's
 * children render. dispatchDraw paints the children first, then lazily builds a full-size ARGB
 * bitmap holding the overlay and draws it on top at the origin. The bitmap is cached between
 * frames and dropped on every layout pass, so the next draw rebuilds it at the current size.
 * buildOverlay relies on width and height already being positive, which dispatchDraw checks before
 * calling it.
 */
package com.ixdenix.user.ui.bnpl.signup.preview.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixdenix.user.R
import com.ixdenix.user.helpers.ColorResolver
import com.ixdenix.user.helpers.DimensionResolver

open class RectangleOverlayView : LinearLayout {
    private var overlayBitmap: Bitmap? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun isInEditMode(): Boolean {
        return true
    }

    protected override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Dropping the cached bitmap here means a size change is picked up on the next draw,
        // instead of a bitmap built for the old size being drawn.
        overlayBitmap = null
    }

    private fun buildOverlay() {
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlayBitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ColorResolver.getColor(context, R.color.image_overlay_color)
        canvas.drawRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
        // Clear a rounded rectangle in the centre of the dimmed overlay
        paint.color = Color.TRANSPARENT
        // SRC_OUT keeps source pixels only where the destination is empty, so a fully transparent
        // source leaves alpha zero under the shape and punches the hole into the fill.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        val horizontalRadius = DimensionResolver.dpToPx(context, 171).toFloat()
        val verticalRadius = DimensionResolver.dpToPx(context, 110).toFloat()
        // Sizes are in dp so the window keeps its physical size. For example, on a 1080 by 1920
        // view where dpToPx gives 513 and 330, the window spans x 27 to 1053 and y 630 to 1290.
        val rect = Rect(
            (centerX - horizontalRadius).toInt(),
            (centerY - verticalRadius).toInt(),
            (centerX + horizontalRadius).toInt(),
            (centerY + verticalRadius).toInt()
        )
        canvas.drawRoundRect(
            RectF(
                rect
            ), DimensionResolver.dpToPx(context, 10).toFloat(),
            DimensionResolver.dpToPx(context, 10).toFloat(), paint
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Bitmap.createBitmap rejects zero sizes, so nothing is built until the view has been
        // measured.
        if (width <= 0 || height <= 0) return
        if (overlayBitmap == null) {
            buildOverlay()
        }
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
    }
}
