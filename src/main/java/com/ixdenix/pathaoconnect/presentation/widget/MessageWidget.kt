/*
 * Shows a card that holds either an input area with a hint or a message with its time, styled as
 * compact or full. The isCompact flag comes from the MessageWidget styled attribute, default true,
 * and chooses backgrounds in updateVisibility and colors in updateColors. showInput and setMessage
 * switch which layout is visible and reapply the matching style.
 */
package com.ixdenix.pathaoconnect.presentation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import databinding.FoodSettings

import app.ride.StatusMessage

import ixdenix.connect.AppHelpers

import res.DrawableRes
import app.ids.StyleableRes

class MessageWidget : RelativeLayout {
    private var binding: FoodSettings
    /**
     * True unless the layout sets MessageWidget_isCompact to false.
     */
    private var isCompact = true

    private val textColor = Color.parseColor("#FFFFFF")

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = FoodSettings.inflate(LayoutInflater.from(context), this, true)

        initStyles(context, attrs)
        applyStyleAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = FoodSettings.inflate(LayoutInflater.from(context), this, true)

        initStyles(context, attrs)
        applyStyleAttributes(context, attrs)
    }

    private fun initStyles(context: Context, attrs: AttributeSet) {
        applyStyleAttributes(context, attrs)
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.MessageWidget)
        for (i in 0 until ta.indexCount) {
            val index = ta.getIndex(i)
            // Only the isCompact attribute is read; any others in the set are skipped.
            if (index == StyleableRes.MessageWidget_isCompact) {
                isCompact = ta.getBoolean(StyleableRes.MessageWidget_isCompact, true)
            }
        }
        ta.recycle()

        updateVisibility()
    }

    fun setHint(hint: String) {
        binding.tvHint.text = hint
    }

    /**
     * Compact mode hides the indicator and divider and uses the compact input background; full
     * mode sets the container and input backgrounds.
     */
    private fun updateVisibility() {
        if (isCompact) {
            binding.viewIndicator.visibility = GONE
            binding.viewDivider.visibility = GONE
            binding.layoutInput.setBackgroundResource(DrawableRes.bg_input_compact)
        } else {
            binding.layoutRoot.setBackgroundResource(DrawableRes.bg_container)
            binding.layoutInput.setBackgroundResource(DrawableRes.bg_input)
        }
    }

    private fun updateColors() {
        // Full mode tints the message text, time and status icon with textColor; compact mode
        // changes only the background.
        if (isCompact) {
            binding.layoutMessage.setBackgroundResource(DrawableRes.bg_message_compact)
        } else {
            binding.layoutMessage.setBackgroundResource(DrawableRes.bg_message)
            binding.tvMessage.setTextColor(textColor)
            binding.tvTime.setTextColor(textColor)
            binding.ivStatus.setColorFilter(textColor)
        }
    }

    fun showInput() {
        binding.layoutInput.visibility = VISIBLE
        binding.layoutMessage.visibility = GONE
        updateVisibility()
    }

    fun setMessage(message: StatusMessage) {
        binding.tvMessage.text = message.text
        // The timestamp is formatted with the pattern hh:mm a, for example 02:05 PM.
        binding.tvTime.text = AppHelpers.formatTimestamp(message.timestamp, "hh:mm a")
        binding.layoutInput.visibility = GONE
        binding.layoutMessage.visibility = VISIBLE
        updateColors()
    }
}
