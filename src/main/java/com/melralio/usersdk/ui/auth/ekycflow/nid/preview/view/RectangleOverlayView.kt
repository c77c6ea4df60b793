/*
 * Draws a dimmed overlay the size of the view with a rounded transparent window in its center and
 * a border around that window, on top of whatever child views the layout draws. The window size
 * and error state come from XML attributes, read once in the constructors. dispatchDraw builds the
 * overlay bitmap lazily once the view has a size. onLayout drops the bitmap so the next draw
 * rebuilds it at the new size. boundingBox gives the window's pixel rect after the first build.
 */
package com.melralio.usersdk.ui.auth.ekycflow.nid.preview.view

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
import app.extensions.dpToPx
import app.ui.util.getColorCompat
import res.ColorRes
import res.StyleableRes

class RectangleOverlayView : LinearLayout {

    /**
     * Stays an empty Rect until drawOverlay first runs. Its coordinates are relative to this view.
     */
    var boundingBox : Rect = Rect()
        private set

    private var overlayBitmap : Bitmap? = null
    private var holeWidth = 0
    private var holeHeight = 0
    private var hasError = false

    private val validValue = 1
    private var defaultValue = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Load attributes
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Load attributes
        readAttributes(context, attrs)
    }

    /**
     * Allocates a new bitmap on each call. The result is reused by dispatchDraw until onLayout
     * clears it.
     */
    private fun drawOverlay() {
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlayBitmap!!)

        // Draw the background
        val bgRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorCompat(ColorRes.overlayBackground)
        }
        canvas.drawRect(bgRect, bgPaint)

        // Draw the transparent rectangular shape in the center
        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            // With SRC_OUT and a fully transparent source, the drawn shape becomes fully
            // transparent, so the rounded rect punches a clear hole through the background.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        // The halves use integer division, so an odd hole size loses a pixel. For a 1080x1920 view
        // with an 800x500 hole, this gives (140, 710, 940, 1210).
        val rect = Rect(
            (centerX - holeWidth / 2).toInt(),
            (centerY - holeHeight / 2).toInt(),
            (centerX + holeWidth / 2).toInt(),
            (centerY + holeHeight / 2).toInt()
        )

        val rectF = RectF(rect)
        canvas.drawRoundRect(rectF, dpToPx(context, 10).toFloat(), dpToPx(context, 10).toFloat(), clearPaint)

        // Draw the border around the transparent area
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = if(hasError) Color.RED else Color.WHITE
            strokeWidth = dpToPx(context, 3).toFloat()
            // SRC_OVER paints the stroke normally over the dimmed layer. The stroke is centered on
            // the hole's edge, so half of it falls inside the window.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
        canvas.drawRoundRect(RectF(rect), dpToPx(context, 10).toFloat(), dpToPx(context, 10).toFloat(), borderPaint)

        boundingBox = rect
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                StyleableRes.RectangleOverlayViewPay,
            )
        // A missing width or height attribute defaults to 0, which leaves no visible window.
        holeWidth = typedArray.getDimensionPixelOffset(StyleableRes.holeWidth, 0)
        holeHeight = typedArray.getDimensionPixelOffset(StyleableRes.holeHeight, 0)
        // Only an attribute value of exactly 1 turns on the red border. A missing attribute falls
        // back to 0, which means no error.
        hasError = typedArray.getInt(StyleableRes.hasError, defaultValue) == validValue
        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so that the overlay bitmap covers them.
        super.dispatchDraw(canvas)
        // Bitmap.createBitmap rejects zero or negative sizes, so nothing is drawn before the view
        // is measured.
        if (width <= 0 || height <= 0) return
        if (overlayBitmap == null) {
            drawOverlay()
        }
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        overlayBitmap = null
    }

    override fun isInEditMode(): Boolean = true
}
