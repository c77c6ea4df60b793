/*
 * Sets up RecyclerView touch handling for vertical drag reordering only, with swiping turned off.
 * Each move, and the start and end of each drag, is forwarded to a Listener that owns the data.
 */
package app.util2

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchCallback(private val callback: Listener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    /**
     * Long-press dragging is off, so a drag begins only when the owner calls startDrag on the
     * ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Returning true tells ItemTouchHelper the move was applied. Either position can be
     * RecyclerView.NO_POSITION while a holder is being rebound or removed.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        callback.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * ItemTouchHelper calls this when a drag starts and again with a null holder when it ends.
     * Because swiping is disabled, onSwipeCompleted fires on both transitions rather than after a
     * swipe.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        callback.onSwipeCompleted()
    }

    /**
     * Called once the user interaction and its settle animation have finished.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback.onDragCompleted()
    }

    interface Listener {
        fun onSwipeCompleted()

        fun onDragCompleted()

        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    interface ItemSelectionListener {
        fun onItemSelected(viewHolder: RecyclerView.ViewHolder)
    }

}
