/*
 * Inflates a button layout into itself and copies a text attribute from XML into the inner label.
 * Callers can later replace the label text, or enable and disable the label and the container
 * together.
 */
package com.ixdenix.user.ui.bnpl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.LoadingButtonBinding
import app.resources.AttrIds

class LoadingButtonBnpl : RelativeLayout {
    private lateinit var binding: LoadingButtonBinding
    private var text: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initFromAttributes(context, attrs)
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        binding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // Index 0 is the first attribute in the AttrIds.attrIdSet121 array, and a missing
        // attribute yields null, which leaves the label empty.
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrIdSet121)
        text = typedArray.getString(0)
        binding.mainText.text = text
        typedArray.recycle()
    }

    fun setButtonEnable(value: Boolean) {
        // Both the label and this layout are switched, so the label's enabled look and the
        // container's clickable state stay in step.
        binding.mainText.isEnabled = value
        isEnabled = value
    }

    fun setText(text: String) {
        binding.mainText.text = text
    }
}
