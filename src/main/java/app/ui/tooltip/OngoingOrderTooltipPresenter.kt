/*
 * Shows the ongoing-order tooltip, with a title-and-action layout, next to a weakly held anchor
 * view. A missing or partly hidden anchor, or any exception, cancels through the listener. After
 * show(), showArrow picks which flag is recorded as shown: the orders tab intro when true, the
 * orders tab tooltip otherwise. Here the listener's onDismiss is called from the action button
 * handler.
 */
package app.ui.tooltip

import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.Tooltip
import app.tooltip.ui.createTitleWithActionTooltip
import app.tooltip.ui.isFullyVisible
import app.tooltip.ui.markOrdersTabIntroShown
import app.tooltip.ui.markOrdersTabTooltipShown
import app.ui.util.ignoreException
import com.ixdenix.user.R
import java.lang.ref.WeakReference

class OngoingOrderTooltipPresenter(
    view: View, private val showArrow: Boolean = false
) : BaseTooltip(view) {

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

            val tooltip = createTitleWithActionTooltip(context, anchorView)
                .setOffsetX(context.resources.getDimension(R.dimen.default_26dp).toInt())
                .setOffsetY(context.resources.getDimension(R.dimen.default_8dp))
                .setGravity(Gravity.START)
                .build().also {
                    it.findViewById<TextView>(R.id.tvMessage).text =
                        context.getString(R.string.txt_ongoing_order_tooltip)

                    it.findViewById<TextView>(R.id.tvAction).setOnClickListener { actionView ->
                        onActionClick(it, callback, actionView)
                    }
                }

            tooltip.show()

            // showArrow defaults to false, so the tooltip flag is marked unless the caller passes
            // true.
            if (showArrow) {
                markOrdersTabIntroShown()
            } else {
                markOrdersTabTooltipShown()
            }
        } catch (e: Exception) {
            e.ignoreException()
            callback.onCancel()
        }
    }

    private fun onActionClick(tooltip: Tooltip, callback: TooltipListener, v: View) {
        // The isShowing check keeps a repeat tap from dismissing again or notifying the listener a
        // second time.
        if (!tooltip.isShowing) {
            return
        }
        tooltip.dismiss()
        callback.onDismiss()
    }
}
