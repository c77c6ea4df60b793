package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixdenix.user.R

/**
 * The "Auto Pay" tag shown beside a payment method that pays by itself.
 */
class AutoPayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        setText(R.string.auto_pay_tag)
    }
}
