/*
 * Draws a dimmed layer over the view's children with a transparent cutout, then draws a white
 * outline of the same shape on top. The shape is an upper half-ellipse, two lines running down and
 * inward, and a lower arc. dispatchDraw lets the children draw first and then paints a cached dim
 * bitmap, which getMainWindowBitmap makes by filling backgroundPaint and erasing the cutout with
 * clearPaint. After that it paints a newly built outline bitmap. initPaints runs in init, before
 * any drawing, because drawOverlay reads the pixel offsets it sets. Only the erase pass records
 * the cutout's bounds, which boundingBox exposes.
 */
package com.melralio.usersdk.ui.auth.ekycflow.liveimage.capture.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

import res.Colors
import res.Dimens

import extensions.dpToPx
import extensions.getColorCompat

/**
 * Overlay that dims the view around a face-shaped cutout and outlines the cutout.
 */
internal class PayFaceOverLay @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
  private val strokePaint = Paint()
  private val backgroundPaint = Paint()
  /**
   * A transparent colour with SRC_OUT gives a result of zero wherever this paint draws, so it
   * erases the dim layer beneath it.
   */
  private val clearPaint = Paint()

  // positioning fields, initialized in initPaints()
  private var holeTopOffset = 0
  private var holeBottomOffset = 0
  private var holeSideInset = 0
  private var arcHeight = 0
  private var arcOffset = 0
  private var strokeInset = 0

  /**
   * The dim layer is kept between frames and rebuilt only when it is missing or the view size has
   * changed.
   */
  private var overlayCache: Bitmap? = null
  /**
   * Set only by the erase pass of drawOverlay, so it stays empty until the cache is first built.
   */
  private var boundingRect = RectF()

  init {
    initPaints()
  }

  /**
   * Built anew on every dispatchDraw, unlike the cached dim layer.
   */
  private fun buildOverlayBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    drawOverlay(canvas, true)

    return bitmap
  }

  /**
   * isStroke picks between outlining with strokePaint and erasing with clearPaint. Example: width
   * 1000, height 2000, half-width 300, hole height 800 and holeBottomOffset 180 px give holeLeft
   * 200, holeRight 800, holeTop 600 and holeBottom 1220.
   */
  private fun drawOverlay(canvas: Canvas, isStroke: Boolean) {
    val startX = (width / 2).toFloat()
    val startY = (height / 2).toFloat()

    // Halved here, so holeWidth is the distance from the centre to each side.
    val holeWidth = resources.getDimensionPixelOffset(Dimens.faceFrameWidth) / 2
    val holeHeight = resources.getDimensionPixelOffset(Dimens.faceFrameHeight)

    val holeLeft = startX - holeWidth
    val holeTop = startY - holeHeight / 2
    val holeRight = startX + holeWidth
    val holeBottom = holeTop + holeHeight - holeBottomOffset

    val boundingPath = Path().apply {
      addArc(RectF(holeLeft, holeTop, holeRight, holeBottom), -180f, 180f)
      lineTo(holeRight - holeSideInset, holeTop + holeTopOffset + arcOffset)
      // Only the outline lifts the pen here; the erase pass keeps drawing, so the path stays
      // connected for filling.
      if (isStroke) {
        moveTo(holeLeft, holeTop + holeTopOffset)
      }
      lineTo(holeLeft + holeSideInset, holeTop + holeTopOffset + arcOffset)
      moveTo(holeLeft + holeSideInset, holeBottom - holeSideInset)
      // A negative sweep starting at 180° passes through 90°, which is the bottom in screen
      // coordinates, so this draws the lower half of an ellipse that is arcHeight tall on each
      // side of holeBottom - holeSideInset.
      addArc(
        RectF(
          holeLeft + holeSideInset, holeBottom - holeSideInset - arcHeight,
          holeRight - holeSideInset, holeBottom - holeSideInset + arcHeight
        ), 180f, -180f
      )
    }

    canvas.drawPath(boundingPath, if (isStroke) strokePaint else clearPaint)
    if (!isStroke) {
      // Also erases a band 2 × strokeInset tall along the lower arc's horizontal diameter.
      canvas.drawRect(
        RectF(
          holeLeft + holeSideInset,
          holeBottom - holeSideInset - strokeInset,
          holeRight - holeSideInset,
          holeBottom - holeSideInset + strokeInset
        ), clearPaint
      )
      // exact = true measures the curves themselves rather than their control points.
      boundingPath.computeBounds(boundingRect, true)
    }
  }

  private fun initPaints() {
    // Converted to pixels once, at construction; each drawOverlay pass reuses them.
    holeTopOffset = dpToPx(context, 110)
    holeBottomOffset = dpToPx(context, 60)
    holeSideInset = dpToPx(context, 20)
    arcHeight = dpToPx(context, 55)
    arcOffset = dpToPx(context, 90)
    strokeInset = dpToPx(context, 2)

    strokePaint.apply {
      strokeWidth = dpToPx(context, 3).toFloat()
      style = Paint.Style.STROKE
      color = Color.WHITE
      isAntiAlias = true
      strokeJoin = Paint.Join.ROUND
      strokeCap = Paint.Cap.ROUND
    }

    backgroundPaint.apply {
      color = context.getColorCompat(Colors.overlayBackground)
      strokePaint.isAntiAlias = true
    }

    clearPaint.apply {
      color = android.graphics.Color.TRANSPARENT
      xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
      isAntiAlias = true
    }
  }

  /**
   * Fills the whole view with the dim colour, then cuts the hole out of it.
   */
  private fun getMainWindowBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawRect(
      RectF(0F, 0F, width.toFloat(), height.toFloat()),
      backgroundPaint
    )
    drawOverlay(canvas, false)

    return bitmap
  }

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    // the background layer is built once and then reused
    if (overlayCache == null || overlayCache!!.width != width || overlayCache!!.height != height) {
      overlayCache = getMainWindowBitmap()
    }
    canvas.drawBitmap(overlayCache!!, 0F, 0F, null)
    // Drawn after the dim layer, so the outline sits on top of it.
    canvas.drawBitmap(buildOverlayBitmap(), 0F, 0F, null)
  }

  /**
   * The float bounds are truncated to Int, so fractional edges round toward zero.
   */
  val boundingBox: Rect
    get() = Rect(
      boundingRect.left.toInt(),
      boundingRect.top.toInt(),
      boundingRect.right.toInt(),
      boundingRect.bottom.toInt()
    )

  override fun isInEditMode() = true
}
