package notification2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Posts the notification once Glide delivers the bitmap. If the load fails, the notification
 * is posted without the bitmap.
 */
class BitmapTarget(
    private val entity: NotificationEntity,
    private val targetActivity: Class<*>,
    private val context: Context
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        entity.bitmap = resource
        NotificationHelper.displayNotification(entity, targetActivity, context)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        NotificationHelper.displayNotification(entity, targetActivity, context)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
