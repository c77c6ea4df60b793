/*
 * Draws one dashed vertical line down the horizontal centre of the view. The colour comes from the
 * DashBorderViewPay color attribute, or from the dash_border resource when that attribute is
 * absent. initPaints sets up a 2px stroke with 10px dashes and 10px gaps. onSizeChanged rebuilds
 * the path and a bitmap the size of the view, and onDraw paints that bitmap first and then the
 * path.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import res.ColorRes
import res.StyleableRes

class PayDashBorderView : View {

    private var borderPaint: Paint? = null
    private var borderPath: Path? = null
    private var bitmap: Bitmap? = null
    private var bitmapPaint: Paint? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints(attrs)
    }


    private fun initPaints(attrs: AttributeSet?) {
        borderPaint = Paint()
        borderPaint?.style = Paint.Style.STROKE
        borderPaint?.strokeWidth = 2f
        borderPaint?.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        borderPath = Path()

        bitmapPaint = Paint(Paint.DITHER_FLAG)

        // The typed array is recycled right after the single colour read.
        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.DashBorderViewPay)
        val color = attributes.getColor(
            StyleableRes.DashBorderViewPay_color,
            ContextCompat.getColor(context, ColorRes.dash_border)
        )
        attributes.recycle()

        borderPaint?.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
        canvas.drawPath(
            borderPath!!,
            borderPaint!!
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // A new ARGB_8888 bitmap starts fully transparent and replaces the previous one on every
        // size change.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Dashed line from the top centre down to the bottom centre.
        borderPath?.reset()
        // The control point shares the x of both ends, so the curve comes out straight. For width
        // 101 and height 40, integer division gives x = 50, so the line runs from (50,0) through
        // control (50,20) to (50,40).
        borderPath?.moveTo((width / 2).toFloat(), 0f)
        borderPath?.quadTo(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            (width / 2).toFloat(),
            height.toFloat()
        )
    }
}
