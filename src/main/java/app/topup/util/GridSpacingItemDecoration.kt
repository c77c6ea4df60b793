/*
 * Gives every cell in a grid of spanCount columns the same gap by splitting the spacing between
 * each cell's left and right insets according to its column. With includeEdge, the outer edges and
 * the top of the first row also get the full spacing.
 */
package app.topup.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    constructor(
        context: Context,
        @DimenRes dimenSpacingId: Int,
        spanCount: Int,
        includeEdge: Boolean,
    ) : this(
        context.resources.getDimensionPixelSize(dimenSpacingId),
        spanCount,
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
        val column = position % spanCount

        if (includeEdge) {
            // Example with spacing 30 and three columns: lefts are 30, 20, 10 and rights are 10,
            // 20, 30, so every gap and both edges total 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // The same example without edges gives lefts 0, 10, 20 and rights 20, 10, 0; only rows
            // after the first get a top inset.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
