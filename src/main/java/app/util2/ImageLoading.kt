package app.util2

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Loads url into imageView, showing placeholder while it loads and error when there is no url or
 * the load fails.
 */
fun loadImage(url: String?, imageView: ImageView, placeholder: Drawable? = null, error: Drawable? = null) {
    loadImageUrl(url, imageView, placeholderDrawable = placeholder, defaultDrawable = error)
}

/**
 * Loads imageUrl into imageView with an optional placeholder; failurePlaceholder (a drawable or
 * colour resource, 0 for none) shows when there is no url or the load fails.
 */
fun loadImageDefault(imageUrl: String?, imageView: ImageView, placeholderDrawable: Drawable? = null, failurePlaceholder: Int = 0) {
    val failure = if (failurePlaceholder == 0) null else androidx.core.content.ContextCompat.getDrawable(imageView.context, failurePlaceholder)
    loadImage(imageUrl, imageView, placeholderDrawable, failure)
}

/**
 * The payment rows' form: loads imageUrl into imageView with placeholder (or placeholderRes, a drawable resource, when
 * given) while it loads and fallback when there is no url or the load fails; tint (a colour resource) greys the icon.
 */
fun loadImageDefault(imageUrl: String?, imageView: ImageView, placeholder: Drawable?, placeholderRes: Int?, fallback: Drawable?, tint: Int? = null) {
    val loading = placeholder ?: placeholderRes?.let { androidx.core.content.ContextCompat.getDrawable(imageView.context, it) }
    loadImage(imageUrl, imageView, loading, fallback)
    if (tint == null) imageView.clearColorFilter()
    else imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(imageView.context, tint))
}
