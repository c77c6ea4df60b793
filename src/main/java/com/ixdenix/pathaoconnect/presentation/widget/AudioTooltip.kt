/*
 * A LinearLayout that inflates the audio_tooltip layout into itself and reads its AudioTooltip
 * styled attributes. Both constructors need an AttributeSet, so it is built from layout XML; each
 * runs inflateLayout, which inflates and then calls readAttributes, and then calls readAttributes
 * again itself.
 */
package com.ixdenix.pathaoconnect.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixdenix.pathaoconnect.R

class AudioTooltip : LinearLayout {


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context, attrs)
        readAttributes(context, attrs)

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateLayout(context, attrs)
        readAttributes(context, attrs)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet) {
        // Passing this as the root attaches the inflated views as children of this layout.
        View.inflate(context, R.layout.audio_tooltip, this)
        readAttributes(context, attrs)

    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {

        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.AudioTooltip
        )

        // No attributes are handled yet; the indices are only walked.
        val n = styledAttrs.indexCount
        for (i in 0 until n) {
            styledAttrs.getIndex(i)
        }
        // The TypedArray cannot be read after recycle, so this must stay the last step.
        styledAttrs.recycle()

    }

}
