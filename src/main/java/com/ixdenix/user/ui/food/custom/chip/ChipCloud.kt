package com.ixdenix.user.ui.food.custom.chip

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Flow of checkable text chips, at most one selected at a time. A chip reports its index in the
 * array passed to addChips.
 */
class ChipCloud(context: Context, attrs: AttributeSet? = null) : ChipGroup(context, attrs) {

    private var listener: ChipListener? = null

    fun setChipListener(listener: ChipListener) {
        this.listener = listener
    }

    /**
     * Appends one chip per label. Call removeAllViews first so indices match child positions.
     */
    fun addChips(labels: Array<String>) {
        labels.forEachIndexed { index, label ->
            val chip = Chip(context)
            chip.text = label
            chip.isCheckable = true
            chip.isEnabled = isEnabled
            chip.setOnCheckedChangeListener { _, checked ->
                if (checked) select(index)
                else listener?.onChipDeselected(index)
            }
            addView(chip)
        }
    }

    /**
     * The other chips are unchecked, reporting their deselection, before the new selection is
     * reported, so the listener ends up holding the new one.
     */
    private fun select(index: Int) {
        for (i in 0 until childCount) {
            val chip = getChildAt(i) as? Chip ?: continue
            if (i != index && chip.isChecked) chip.isChecked = false
        }
        listener?.onChipSelected(index)
    }

    /**
     * Also enables or disables every chip, so a disabled cloud takes no taps.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = enabled
        }
    }
}
