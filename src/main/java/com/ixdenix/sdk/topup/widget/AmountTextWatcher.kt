/*
 * Rewrites the amount field after every edit so that it reads the taka sign followed only by the
 * typed digits, then reports the number, or a cleared field, to the field's listener. The watcher
 * removes itself before changing the text and adds itself back afterwards, so its own setText does
 * not re-enter onTextChanged.
 */
package com.ixdenix.sdk.topup.widget

import android.text.Editable
import android.text.TextWatcher
import kotlin.math.min

internal class AmountTextWatcher(
    private val editText: TopUpAmountEditText
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        editText.removeTextChangedListener(this)

        // This strips every non-digit, including the sign already at the front.
        val digitText = text?.replace(editText.nonDigitRegex, "")
        // An empty result clears the field and returns early, and the listener gets
        // onAmountCleared instead of a number.
        if (digitText.isNullOrBlank()) {
            editText.text?.clear()
            editText.amountListener?.onAmountCleared()
            editText.addTextChangedListener(this)
            return
        }

        val formatted = TopUpAmountEditText.TAKA_SIGN + digitText
        // Move the cursor to the end when the text was reformatted
        val cursorIndex = if (text!!.length != formatted.length) {
            formatted.length
        } else {
            editText.selectionEnd
        }

        editText.setText(formatted)
        editText.setSelection(min(cursorIndex, formatted.length))
        editText.amountListener?.onAmountChanged(digitText.toInt())
        editText.addTextChangedListener(this)
    }

}
