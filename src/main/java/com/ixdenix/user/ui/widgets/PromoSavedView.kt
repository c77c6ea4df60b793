/*
 * A LinearLayout that inflates its promo layout into itself at construction and lets callers
 * replace the title text.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.PromoSavedBinding

class PromoSavedView : LinearLayout {
    private lateinit var binding: PromoSavedBinding

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding()
    }

    private fun initBinding() {
        binding = PromoSavedBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Overwrites the title text each call, with no formatting.
     */
    fun setText(text: String) {
        binding.titleText.text = text
    }
}
