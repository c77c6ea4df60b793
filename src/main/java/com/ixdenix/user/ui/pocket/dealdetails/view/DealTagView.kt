/*
 * A custom LinearLayout that inflates a single-label layout and lets callers set the label's text.
 */
package com.ixdenix.user.ui.pocket.dealdetails.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdenix.user.R

class DealTagView : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_deal_tag, this)
    }

    /**
     * Overloads View.setTag(Object). A String argument picks this version, so it replaces the text
     * in tvTag instead of storing a view tag.
     */
    fun setTag(text: String) {
        val tvText: TextView = findViewById(R.id.tvTag)
        tvText.text = text
    }
}
