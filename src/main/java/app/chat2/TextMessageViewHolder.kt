/*
 * Holds one text chat row, filling in the message and an hh:mm a time from a StatusMessage and
 * hiding or showing the whole row.
 */
package app.chat2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdRes
import app.ride.StatusMessage
import ixdenix.connect.AppHelpers

internal class TextMessageViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val messageText: TextView = itemView.findViewById(IdRes.tvMessage)
    private val timeText: TextView = itemView.findViewById(IdRes.tvTime)

    init {
        itemView.tag = "sticky"
    }

    fun bind(chatMessage: StatusMessage, visibilityGone: Boolean) {
        messageText.text = chatMessage.text
        timeText.text = AppHelpers.formatTimestamp(chatMessage.timestamp, "hh:mm a")

        // INVISIBLE hides the row but keeps its space, so neighbouring rows do not shift.
        if (visibilityGone) {
            itemView.visibility = View.INVISIBLE
        } else {
            itemView.visibility = View.VISIBLE
        }
    }
}
