package app.map.overlay

import android.view.View
import android.view.ViewGroup
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet over a map screen: the container (a bottom-sheet child of a CoordinatorLayout) shows the given
 * content, collapsed to the peek height (dp) until the user pulls it up.
 */
class BottomSheetController(
    private val container: ViewGroup,
    peekHeightDp: Float,
    state: Int = BottomSheetBehavior.STATE_COLLAPSED
) {
    private val behavior = BottomSheetBehavior.from(container)
    private var listener: SheetListener? = null

    interface SheetListener {
        fun onHidden()
        fun onCollapsed()
    }

    init {
        behavior.peekHeight = AppUtils.dpToPx(peekHeightDp, container.context)
        behavior.state = state
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> listener?.onHidden()
                    BottomSheetBehavior.STATE_COLLAPSED -> listener?.onCollapsed()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    fun setListener(listener: SheetListener?) {
        this.listener = listener
    }

    /** Hides the sheet and empties it; the listener hears onHidden. */
    fun resetSheet() {
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        container.removeAllViews()
        listener?.onHidden()
    }

    fun setContent(content: View) {
        container.removeAllViews()
        container.addView(content)
    }
}
