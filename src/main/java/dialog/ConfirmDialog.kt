/*
 * Builder.build creates the fragment and copies the title, message, button text, icon and listener
 * into its fields. onCreateDialog reads those fields when the dialog is created. The positive
 * button reports onConfirm, while DialogFragment's cancel and dismiss hooks report onCanceled and
 * onDismiss, each after the superclass has run.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message dialog with an icon, a title, a message and one button; the listener hears the
 * button, a cancel and the dismissal.
 */
class ConfirmDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null
    private var type: Int = 0
    private var listener: ConfirmDialogListener? = null

    interface ConfirmDialogListener {
        fun onConfirm()
        fun onNeutral()
        fun onDismiss()
        fun onCanceled()
    }

    /**
     * A null buttonText falls back to the platform's OK label, so the dialog always has its one
     * button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText ?: getString(android.R.string.ok)) { _, _ -> listener?.onConfirm() }
        // A type of 0 means no icon; any other value is used as a drawable resource id.
        if (type != 0) builder.setIcon(type)
        return builder.create()
    }

    /**
     * A cancel from back or an outside touch also ends in a dismissal, so the listener hears both
     * onCanceled and onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCanceled()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    class Builder(private val title: String, private val message: String) {
        private var buttonText: String? = null
        private var type: Int = 0
        private var listener: ConfirmDialogListener? = null
        private var cancelable: Boolean = true

        fun setButtonText(buttonText: String): Builder = apply { this.buttonText = buttonText }

        /** The dialog type is the drawable shown as its icon. */
        fun setType(type: Int): Builder = apply { this.type = type }

        fun setListener(listener: ConfirmDialogListener): Builder = apply { this.listener = listener }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun build(): ConfirmDialog = ConfirmDialog().also {
            it.title = title
            it.message = message
            it.buttonText = buttonText
            it.type = type
            it.listener = listener
            // When cancelable is false, back and outside touches leave the dialog open.
            it.isCancelable = cancelable
        }
    }
}
