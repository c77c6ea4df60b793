package notification2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Posts the notification once Glide delivers the bitmap. CustomTarget's default failure handling
 * does nothing, so a failed load shows nothing.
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

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
