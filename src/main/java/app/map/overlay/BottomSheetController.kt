package app.map.overlay

import android.view.View
import android.view.ViewGroup
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet over a map screen: the container (a bottom-sheet child of a CoordinatorLayout) shows the given
 * content, collapsed to the peek height (dp) until the user pulls it up.
 */
class BottomSheetController(private val container: ViewGroup, peekHeightDp: Float) {
    private val behavior = BottomSheetBehavior.from(container)

    init {
        behavior.peekHeight = AppUtils.dpToPx(peekHeightDp, container.context)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setContent(content: View) {
        container.removeAllViews()
        container.addView(content)
    }
}
