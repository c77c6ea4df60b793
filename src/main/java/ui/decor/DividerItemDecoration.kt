package ui.decor

import android.content.Context
import androidx.core.content.ContextCompat

/** A list divider in the given orientation, drawn with the given drawable. */
class DividerItemDecoration(context: Context?, orientation: Int, drawableId: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(context!!, orientation) {
    init {
        ContextCompat.getDrawable(context!!, drawableId)?.let { setDrawable(it) }
    }
}
