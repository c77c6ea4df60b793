/*
 * Dialog button listener that first dismisses the dialog and then calls the wrapped listener's
 * onComplete, if the listener is not null.
 */
package com.ixdenix.user.ui.food

import android.content.DialogInterface
import com.ixdenix.user.ui.food.listeners.OnCompleteListener

internal class MessageDialogCompleteListener constructor(private val listener: OnCompleteListener?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        listener?.onComplete()
    }
}
