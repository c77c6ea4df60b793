package app.dialog2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * The loop count is applied only when the resource is a GifDrawable; any other drawable, or null, goes to
 * the view unchanged.
 */
class DrawableTarget(
    view: ImageView,
    private val loops: Int
) : ImageViewTarget<Drawable>(view) {

    override fun setResource(resource: Drawable?) {
        if (resource is GifDrawable) {
            resource.setLoopCount(loops)
        }
        view.setImageDrawable(resource)
    }
}
