package com.melralio.usersdk.util.vision.camerapreview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view over the camera preview that draws graphics placed in the analysed image's coordinates:
 * [setImageInfo] gives the image's size, and [translateX]/[translateY]/[scaleX] map a point or a
 * length of the image onto this view (the image scaled to fill it, centred).
 */
open class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** One thing drawn on the overlay. */
    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    private val graphics = ArrayList<Graphic>()
    private var imageWidth = 0
    private var imageHeight = 0
    private var isImageFlipped = false
    private var scaleFactor = 1f
    private var offsetX = 0f
    private var offsetY = 0f

    fun addGraphic(graphic: Graphic) {
        synchronized(graphics) { graphics.add(graphic) }
        postInvalidate()
    }

    fun clear() {
        synchronized(graphics) { graphics.clear() }
        postInvalidate()
    }

    fun setImageInfo(width: Int, height: Int, flipped: Boolean) {
        imageWidth = width
        imageHeight = height
        isImageFlipped = flipped
        updateTransformation()
        postInvalidate()
    }

    fun scaleX(imagePixels: Float): Float = imagePixels * scaleFactor

    fun scaleY(imagePixels: Float): Float = imagePixels * scaleFactor

    fun translateX(x: Float): Float =
        if (isImageFlipped) width - (scaleX(x) - offsetX) else scaleX(x) - offsetX

    fun translateY(y: Float): Float = scaleY(y) - offsetY

    private fun updateTransformation() {
        if (width == 0 || height == 0 || imageWidth == 0 || imageHeight == 0) return
        scaleFactor = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        offsetX = (imageWidth * scaleFactor - width) / 2
        offsetY = (imageHeight * scaleFactor - height) / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateTransformation()
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
    }
}
