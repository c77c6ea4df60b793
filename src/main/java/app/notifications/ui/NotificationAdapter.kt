/*
 * Shows a list of notifications with one NotificationViewHolder each, inflated from
 * item_notification_pay, and forwards clicks to the ResultCallback only for money-request entries.
 */
package app.notifications.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import app.notification.model.NotificationEntity
import az.LayoutRes

class NotificationAdapter(
    private val notifications: ArrayList<NotificationEntity>,
    private val itemClickListener: ResultCallback<NotificationEntity>
) : RecyclerView.Adapter<NotificationViewHolder>() {

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notificationEntity = notifications[position]
        holder.bind(notificationEntity)

        // The click handler is replaced on every bind and reads the list by the position captured
        // here; clicks on entries that are not money requests do nothing.
        holder.itemView.setOnClickListener {
            if (notifications[position].isMoneyRequest()) itemClickListener.onResult(notifications[position])
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            LayoutRes.item_notification_pay,
            parent,
            false
        )
        return NotificationViewHolder(root)
    }
}
