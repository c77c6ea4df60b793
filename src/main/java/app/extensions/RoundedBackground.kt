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
