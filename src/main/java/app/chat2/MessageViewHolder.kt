/*
 * Binds a plain chat message row: the text, a time formatted as hh:mm a, and two status labels
 * whose visibility the adapter controls. messageView exposes the text view as a popup anchor.
 */
package app.chat2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdRes
import app.ride.StatusMessage
import ixdenix.connect.AppHelpers

class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val messageText: TextView = itemView.findViewById(IdRes.tvMessage)
  private val timeText: TextView = itemView.findViewById(IdRes.tvTime)
  private val deliveredText: TextView = itemView.findViewById(IdRes.tvDelivered)
  private val sendingText: TextView = itemView.findViewById(IdRes.tvSending)

  val messageView: View
    get() = messageText

  /**
   * The second argument shows the delivered label. The sending label is always hidden here and
   * only setSendingVisible turns it back on, so that call must come after bind.
   */
  fun bind(chatMessage: StatusMessage, delivered: Boolean) {
    messageText.text = chatMessage.text
    timeText.text =
      AppHelpers.formatTimestamp(chatMessage.timestamp, "hh:mm a")
    deliveredText.visibility = if (delivered) View.VISIBLE else View.GONE
    sendingText.visibility = View.GONE
  }

  fun setSendingVisible(visible: Boolean) {
    sendingText.visibility =
      if (visible) View.VISIBLE else View.GONE
  }

}
