/*
 * RecyclerView that tells its adapter the on-screen items changed whenever scrolling comes to
 * rest, so those items are rebound. It expects a LinearLayoutManager and a set adapter.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DynamicHeightRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    override fun onScrollStateChanged(state: Int) {
        // When scrolling settles, rebind the items on screen
        if (state == SCROLL_STATE_IDLE) {
            // Both casts throw if the layout manager is not a LinearLayoutManager or if no adapter
            // is set.
            val layoutManager = layoutManager as LinearLayoutManager
            val adapter = adapter as Adapter<*>
            // Prefers fully visible positions and falls back to partly visible ones. Example: rows
            // 3 to 7 fully visible gives notifyItemRangeChanged(3, 5).
            val firstCompletelyVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                .takeIf { it != NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
            val lastCompletelyVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                .takeIf { it != NO_POSITION } ?: layoutManager.findLastVisibleItemPosition()
            // No row is visible at all, for example when the list is empty.
            if (firstCompletelyVisibleItemPos == NO_POSITION) return
            // When the first position is the last item, only that one item is notified.
            if (firstCompletelyVisibleItemPos != adapter.itemCount - 1) {
                adapter.notifyItemRangeChanged(
                    firstCompletelyVisibleItemPos,
                    lastCompletelyVisibleItemPos - firstCompletelyVisibleItemPos + 1
                )
            } else adapter.notifyItemChanged(firstCompletelyVisibleItemPos)
        }
    }
}
