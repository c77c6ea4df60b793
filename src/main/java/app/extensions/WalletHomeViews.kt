package app.extensions

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.util.dpToPx as dpToPxOf

/** Loads the image at url into this view, showing placeholderRes until it arrives (and when url is empty). */
fun ImageView.loadImage(url: String?, imagePlaceHolder: Int) =
    app.util2.loadImage(url, this, ContextCompat.getDrawable(context, imagePlaceHolder))

fun setRoundedBackground(view: View, colorRes: Int, radius: Int) = view.setRoundedBackground(colorRes, radius)

fun TextView.setRoundedTextBackground(colorRes: Int, radius: Int) = setRoundedBackground(colorRes, radius)

fun View.setRoundedLayoutBackground(colorRes: Int, radius: Int) = setRoundedBackground(colorRes, radius)

/** An outlined text button: text and rounded outline in colorRes. */
fun TextView.setTextStyle(colorRes: Int, radius: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
    setBorderColor(colorRes, radius)
}

fun setCurrentItem(pager: ViewPager2, position: Int) {
    pager.currentItem = position
}

/** A launcher whose result goes to listener (request code 0). */
fun registerActivityResult(fragment: Fragment, listener: ActivityResultListener): ActivityResultLauncher<Intent> =
    fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        listener.onActivityResult(result.resultCode, result.data)
    }

fun getDrawableCompat(context: android.content.Context, drawableResId: Int): android.graphics.drawable.Drawable? =
    ContextCompat.getDrawable(context, drawableResId)

fun dpToPx(context: android.content.Context, dp: Int): Int = context.dpToPxOf(dp)

/** Loads imageUrl into the view, showing the placeholder drawable until it arrives or when it fails. */
fun ImageView.loadImageUrl(imageUrl: String, placeholder: Int) = loadImage(imageUrl, placeholder)

/** Colours the first occurrence of part in the view's text with color (a colour value). */
fun android.widget.TextView.setColorSpan(part: String, color: Int) {
    val current = text.toString()
    val start = current.indexOf(part)
    if (start < 0) return
    text = android.text.SpannableString(current).apply {
        setSpan(android.text.style.ForegroundColorSpan(color), start, start + part.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The Serializable under key, read with the typed call where the platform has it. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : java.io.Serializable> android.os.Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) getSerializable(key, clazz) else getSerializable(key) as? T

/** An activity's launcher whose result goes to listener; registered before the activity starts. */
fun androidx.activity.ComponentActivity.registerActivityResult(listener: ActivityResultListener): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        listener.onActivityResult(result.resultCode, result.data)
    }

/** Loads the image at url into this view, with no placeholder. */
fun ImageView.loadImage(url: String?) = app.util2.loadImage(url, this)
