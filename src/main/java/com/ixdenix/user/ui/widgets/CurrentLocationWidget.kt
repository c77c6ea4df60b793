/*
 * Shows the user's current-location line with a loading bar, then settles into either an address
 * look or an error look. Both public methods hide loadingBar and show arrowIcon. They differ only
 * in text and colors: the error state uses the can-not-locate string with red text and red tints
 * on both icons, while setAddress shows the given string in the sub-text color with grey icon
 * tints. Each call resets the text, the color and both tints itself, so the two can follow each
 * other in any order.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import com.ixdenix.user.R
import app.ui.binding.WidgetCurrentLocationBinding
import app.ui.util.getColorCompat

class CurrentLocationWidget(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val binding: WidgetCurrentLocationBinding =
        WidgetCurrentLocationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets every visible color here, so it fully replaces the look left by an earlier setAddress.
     */
    fun showLocationError() {
        binding.currentLocationText.text = context.getString(R.string.can_not_locate_you)
        binding.currentLocationText.setTextColor(
            context.getColorCompat(
                R.color.text_color_red
            )
        )
        binding.loadingBar.visibility = View.GONE
        binding.arrowIcon.visibility = View.VISIBLE
        ImageViewCompat.setImageTintList(
            binding.arrowIcon,
            ColorStateList.valueOf(
                context.getColorCompat(
                    R.color.text_color_red
                )
            )
        )
        ImageViewCompat.setImageTintList(
            binding.currentLocationIcon,
            ColorStateList.valueOf(
                context.getColorCompat(
                    R.color.text_color_red
                )
            )
        )
    }

    /**
     * Shows the string as given, an empty one included, and hides the loading bar regardless.
     */
    fun setAddress(address: String) {
        binding.currentLocationText.text = address
        binding.currentLocationText.setTextColor(
            context.getColorCompat(
                R.color.sub_text_color
            )
        )
        binding.loadingBar.visibility = View.GONE
        binding.arrowIcon.visibility = View.VISIBLE
        ImageViewCompat.setImageTintList(
            binding.arrowIcon,
            ColorStateList.valueOf(
                context.getColorCompat(
                    R.color.text_color_grey
                )
            )
        )
        ImageViewCompat.setImageTintList(
            binding.currentLocationIcon,
            ColorStateList.valueOf(
                context.getColorCompat(
                    R.color.text_color_grey
                )
            )
        )
    }
}
