package com.ixdenix.pathaoconnect.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.ixdenix.user.R

/**
 * The preset sheet's submit button: active (full colour) while there is something to submit, and a
 * loading state that shows a wait text in place of its label until stopLoading.
 */
class LoadingButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    private var label: CharSequence? = null

    fun setActive(active: Boolean) {
        alpha = if (active) 1f else 0.5f
    }

    fun startLoading() {
        if (label == null) label = text
        setText(R.string.chat_loading_button)
    }

    fun stopLoading() {
        label?.let { text = it }
        label = null
    }
}
