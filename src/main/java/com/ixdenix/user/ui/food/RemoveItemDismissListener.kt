package com.ixdenix.user.ui.food

import android.view.View
import com.ixdenix.user.ui.food.listeners.FoodMenuItem

/**
 * Click listener that reports false to the wrapped menu item's onRemoveItemResult, matching the
 * cancel result; a null item makes it do nothing.
 */
internal class RemoveItemDismissListener constructor(private val menuItem: FoodMenuItem?) : View.OnClickListener {

    override fun onClick(v: View) {
        menuItem?.onRemoveItemResult(false)
    }
}
