package com.ixdenix.user.ui.food.custom.chip

/**
 * Told when a chip is selected or deselected, with the chip's index.
 */
interface ChipListener {
    fun onChipSelected(index: Int)
    fun onChipDeselected(index: Int)
}
