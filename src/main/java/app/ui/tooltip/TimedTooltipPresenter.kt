/*
 * Reveals a tooltip view that already sits in the layout, instead of building one, next to an
 * anchor, and hides it after a delay. Both views are held weakly; if either is gone or the anchor
 * is not fully visible, the listener is cancelled. Otherwise it counts the notification tooltip,
 * makes the tooltip visible, calls showTooltip with its title and arrow, and marks the timed
 * tooltip as shown.
 */
package app.ui.tooltip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.incrementNotificationTooltipCount
import app.tooltip.ui.isFullyVisible
import app.ui.util.ignoreException
import app.ui.util.showTooltip
import app.util2.postDelayedAction
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import java.lang.ref.WeakReference

class TimedTooltipPresenter(view: View, tooltip: View) : BaseTooltip(view) {

    private val tooltipView = WeakReference<View>(tooltip)

    override fun show(view: WeakReference<View>, callback: TooltipListener) {
        try {
            val anchorView = view.get()
            val tooltipAnchor = tooltipView.get()
            if (anchorView == null || tooltipAnchor == null) {
                callback.onCancel()
                return
            }

            if (!anchorView.isFullyVisible()) {
                callback.onCancel()
                return
            }

            // The count is bumped before anything is shown, so it still goes up if a later step
            // throws and cancels.
            incrementNotificationTooltipCount()
            val title = tooltipAnchor.findViewById<TextView>(R.id.tvTooltipTitle)
            val arrow = tooltipAnchor.findViewById<ImageView>(R.id.ivTooltipArrow)

            tooltipAnchor.visibility = View.VISIBLE
            tooltipAnchor.showTooltip(title, arrow)
            IxdenixApplication.getInstance().navigator.isTimedTooltipShown = true

            // After the 5000 delay passed to postDelayedAction, the views are hidden only if the
            // tooltip is still fully visible. onDismiss fires either way, even when hiding throws.
            postDelayedAction({
                try {
                    val isVisible = tooltipAnchor.isFullyVisible()
                    if (isVisible) {
                        title.visibility = View.GONE
                        tooltipAnchor.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.ignoreException()
                }
                callback.onDismiss()
            }, 5000)

        } catch (e: Exception) {
            e.ignoreException()
            callback.onCancel()
        }
    }
}
