/*
 * Carries a notification's text, deep link and optional loaded bitmap.
 */
package notification2

import android.graphics.Bitmap

data class NotificationEntity(val title: String?, val body: String?, var deepLinkUri: String?) {
    var bitmap: Bitmap? = null
}
