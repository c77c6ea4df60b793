package decoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A list divider drawn with the given drawable between the rows, in the list's orientation.
 */
class RecyclerDivider(context: Context, orientation: Int, drawableRes: Int) : DividerItemDecoration(context, orientation) {
    init {
        ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
    }
}
