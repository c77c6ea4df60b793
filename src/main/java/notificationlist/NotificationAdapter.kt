/*
 * Binds each entry of the caller's list to a row: the type's icon, the body in the current
 * language, the creation time and an unseen badge. The list is shared by reference, so a caller
 * that changes it must notify the adapter, while getItemCount always reads its current size.
 */
package notificationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model5.NotificationDataEntity
import app.ui.binding.ItemNotificationBinding
import app.city.AppSettings
import icons.NotificationIcons

/**
 * The notification list's rows (ItemNotificationBinding): the type's icon, the body in the app's
 * language, the time and an unseen badge. Holds the caller's list by reference; a tap goes to the listener.
 */
class NotificationAdapter(
    private val notifications: ArrayList<NotificationDataEntity>,
    private val listener: Listener
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    interface Listener {
        fun onNotificationClicked(notificationEntity: NotificationDataEntity)
    }

    class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = notifications[position]
        val context = holder.itemView.context
        holder.binding.notificationIcon.setImageDrawable(NotificationIcons.getIcon(context, notification.getNotificationType()))
        /**
         * The language id is read from AppSettings on every bind, so a language change appears on
         * rows as they rebind.
         */
        holder.binding.descriptionText.text = notification.getLocalizedBody(AppSettings.getInstance(context).languageId)
        holder.binding.dateTimeText.text = notification.getCreatedAt()
        /**
         * A null seen flag counts as unseen and shows the badge; only an explicit true hides it.
         */
        holder.binding.unseenBadge.visibility = if (notification.getSeen() == true) View.GONE else View.VISIBLE
        /**
         * The listener is set again on every bind, so a recycled row reports the entry it now
         * shows.
         */
        holder.itemView.setOnClickListener { listener.onNotificationClicked(notification) }
    }

    override fun getItemCount(): Int = notifications.size
}
