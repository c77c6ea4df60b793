package app.dialog2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget as e_2
import com.bumptech.glide.load.resource.gif.GifDrawable as c_2

/**
 * The loop count is applied only when the resource is a c_2; any other drawable, or null, goes to
 * the view unchanged.
 */
class DrawableTarget(
    view: ImageView,
    private val loops: Int
) : e_2<Drawable>(view) {

    override fun setResource(resource: Drawable?) {
        if (resource is c_2) {
            resource.setLoopCount(loops)
        }
        view.setImageDrawable(resource)
    }
}
