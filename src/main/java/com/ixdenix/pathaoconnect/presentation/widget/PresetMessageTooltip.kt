/*
 * Tooltip view that, on construction, inflates a fixed layout as its own child and has no other
 * behavior.
 */
package com.ixdenix.pathaoconnect.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import app.ids.LayoutRes

class PresetMessageTooltip(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, LayoutRes.layout_preset_message_tooltip, this)
    }
}
