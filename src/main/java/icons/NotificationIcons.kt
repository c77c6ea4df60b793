package icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixdenix.user.R

/**
 * The icon of a notification by its type. The tree names no types, so every type has the one
 * notification icon.
 */
object NotificationIcons {
    @JvmStatic
    fun getIcon(context: Context, notificationType: String?): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_notification_recent)
}
