/*
 * A flow layout of ComplexChip children that reads its spacing, gravity and selection mode from
 * XML attributes and acts as a listener for its chips. In single mode, a selection clears every
 * other chip before the event is forwarded to an outer listener set through setChipListener.
 */
package com.ixdenix.user.ui.food.custom.chip

import android.content.Context
import android.util.AttributeSet
import com.ixdenix.user.R

class ComplexChipCloud(context: Context, attrs: AttributeSet) :
    FlowLayout(context, attrs), ChipListener {

    private var gravity: Gravity = Gravity.LEFT
    private var mode: SelectionMode = SelectionMode.MULTI
    private val minimumHorizontalSpacing: Int
    private val verticalSpacing: Int
    private lateinit var listener: ChipListener

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ComplexChipCloud,
            0, 0
        )
        try {
            // Attributes are read by position: 0 gravity, 1 horizontal spacing, 2 vertical
            // spacing, 3 mode. Only 0 gives SINGLE. The default MULTI.ordinal (1) and any other
            // value give MULTI.
            val modeInt = a.getInt(3, SelectionMode.MULTI.ordinal)
            mode = if (modeInt == 0) SelectionMode.SINGLE else SelectionMode.MULTI

            // 0, and any value outside 1 to 3, leaves the LEFT default.
            val gravityInt = a.getInt(0, 0)
            if (gravityInt != 0) {
                when (gravityInt) {
                    1 -> gravity = Gravity.RIGHT
                    2 -> gravity = Gravity.CENTER
                    3 -> gravity = Gravity.STAGGERED
                }
            }
            minimumHorizontalSpacing = a.getDimensionPixelSize(
                1,
                resources.getDimensionPixelSize(R.dimen.min_horizontal_spacing)
            )
            verticalSpacing = a.getDimensionPixelSize(
                2,
                resources.getDimensionPixelSize(R.dimen.vertical_spacing)
            )
        } finally {
            a.recycle()
        }
    }

    override fun onChipSelected(index: Int) {
        if (mode == SelectionMode.SINGLE) {
            // The reported index is compared with child positions, so each chip's index must equal
            // its position, and every child must be a ComplexChip or the cast throws. Chips that
            // are not selected are deselected too, and any whose listener is this cloud also
            // forwards onChipDeselected.
            for (i in 0 until childCount) {
                if (index != i)
                    (getChildAt(i) as ComplexChip).deselect(i)
            }
        }
        if (this::listener.isInitialized)
            listener.onChipSelected(index)
    }

    override fun onChipDeselected(index: Int) {
        if (this::listener.isInitialized)
            listener.onChipDeselected(index)
    }

    override fun getMinimumHorizontalSpacing(): Int {
        return minimumHorizontalSpacing
    }

    override fun getVerticalSpacing(): Int {
        return verticalSpacing
    }

    override fun getGravity(): Gravity {
        return gravity
    }

    fun setChipListener(listener: ChipListener) {
        this.listener = listener
    }

    enum class SelectionMode {
        SINGLE, MULTI
    }
}
