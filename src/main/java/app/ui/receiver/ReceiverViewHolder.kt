/*
 * Fills one receiver row: the avatar, the name or number, an optional note, and the requested
 * amount with the amount highlighted. Views are looked up once, when the holder is created, and
 * reused on every bind. Because RecyclerView recycles holders, bind sets both the shown and the
 * hidden state of every optional view and both constraint variants, so nothing carries over from
 * an earlier row.
 */
package app.ui.receiver

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatTakaDecimal
import app.ui.util.getColorCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.setColorSpan
import app.extensions.show
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

class ReceiverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val userNameTextView: TextView = itemView.findViewById(R.id.tvUserName)

    private val mobileNumberTextView: TextView = itemView.findViewById(R.id.tvMobileNumber)

    private val totalAmountTextView: TextView = itemView.findViewById(R.id.tvAmount)

    private val requestingPayAmount: TextView = itemView.findViewById(R.id.tvTotalAmount)

    private val receiverMessage: TextView = itemView.findViewById(R.id.tvNote)

    private val receiverMessageTitle: TextView = itemView.findViewById(R.id.tvNoteTitle)

    private val ixdenixAvatar: ImageView = itemView.findViewById(R.id.ivReceiver)

    private val receiverMessageSeparator: View = itemView.findViewById(R.id.noteDivider)

    private val youRequestedSeparator: TextView = itemView.findViewById(R.id.requestingTv)

    private val context: Context = itemView.context

    fun bind(receiverInfo: ReceiverInfo) {
        // A null imageUrl becomes an empty String so loadImage always gets a value; the drawable
        // argument is the placeholder resource.
        ixdenixAvatar.loadImage(receiverInfo.imageUrl ?: "", R.drawable.ic_receiver_placeholder)
        // Both null and empty names take this branch; the formatted number then fills the name
        // slot, and the separate number view is hidden.
        if (receiverInfo.name.isNullOrEmpty()) {
            mobileNumberTextView.hide()
            userNameTextView.text = receiverInfo.getFormattedNumber()
            // Without a name, center the label vertically on the avatar
            (youRequestedSeparator.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ixdenixAvatar.id
                bottomToBottom = ixdenixAvatar.id
            }
        } else {
            mobileNumberTextView.text = receiverInfo.getFormattedNumber()
            mobileNumberTextView.show()
            userNameTextView.text = receiverInfo.name ?: ""
            (youRequestedSeparator.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
        }

        // An empty note hides the note text, its title and its divider together, so the three
        // never show partly.
        if (receiverInfo.note.isEmpty()) {
            receiverMessage.hide()
            receiverMessageTitle.hide()
            receiverMessageSeparator.hide()
        } else {
            receiverMessage.text = receiverInfo.note
            receiverMessage.show()
            receiverMessageTitle.show()
            receiverMessageSeparator.show()
        }

        totalAmountTextView.text = receiverInfo.amount.formatTakaDecimal()
        // The formatted amount is held in one val so that the text placed into requesting_amount
        // and the text given to setColorSpan are the same string.
        val amount = receiverInfo.amount.formatTakaDecimal()
        requestingPayAmount.text = context.getString(R.string.requesting_amount, amount)
        requestingPayAmount.setColorSpan(amount, context.getColorCompat(R.color.amount_highlight))
    }
}
