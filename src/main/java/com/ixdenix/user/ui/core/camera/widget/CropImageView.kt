package com.ixdenix.user.ui.core.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import app.ui.util.getDimensionCompat
import kotlin.math.roundToInt

/**
 * A custom view for cropping an image on the screen
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private enum class HitArea {
        OUT_OF_BOUNDS, CENTER
    }

    /**
     * Gap in view pixels kept between the crop square and each image edge by clampCropRect.
     */
    private var cropPadding = 10
    private var imageScale = 1f
    /**
     * Fraction of the image's shorter on-screen side that the initial crop square spans.
     */
    private var cropRatio = 0.85f
    private var imageCenter = PointF()
    private var touchArea = HitArea.OUT_OF_BOUNDS
    private var cropRect = RectF()
    private var imageRect = RectF()
    private var imageMatrix = Matrix()

    /**
     * Indicates whether this CropImageView is initialized and ready for touch handling
     */
    private var isReady: Boolean = false

    private var viewWidth = 0
    private var viewHeight = 0
    private var imageWidth = 0f
    private var imageHeight = 0f
    private var touchX = 0f
    private var touchY = 0f
    private var overlayColor: Int
    private val context: Context
    private var cornerLength: Float

    private val overlayPaint: Paint
    private val borderPaint: Paint
    private val cornerPaint: Paint

    init {
        this.context = context
        overlayColor = ContextCompat.getColor(context, R.color.colorBlackOverlay)
        cornerLength = context.getDimensionCompat(R.dimen.default_60dp).toFloat()


        // Helper for creating a dimmed overlay with a transparent center
        overlayPaint = Paint()
        overlayPaint.isFilterBitmap = true
        overlayPaint.color = overlayColor
        overlayPaint.style = Paint.Style.FILL

        // Helper for creating the 'cropRect' border
        borderPaint = Paint()
        borderPaint.isAntiAlias = true
        borderPaint.isFilterBitmap = true
        borderPaint.style = Paint.Style.FILL_AND_STROKE
        borderPaint.color = ContextCompat.getColor(context, R.color.colorTransparent)
        borderPaint.strokeWidth = context.getDimensionCompat(R.dimen.default_5dp).toFloat()

        // Helper for creating the 'corners' of the cropRect
        cornerPaint = Paint()
        cornerPaint.style = Paint.Style.FILL_AND_STROKE
        cornerPaint.color = ContextCompat.getColor(context, R.color.green_pay)
        cornerPaint.strokeWidth = context.getDimensionCompat(R.dimen.default_5dp).toFloat()
        cornerPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Returns a Bitmap representation of the current drawable in this View
     *
     * @return A bitmap or null if the drawable wasn't a BitmapDrawable
     */
    private val bitmap: Bitmap?
        get() = if (drawable?.let { it is BitmapDrawable } == true) {
            (drawable as BitmapDrawable).bitmap
        } else null

    /**
     * Crops the current drawable within the boundaries of the cropRect
     *
     * @return A cropped bitmap or null if the drawable wasn't a BitmapDrawable
     */
    fun getCroppedBitmap(): Bitmap? {
        val source = bitmap
        if (source != null) {
            // Dividing by imageScale turns on-screen coordinates into source-bitmap pixels.
            // scaledWidth and scaledHeight hold the scaled right and bottom edges, so the size is
            // found by subtraction below.
            val scaledLeft = cropRect.left / imageScale
            val scaledTop = cropRect.top / imageScale
            val scaledWidth = cropRect.right / imageScale
            val scaledHeight = cropRect.bottom / imageScale
            // With imageScale 0.5, imageRect.left 40 and cropRect.left 100, offsetX = 200 - 80 =
            // 120 source pixels.
            val offsetX = (scaledLeft - imageRect.left / imageScale).roundToInt()
            val offsetY = (scaledTop - imageRect.top / imageScale).roundToInt()
            var croppedWidth = (scaledWidth - scaledLeft).roundToInt()
            var croppedHeight = (scaledHeight - scaledTop).roundToInt()
            // Rounding can push the region one pixel past the bitmap edge, and createBitmap throws
            // if x + width exceeds the source width. So the size is trimmed to fit.
            if (offsetX + croppedWidth > source.width) {
                croppedWidth = source.width - offsetX
            }
            if (offsetY + croppedHeight > source.height) {
                croppedHeight = source.height - offsetY
            }
            return Bitmap.createBitmap(source, offsetX, offsetY, croppedWidth, croppedHeight, null, false)
        }
        return null
    }

    /**
     * Draws the cropRect and the overlay through canvas
     *
     * @param canvas The canvas to draw on
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is overlaid until setupImageLayout has run for a drawable that is a bitmap.
        if (isReady && bitmap != null) {
            drawCropOverlay(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Width and height exclude padding. imageCenter adds paddingLeft and paddingTop back.
        viewWidth = right - left - paddingLeft - paddingRight
        viewHeight = bottom - top - paddingTop - paddingBottom

        // Every layout pass rebuilds the image bounds and re-centres the crop square, so the
        // dragged position is replaced.
        if (drawable != null) {
            setupImageLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the offered spec sizes as-is, whatever the mode, so the view fills the space it is
        // given rather than wrapping the image.
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false before setup lets the parent handle the touch.
        if (!isReady) {
            return false
        }

        when (event.action) {
            // Returning true on down is what delivers the following move and up events to this
            // view.
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(event)
                // The parent is asked to stop intercepting only when the drag began inside the
                // crop square, so other drags can still scroll the parent.
                if (touchArea != HitArea.OUT_OF_BOUNDS)
                    parent.requestDisallowInterceptTouchEvent(true)//disallow parent

                return true
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)//allow parent
                onTouchUp()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)//allow parent
                cancelTouch()
                return true
            }
        }

        // Secondary-pointer actions match none of the cases above and are not consumed.
        return false
    }

    override fun setImageURI(uri: Uri?) {
        // Cleared first so touches and drawing are ignored until the new image is laid out. Layout
        // repeats the setup once the view has a size.
        isReady = false

        super.setImageURI(uri)
        setupIfDrawable()
    }

    /**
     * Centers a square cropRect within the imageRect, scaled by the crop ratio
     */
    private fun updateCropRect() {
        // Measure the widest crop possible
        val maxWidth = imageRect.right - imageRect.left
        val maxHeight = imageRect.bottom - imageRect.top
        val centerX = imageRect.left + maxWidth / 2
        val centerY = imageRect.top + maxHeight / 2

        // Use the shorter side so the crop is square
        val width = if (maxWidth <= maxHeight) maxWidth else maxHeight
        val height = width

        // Calculate the actual crop size
        val cropWidth = width * cropRatio / 2
        val cropHeight = height * cropRatio / 2

        // Update the initial crop rect based upon the image's bounds
        cropRect = RectF(
            centerX - cropWidth,
            centerY - cropHeight,
            centerX + cropWidth,
            centerY + cropHeight
        )

        invalidate()
    }

    /**
     * A central method for checking the state of the cropRect.
     * The cropRect may not be outside the boundaries of the imageRect
     */
    private fun clampCropRect() {
        // Left edge
        val offsetLeft = cropRect.left - imageRect.left - cropPadding
        if (offsetLeft < 0) {
            cropRect.left -= offsetLeft
            cropRect.right -= offsetLeft
        }

        // Right edge
        val offsetRight = cropRect.right - imageRect.right + cropPadding
        if (offsetRight > 0) {
            cropRect.left -= offsetRight
            cropRect.right -= offsetRight
        }

        // Top edge
        val offsetTop = cropRect.top - imageRect.top - cropPadding
        if (offsetTop < 0) {
            cropRect.top -= offsetTop
            cropRect.bottom -= offsetTop
        }

        // Bottom edge
        val offsetBottom = cropRect.bottom - imageRect.bottom + cropPadding
        if (offsetBottom > 0) {
            cropRect.top -= offsetBottom
            cropRect.bottom -= offsetBottom
        }
    }

    /**
     * Updates the touched area according to the current touch location.
     */
    private fun updateTouchArea(x: Float, y: Float) {
        if (isInsideCropRect(x, y))
            touchArea = HitArea.CENTER
        else
            touchArea = HitArea.OUT_OF_BOUNDS
    }

    /**
     * Draws the corners of the crop rectangle
     *
     * @param canvas The active canvas
     */
    private fun drawCropCorners(canvas: Canvas) {
        val rectLeft = cropRect.left
        val rectTop = cropRect.top
        val rectRight = cropRect.right
        val rectBottom = cropRect.bottom

        // Top-left corner
        canvas.drawLine(rectLeft, rectTop, rectLeft + cornerLength, rectTop, cornerPaint)
        canvas.drawLine(rectLeft, rectTop, rectLeft, rectTop + cornerLength, cornerPaint)
        // Top-right corner
        canvas.drawLine(rectRight, rectTop, rectRight - cornerLength, rectTop, cornerPaint)
        canvas.drawLine(rectRight, rectTop, rectRight, rectTop + cornerLength, cornerPaint)
        // Bottom-left corner
        canvas.drawLine(rectLeft, rectBottom, rectLeft + cornerLength, rectBottom, cornerPaint)
        canvas.drawLine(rectLeft, rectBottom, rectLeft, rectBottom - cornerLength, cornerPaint)
        // Bottom-right corner
        canvas.drawLine(rectRight, rectBottom, rectRight - cornerLength, rectBottom, cornerPaint)
        canvas.drawLine(rectRight, rectBottom, rectRight, rectBottom - cornerLength, cornerPaint)
    }

    /**
     * Draws the complete cropRect border
     *
     * @param canvas The active canvas
     */
    private fun drawCropBorder(canvas: Canvas) {
        val rect = RectF()
        rect.left = cropRect.left
        rect.top = cropRect.top
        rect.right = cropRect.right
        rect.bottom = cropRect.bottom

        canvas.drawRect(rect, borderPaint)
    }

    /**
     * Draws the cropRect overlay
     *
     * @param canvas The active canvas
     */
    private fun drawCropOverlay(canvas: Canvas) {
        // The corners are drawn last so they stay on top of the dimmed strips.
        drawCropBorder(canvas)
        drawDimmedArea(canvas)
        drawCropCorners(canvas)
    }

    /**
     * Draws the dimmed overlay around the cropRect
     *
     * @param canvas The active canvas
     */
    private fun drawDimmedArea(canvas: Canvas) {
        // Top
        canvas.drawRect(
            imageRect.left,
            imageRect.top,
            imageRect.right,
            cropRect.top,
            overlayPaint
        )
        // Bottom
        canvas.drawRect(
            imageRect.left,
            cropRect.bottom,
            imageRect.right,
            imageRect.bottom,
            overlayPaint
        )
        // Left
        canvas.drawRect(
            imageRect.left,
            cropRect.top,
            cropRect.left,
            cropRect.bottom,
            overlayPaint
        )
        // Right
        canvas.drawRect(
            cropRect.right,
            cropRect.top,
            imageRect.right,
            cropRect.bottom,
            overlayPaint
        )
    }

    /**
     * Resets the image- and crop-bounds to their initial state.
     * Both are set to the image's bounds after applying the matrix.
     */
    private fun resetBounds() {
        // The matrix is rebuilt from imageCenter and imageScale, so those must already be set.
        // cropRect is replaced by updateCropRect right after.
        updateMatrix()
        val bounds = floatArrayOf(0f, 0f, imageWidth, imageHeight)
        imageMatrix.mapPoints(bounds)
        cropRect = RectF(bounds[0], bounds[1], bounds[2], bounds[3])
        imageRect = RectF(bounds[0], bounds[1], bounds[2], bounds[3])
    }

    /**
     * Setups the initial image layout and center with values that will fit within the bounds
     * of the view.
     */
    private fun setupImageLayout() {
        // Read the image size
        imageWidth = drawable.intrinsicWidth.toFloat()
        imageHeight = drawable.intrinsicHeight.toFloat()

        // In the rare case that no intrinsic width or height was set,
        // fall back to using the size of the view
        if (imageWidth <= 0) {
            imageWidth = viewWidth.toFloat()
        }
        if (imageHeight <= 0) {
            imageHeight = viewHeight.toFloat()
        }

        // Center the image to fit the view
        val fitScaleW = viewWidth / imageWidth.toFloat()
        val fitScaleH = viewHeight / imageHeight.toFloat()
        val imageRatio = imageWidth / imageHeight.toFloat()
        val viewRatio = viewWidth.toFloat() / viewHeight.toFloat()

        // Which side should we adjust to fit within the view's bounds:
        // Should the image's width fill the view's entire width or it's height?
        imageScale = if (imageRatio >= viewRatio) fitScaleW else fitScaleH

        // Setup the image layout
        imageCenter = PointF(
            paddingLeft + viewWidth * 0.5f, paddingTop + viewHeight * 0.5f
        )
        // This must run before updateCropRect, which reads imageRect.
        resetBounds()

        // Setup the initial crop area for this image
        updateCropRect()

        // And ready to initialize!
        isReady = true
    }

    /**
     * @return True when the current touch point is inside the cropRect
     */
    private fun isInsideCropRect(x: Float, y: Float): Boolean {
        // Edges count as inside. A hit also sets touchArea as a side effect.
        if (cropRect.left <= x && cropRect.right >= x && cropRect.top <= y && cropRect.bottom >= y) {

            touchArea = HitArea.CENTER
            return true
        } else {
            return false
        }
    }

    /**
     * Moves the cropRect by the given amount of pixels
     *
     * @param dx The amount of pixels to move on the x-axis
     * @param dy The amount of pixels to move on the y-axis
     */
    private fun moveCropRect(dx: Float, dy: Float) {
        cropRect.left += dx
        cropRect.right += dx
        cropRect.top += dy
        cropRect.bottom += dy

        clampCropRect()
    }

    private fun cancelTouch() {
        touchArea = HitArea.OUT_OF_BOUNDS
        invalidate()
    }

    private fun onTouchDown(event: MotionEvent) {
        invalidate()

        touchX = event.x
        touchY = event.y

        updateTouchArea(event.x, event.y)
    }

    private fun onTouchMove(event: MotionEvent) {
        // touchX and touchY are reset after each move, so dx and dy are deltas from the previous
        // event, not from the down point.
        val dx = event.x - touchX
        val dy = event.y - touchY

        when (touchArea) {
            HitArea.CENTER -> {
                moveCropRect(dx, dy)
            }
            HitArea.OUT_OF_BOUNDS -> {
            }
        }

        invalidate()
        touchX = event.x
        touchY = event.y
    }

    private fun onTouchUp() {
        touchArea = HitArea.OUT_OF_BOUNDS
        invalidate()
    }

    /**
     * Updates the current matrix of the image
     */
    private fun updateMatrix() {
        imageMatrix.reset()

        // Update scale and translation
        imageMatrix.setTranslate(
            imageCenter.x - imageWidth * 0.5f, imageCenter.y - imageHeight * 0.5f
        )
        imageMatrix.postScale(imageScale, imageScale, imageCenter.x, imageCenter.y)
    }

    private fun setupIfDrawable() {
        if (drawable != null) {
            setupImageLayout()
        }
    }
}
