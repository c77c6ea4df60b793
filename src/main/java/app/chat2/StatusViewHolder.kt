/*
 * Binds a status row as the message text, then a space, then its time in hh:mm a format.
 */
package app.chat2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdRes
import app.ride.StatusMessage
import ixdenix.connect.AppHelpers

class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val statusText: TextView = itemView.findViewById(IdRes.tvStatus)

  fun bindStatus(chatMessage: StatusMessage) {
    statusText.text = (chatMessage.text + " " + AppHelpers.formatTimestamp(
      chatMessage.timestamp,
      "hh:mm a"
    ))
  }

}
