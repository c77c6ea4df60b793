/*
 * Spaces the items of a linear list along one axis by giving each item half the spacing on its
 * leading and trailing sides, so neighbours are separated by the full amount. Without includeEdge,
 * the first item's leading inset and the last item's trailing inset are zero.
 */
package app.topup.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(
    private val spacing: Int = 0,
    private val orientation: Int = RecyclerView.HORIZONTAL,
    private val includeEdge: Boolean = false,
) : RecyclerView.ItemDecoration() {

    constructor(
        context: Context,
        @DimenRes dimenSpacingId: Int,
        orientation: Int = RecyclerView.HORIZONTAL,
        includeEdge: Boolean = false,
    ) : this(
        context.resources.getDimensionPixelSize(dimenSpacingId),
        orientation,
        includeEdge
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Holds the last adapter index, or null when there is no adapter; in that case the
        // trailing inset is never set to zero.
        val itemCount = parent.adapter?.getItemCount()?.minus(1)
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top =
                if (includeEdge || position != 0) spacing / 2 else 0
            outRect.bottom =
                if (!includeEdge && itemCount != null && position == itemCount) 0 else spacing / 2
        } else {
            outRect.left =
                if (includeEdge || position != 0) spacing / 2 else 0
            outRect.right =
                if (!includeEdge && itemCount != null && position == itemCount) 0 else spacing / 2
        }
    }
}
