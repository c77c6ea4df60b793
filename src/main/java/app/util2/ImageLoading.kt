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
