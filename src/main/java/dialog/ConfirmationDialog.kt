/*
 * Builder.build copies its texts and listener into a new fragment, and onCreateDialog turns them
 * into an AlertDialog with both buttons wired to the listener. The listener gets onConfirm,
 * onNegative or, through DialogFragment's cancel hook, onCanceled.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A yes/no question: the positive button confirms, the negative one declines, back cancels.
 */
class ConfirmationDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var listener: Listener? = null

    interface Listener {
        fun onConfirm()
        fun onNegative()
        fun onCanceled()
    }

    /**
     * A button whose text was never set is given null, and AlertDialog leaves out a button with
     * empty text, so a dialog built without setNegativeText shows only the positive button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(negativeText) { _, _ -> listener?.onNegative() }
            .create()

    /**
     * This fires on back or an outside touch, not on either button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCanceled()
    }

    class Builder(private val title: String, private val message: String) {
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var listener: Listener? = null

        fun setPositiveText(text: String): Builder = apply { positiveText = text }

        fun setNegativeText(text: String): Builder = apply { negativeText = text }

        fun setListener(listener: Listener): Builder = apply { this.listener = listener }

        fun build(): ConfirmationDialog = ConfirmationDialog().also {
            it.title = title
            it.message = message
            it.positiveText = positiveText
            it.negativeText = negativeText
            it.listener = listener
        }
    }
}
