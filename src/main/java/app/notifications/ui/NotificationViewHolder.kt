/*
 * Binds one NotificationEntity to a notification row: its icon, its title, its creation time
 * reformatted for display and a background colour that marks read versus unread.
 */
package app.notifications.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.DateUtils
import app.ui.util.getColorCompat
import app.notification.model.NotificationEntity
import az.ColorRes
import az.IdRes
import android.view.View

/**
 * The four views are looked up once when the holder is created and reused on every bind.
 */
class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(IdRes.ivIcon)
    private val title: TextView = itemView.findViewById(IdRes.tvTitle)
    private val time: TextView = itemView.findViewById(IdRes.tvTime)
    private val container: RelativeLayout = itemView.findViewById(IdRes.containerLayout)

    fun bind(notificationEntity: NotificationEntity) {
        icon.setImageResource(notificationEntity.getIconResId())

        title.setText(notificationEntity.title)

        // createdAt is passed with the source pattern first and the display pattern second, and
        // the result goes straight into the time view.
        val timeFormat = DateUtils.convertDateFormat(
            notificationEntity.createdAt,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "hh:mmaa dd MMM yyyy"
        )
        itemView.context.apply {
            time.text = timeFormat
            // Both branches set a colour, so a recycled row never keeps the read state of the
            // notification it showed before.
            container.setBackgroundColor(
                this.getColorCompat(
                    if (notificationEntity.isRead) {
                        ColorRes.notificationRead
                    } else {
                        ColorRes.notificationUnread
                    }
                )
            )
        }
    }
}
