/*
 * Renders one receiver row in a send-money list, where the user types an amount and an optional
 * note. bind writes the receiver's values into the views and then attaches listeners that write
 * edits back into that same ReceiverInfo and notify the adapter callback. Focus in either field
 * turns the row's background to the focused style and reveals the note; once neither field has
 * focus, the default background returns and an empty note is hidden. The limit message and maximum
 * come from the TransactionLimit given at construction, so they are the same for every receiver
 * the holder binds.
 */
package receiver2

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.formatAmountDecimal
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.extensions.show
import app.extensions.toPaisa
import az.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay
import payment5.TransactionLimit
import sendmoney.receiver.ReceiverListAdapter

class ReceiverViewHolder(
    itemView: View, private val sendMoneyLimit: TransactionLimit,
    private val adapterCallback: ReceiverListAdapter.ReceiverCallback
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by both field focus listeners and by the row click; the row click reads it to choose
     * between hiding the keyboard and clearing focus.
     */
    private var hasNoteFocus = false
    private val containerLayout: RelativeLayout = itemView.findViewById(R.id.containerLayout)

    private val ivRemove: ImageView = itemView.findViewById(R.id.ivRemove)
    private val tvUserName: TextView = itemView.findViewById(R.id.tvUserName)
    private val tvMobileNumber: TextView = itemView.findViewById(R.id.tvMobileNumber)
    private val tvNotInContact: TextView = itemView.findViewById(R.id.tvUserNumberNotInContact)
    private val ivReceiver: ImageView = itemView.findViewById(R.id.ivReceiver)
    private val amountWidget = itemView.findViewById<AmountEntryWidgetPay>(R.id.widgetAmount)
    private val userNameLayout: RelativeLayout = itemView.findViewById(R.id.userNameLayout)
    private val noteEditText: EditText = itemView.findViewById(R.id.noteEt)
    private val ivWarning: ImageView = itemView.findViewById(R.id.ivWarning)
    private val context: Context = itemView.context
    private var noteTextWatcher: NoteTextWatcher? = null
    /**
     * Compared with the typed amount in onAmountChanged to decide whether to show the limit error.
     */
    private val maxAmount = sendMoneyLimit.maximumAsDouble
    /**
     * Built once per holder from the limit's minimum and maximum texts, and shown both as the
     * normal message and as the error.
     */
    private val amountInTakaText: String = context.getString(R.string.limitAmountText,
        sendMoneyLimit.minimumText, sendMoneyLimit.maximumText)

    fun bind(receiverInfo: ReceiverInfo) {
        // The old listener is removed first, so writing the bound amount below cannot trigger
        // onAmountChanged, which would overwrite the receiver and call onAddReceiver.
        amountWidget.setListener(null)
        // Only a positive amount is written into the field. Zero or less clears the field.
        if (receiverInfo.amount > 0) {
            amountWidget.getEtAmount().setText(formatAmountDecimal(receiverInfo.amount))
        } else {
            amountWidget.getEtAmount().setText("")
        }

        // Removes the watcher from the previous bind, which still points at that bind's receiver;
        // otherwise setting this receiver's note would overwrite the other receiver's note.
        noteTextWatcher?.let { noteEditText.removeTextChangedListener(it) }
        val note = receiverInfo.note
        if (note.isNotEmpty()) {
            noteEditText.setText(note)
            noteEditText.show()
        } else {
            noteEditText.setText("")
            noteEditText.hide()
        }

        val formattedNumber = receiverInfo.getFormattedNumber()
        tvMobileNumber.text = formattedNumber
        tvNotInContact.text = formattedNumber

        amountWidget.setAmountLimit(sendMoneyLimit.maximumMajor, true)
        amountWidget.setMessage(amountInTakaText)

        tvUserName.text = receiverInfo.name

        // These listeners are replaced on every bind, so each one captures the receiver currently
        // shown.
        ivWarning.setOnClickListener {
            adapterCallback.onSelectionCleared()
        }

        // Both fields lose focus before the receiver is handed to onReceiverSelected.
        ivRemove.onDebouncedClick {
            amountWidget.getEtAmount().clearFocus()
            noteEditText.clearFocus()
            adapterCallback.onReceiverSelected(receiverInfo)
        }

        // With neither field focused, a tap focuses the amount field and shows the keyboard; the
        // note branch runs only when the amount widget itself, not its text field, already holds
        // focus. With a field focused, the tap hides the keyboard if hasNoteFocus is set,
        // otherwise it clears focus from both fields.
        itemView.setOnClickListener {
            if (!amountWidget.getEtAmount().hasFocus() && !noteEditText.hasFocus()) {
                hasNoteFocus = true
                if (!amountWidget.hasFocus()) {
                    amountWidget.getEtAmount().requestFocus()
                    PayUtils.showKeyboard(context, amountWidget.getEtAmount())
                } else if (!noteEditText.hasFocus()) {
                    noteEditText.requestFocus()
                    PayUtils.showKeyboard(context, noteEditText)
                }
            } else {
                if (hasNoteFocus) {
                    // This requires the item view's context to be an Activity, or the cast throws
                    // ClassCastException.
                    PayUtils.hideKeyboard(context as Activity)
                    hasNoteFocus = false
                } else {
                    amountWidget.getEtAmount().clearFocus()
                    noteEditText.clearFocus()
                }
            }
        }

        amountWidget.getEtAmount().setOnFocusChangeListener { _, hasFocus ->
            amountWidget.setFocusChangeListener(hasFocus)
            hasNoteFocus = hasFocus
            if (hasFocus) {
                noteEditText.show()
                containerLayout.background = context.getDrawableCompat(R.drawable.bg_focused)
                // Places the cursor after the existing digits.
                amountWidget.getEtAmount().setSelection(amountWidget.getEtAmount().text.length)
            } else {
                // Resets only when focus did not move to the note; the note listener makes the
                // matching check, so the row stays highlighted while focus moves between its two
                // fields.
                if (!noteEditText.hasFocus()) {
                    if (noteEditText.text.isEmpty()) noteEditText.hide()
                    containerLayout.background = context.getDrawableCompat(R.drawable.bg_default)
                }
            }
        }

        amountWidget.setListener(object : AmountEntryWidgetPay.AmountChangeListener {
            override fun onAmountChanged(amountAsString: String) {
                amountWidget.setMessage(amountInTakaText)
                // Empty text counts as 0.0, and any other text must parse as a double. For
                // example, with a maximum of 25000, typing "25000" shows only the message, while
                // "25000.01" sets the error.
                val amount = if (amountAsString.isEmpty()) 0.0 else amountAsString.toDouble()
                receiverInfo.amount = amount.toPaisa()
                adapterCallback.onAddReceiver()
                if (amount > maxAmount) amountWidget.setErrorMessage(amountInTakaText)
            }
        })

        // Kept in a field so the next bind can detach it.
        noteTextWatcher = NoteTextWatcher(receiverInfo, this).also { noteEditText.addTextChangedListener(it) }

        noteEditText.setOnFocusChangeListener { _, hasFocus ->
            hasNoteFocus = hasFocus
            if (hasFocus) {
                containerLayout.background = context.getDrawableCompat(R.drawable.bg_focused)
            } else {
                if (!amountWidget.getEtAmount().hasFocus()) {
                    if (noteEditText.text.isEmpty()) noteEditText.hide()
                    containerLayout.background = context.getDrawableCompat(R.drawable.bg_default)
                }
            }
        }

        // A receiver with no name shows the number-only layout with a placeholder icon, and the
        // warning appears only when contacts permission is granted.
        if (receiverInfo.name.isNullOrEmpty()) {
            tvMobileNumber.hide()
            tvUserName.hide()
            userNameLayout.show()
            ivReceiver.setImageDrawable(context.getDrawableCompat(R.drawable.placeholder_icon))
            ivWarning.visibility = if (PayUtils.hasContactsPermission(context)) View.VISIBLE else View.GONE
        } else {
            tvMobileNumber.show()
            tvUserName.show()
            userNameLayout.hide()
            ivWarning.visibility = View.GONE
        }

        // A null image URL is passed as an empty string together with the placeholder resource.
        ivReceiver.loadImage(receiverInfo.imageUrl ?: "", R.drawable.placeholder_icon)
    }

    /**
     * A nested class reading the holder's private widget and context through the reference passed
     * in. Every edit is stored in info.note, and a non-empty note with no amount shows the
     * must-be-positive error; no branch here clears that error.
     */
    class NoteTextWatcher(
        private val info: ReceiverInfo, private val holder: ReceiverViewHolder
    ) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            info.note = s.toString()
            if (s.toString().isNotEmpty() && holder.amountWidget.getAmount().isEmpty()) {
                holder.amountWidget.setErrorMessage(
                    holder.context.getString(R.string.amountMustBePositive))
            }
        }
    }
}
