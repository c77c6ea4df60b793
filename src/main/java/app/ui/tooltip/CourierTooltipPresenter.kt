/*
 * Shows the courier intercity tooltip next to an anchor view that is held weakly. It cancels
 * through the listener when the anchor is gone or not fully visible. Otherwise it builds a
 * platform tooltip on the start side, sets its message text and shows it. It then records the
 * tooltip as shown on the navigator and bumps the intercity counter. Any exception cancels
 * instead, and dismissal reaches the listener through the tooltip's dismiss listener.
 */
package app.ui.tooltip

import android.view.Gravity
import android.view.View
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.Tooltip
import app.tooltip.ui.createPlatformTooltip
import app.tooltip.ui.incrementIntercityTooltipCount
import app.tooltip.ui.isFullyVisible
import app.ui.util.ignoreException
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import android.widget.TextView
import java.lang.ref.WeakReference

class CourierTooltipPresenter(view: View) : BaseTooltip(view) {

    override fun show(view: WeakReference<View>, callback: TooltipListener) {
        try {
            val anchorView = view.get()
            if (anchorView == null) {
                callback.onCancel()
                return
            }

            if (!anchorView.isFullyVisible()) {
                callback.onCancel()
                return
            }

            val context = anchorView.context

            val tooltip = createPlatformTooltip(context, anchorView)
                .setOffsetX(context.resources.getDimension(R.dimen.default_8dp).toInt())
                .setOffsetY(context.resources.getDimension(R.dimen.default_0dp))
                .setGravity(Gravity.START)
                .setOnDismissListener { notifyDismiss(callback, it) }
                .setArrowMargin(context.resources.getDimension(R.dimen.default_8dp))
                .build().also {
                    // The message is set on the built tooltip's tvTooltipMessage view, after
                    // build() and before show().
                    it.findViewById<TextView>(R.id.tvTooltipMessage).text =
                        context.getString(R.string.txt_courier_intercity_tiles_tooltip)
                }

            tooltip.show()

            // These flags are set only after show() returns, so a throwing show leaves them unset
            // and ends in onCancel.
            IxdenixApplication.getInstance().navigator.isZenleVikTooltipShown = true
            incrementIntercityTooltipCount()

        } catch (e: Exception) {
            e.ignoreException()
            callback.onCancel()
        }
    }

    private fun notifyDismiss(callback: TooltipListener, tooltip: Tooltip) {
        callback.onDismiss()
    }
}
