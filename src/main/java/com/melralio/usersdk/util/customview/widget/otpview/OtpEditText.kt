/*
 * Provides an AppCompatEditText whose input connection rewrites a keyboard's one-character
 * deleteSurroundingText request as a DEL key down/up pair. This lets views that watch for
 * KEYCODE_DEL, as OtpView does, see a backspace even when the soft keyboard deletes text rather
 * than sending key events.
 */
package com.melralio.usersdk.util.customview.widget.otpview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class OtpEditText : AppCompatEditText {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Passing mutable as true allows the wrapped target to be swapped later through setTarget.
     */
    private inner class DeleteInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val keyCode = event.keyCode
            }
            return super.sendKeyEvent(event)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Only a deletion of exactly one character before the cursor is rewritten, and other
            // lengths go straight to the wrapped connection. The result is true only if both the
            // down and the up event were accepted.
            return if (beforeLength == 1 && afterLength == 0) {
                // simulate backspace
                this.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && this.sendKeyEvent(
                    KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                )
            } else super.deleteSurroundingText(
                beforeLength,
                afterLength
            )
        }
    }

    /**
     * super.onCreateInputConnection runs twice, once for the null test and once for the connection
     * that gets wrapped, and both calls fill outAttrs.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return if (super.onCreateInputConnection(outAttrs) == null) null else DeleteInputConnection(
            super.onCreateInputConnection(
                outAttrs
            ), true
        )
    }
}
