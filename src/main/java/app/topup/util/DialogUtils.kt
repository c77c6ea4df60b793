/*
 * Builds a custom alert dialog from an inflated layout holding an icon, a title, a message and one
 * or two buttons. It returns the dialog without showing it, so the caller must call show. Each
 * button dismisses the dialog before running its listener.
 */
package app.topup.util

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import res.LayoutRes
import res.ResIds

internal fun createDialog(
    context: Context,
    title: String,
    message: String,
    @DrawableRes iconId: Int,
    isCancelable: Boolean,
    @StringRes okayBtnTextId: Int,
    okayBtnListener: () -> Unit,
    @StringRes cancelBtnTextId: Int? = null,
    cancelBtnListener: (() -> Unit)? = null,
): AlertDialog {
    val alertDialogBuilder = AlertDialog.Builder(context)
    val layout = View.inflate(
        context,
        LayoutRes.dialog_alert, null
    )

    val btnOK = layout.findViewById<AppCompatTextView>(ResIds.btn_okay)
    val btnCancel = layout.findViewById<AppCompatTextView>(ResIds.btn_cancel)
    layout.findViewById<AppCompatImageView>(ResIds.iv_icon).setImageResource(iconId)
    layout.findViewById<AppCompatTextView>(ResIds.tv_title).text = title
    layout.findViewById<AppCompatTextView>(ResIds.tv_message).text = message

    alertDialogBuilder.setView(layout)
    // When false, the back key and outside taps do not close the dialog, so the buttons are the
    // only way to dismiss it.
    alertDialogBuilder.setCancelable(isCancelable)
    // The dialog is created before the buttons are wired because their click handlers need it in
    // order to dismiss it.
    val alertDialog = alertDialogBuilder.create()

    btnOK.setText(okayBtnTextId)
    btnOK.setOnClickListener {
        alertDialog.dismiss()
        okayBtnListener()
    }

    // Without a cancel text the cancel button and its divider are hidden
    cancelBtnTextId?.let {
        btnCancel.setText(it)
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            // With a cancel text but no listener, tapping cancel only dismisses the dialog.
            cancelBtnListener?.invoke()
        }
    } ?: run {
        btnCancel.visibility = View.GONE
        layout.findViewById<View>(ResIds.divider).visibility = View.GONE
    }

    return alertDialog
}
