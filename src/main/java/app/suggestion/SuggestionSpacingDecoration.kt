/*
 * Pads the RecyclerView's first suggestion on the left by a dimension resource fetched through
 * DrawableIds.iconDrawableId. The value is read as float pixels and converted with toInt, which
 * truncates.
 */
package app.suggestion

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableIds

class SuggestionSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Only the first item gets a leading offset
        if (itemPosition == 0) {
            outRect.left = context.resources.getDimension(DrawableIds.iconDrawableId).toInt()
        }
    }
}
