/*
 * Adds bottom space below only the last RecyclerView item; the space is given in dp and converted
 * to pixels by AppUtils.dpToPx.
 */
package ui.decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils

class BottomPaddingDecoration(private val context: Context, private val bottomPadding: Float) :
        RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect, view: View, recyclerView: RecyclerView,
            state: RecyclerView.State
    ) {
        // A view being removed can report NO_POSITION (-1), which never matches the last index, so
        // it gets no padding; with 5 items, only position 4 passes.
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        // Only the last item gets the extra bottom padding.
        if (itemPosition != recyclerView.adapter!!.itemCount - 1) return
        outRect.bottom = AppUtils.dpToPx(bottomPadding, context)
    }
}
