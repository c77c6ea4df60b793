/*
 * Wraps one title text view inflated into this layout; its text and start icon come from the
 * FloatingTextView styleable attributes, and text and color can be changed at runtime from
 * resource ids.
 */
package com.ixdenix.user.ui.rides.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ui.binding.FloatingTextViewBinding
import com.ixdenix.user.R

class FloatingTextView : RelativeLayout {

    private val binding: FloatingTextViewBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = FloatingTextViewBinding.inflate(LayoutInflater.from(context), this, true)
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = FloatingTextViewBinding.inflate(LayoutInflater.from(context), this, true)
        applyAttributes(context, attrs)
    }

    /**
     * Walks only the attributes set in XML; styleable index 1 supplies the text and index 0 a
     * start drawable at its intrinsic size. recycle must follow the last read from the array.
     */
    private fun applyAttributes(context: Context, set: AttributeSet) {
        val array = context.obtainStyledAttributes(set, R.styleable.FloatingTextView)
        val indexCount = array.indexCount
        for (i in 0 until indexCount) {
            val index = array.getIndex(i)
            if (index == 1) {
                binding.tvFloatingTitle.text = array.getString(index)
            }
            if (index == 0) {
                binding.tvFloatingTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(array.getDrawable(index), null, null, null)
            }
        }
        array.recycle()
    }

    fun setFloatingText(resId: Int) {
        binding.tvFloatingTitle.text = context.getString(resId)
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it against the current
     * theme.
     */
    fun setTextColor(colorRes: Int) {
        binding.tvFloatingTitle.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
