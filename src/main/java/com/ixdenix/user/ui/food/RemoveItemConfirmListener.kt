/*
 * Click listener that reports true to the wrapped menu item's onRemoveItemResult; a null item
 * makes it do nothing.
 */
package com.ixdenix.user.ui.food

import android.view.View
import com.ixdenix.user.ui.food.listeners.FoodMenuItem

internal class RemoveItemConfirmListener constructor(private val menuItem: FoodMenuItem?) : View.OnClickListener {

    override fun onClick(v: View) {
        menuItem?.onRemoveItemResult(true)
    }
}
