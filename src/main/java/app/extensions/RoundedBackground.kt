package app.extensions

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Gives the view a solid background of colorRes with corners of radius pixels.
 */
fun View.setRoundedBackground(colorRes: Int, radius: Int) {
    background = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(ContextCompat.getColor(context, colorRes))
    }
}

/**
 * Gives the view a background of colorRes with a strokeWidth-pixel border of strokeColorRes and
 * corners of radius pixels.
 */
fun setStrokeBackground(view: View, colorRes: Int, strokeColorRes: Int, radius: Int, strokeWidth: Int) {
    view.background = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(ContextCompat.getColor(view.context, colorRes))
        setStroke(strokeWidth, ContextCompat.getColor(view.context, strokeColorRes))
    }
}

/**
 * Gives the view a solid background of colorRes whose corners are half of height pixels: a ring
 * or pill around a view of that height.
 */
fun View.setBackgroundWithHeight(colorRes: Int, height: Int) = setRoundedBackground(colorRes, height / 2)
