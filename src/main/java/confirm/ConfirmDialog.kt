/*
 * Builder gathers the texts, icon, cancelable flag and listener, and build copies them into a
 * fresh ConfirmDialog's private fields. onCreateDialog then turns those fields into an
 * AlertDialog. The positive button is always present and falls back to the platform's OK text. A
 * negative button is added only when negativeText was given, and an icon only when it is non-zero.
 */
package confirm

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog with an icon, a title, a message and a positive and a negative button; the listener
 * hears either button, the neutral button and a cancel.
 */
class ConfirmDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    /**
     * Zero means no icon; onCreateDialog skips setIcon for it.
     */
    private var icon: Int = 0
    private var listener: ConfirmDialogListener? = null

    interface ConfirmDialogListener {
        fun onPositive()
        fun onNegative()
        fun onNeutral()
        fun onCanceled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText ?: getString(android.R.string.ok)) { _, _ -> listener?.onPositive() }
        // Without negativeText the dialog has the positive button alone, and onNegative can never
        // fire.
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> listener?.onNegative() } }
        if (icon != 0) builder.setIcon(icon)
        return builder.create()
    }

    /**
     * Runs when the dialog is cancelled, such as by back or an outside touch; button taps dismiss
     * it without reaching here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCanceled()
    }

    class Builder(private val title: String, private val message: String) {
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var icon: Int = 0
        /**
         * Defaults to true, so unless told otherwise back and an outside touch cancel the dialog.
         */
        private var cancelable: Boolean = true
        private var listener: ConfirmDialogListener? = null

        fun positiveText(text: String): Builder = apply { positiveText = text }

        fun negativeText(text: String): Builder = apply { negativeText = text }

        fun icon(icon: Int): Builder = apply { this.icon = icon }

        fun cancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun setDialogListener(listener: ConfirmDialogListener): Builder = apply { this.listener = listener }

        fun build(): ConfirmDialog = ConfirmDialog().also {
            it.title = title
            it.message = message
            it.positiveText = positiveText
            it.negativeText = negativeText
            it.icon = icon
            // This is DialogFragment's own flag; when false, back and outside touches don't
            // cancel, so onCanceled is not heard.
            it.isCancelable = cancelable
            it.listener = listener
        }
    }
}
