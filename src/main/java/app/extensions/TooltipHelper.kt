/*
 * Shows popup tooltips anchored to a view with the Tooltip builder. Each show method builds the
 * tooltip, finds its close button by IdRes.closeButton, gives it a rounded background and a click
 * handler, and only then calls show. Because dismissOnOutside(false) is set, closing is left to
 * the close button or the caller. The variants differ in side, layout, size, arrow and which
 * caller callbacks run on show, dismiss and close. bindDeliveryFeeTooltip instead shows a long
 * Toast on tap.
 */
package app.extensions

import android.view.Gravity
import android.view.View
import android.widget.TextView
import res.ColorRes
import res.IdRes
import res.LayoutRes
import app.tooltip.ui.Tooltip
import app.ui.util.dpToPx

object TooltipHelper {

    /** The checkout's delivery-fee info icon: a tap shows why the fee is what it is. */
    fun bindDeliveryFeeTooltip(anchorView: View, context: android.content.Context, text: String) {
        anchorView.setOnClickListener { android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG).show() }
    }

    private fun closeTooltipOnClick(
        closeTooltipAction: () -> Unit,
        tooltip: Tooltip,
        view: View
    ) {
        closeTooltipAction()
        tooltip.dismiss()
    }

    /**
     * Same order as closeTooltipOnClick, with the close action first and then the dismissal, but
     * used by the close-button variant.
     */
    private fun closeTooltipOnClickAlt(
        closeTooltipAction: () -> Unit,
        tooltip: Tooltip,
        view: View
    ) {
        closeTooltipAction()
        tooltip.dismiss()
    }

    /**
     * Shows the tooltip below the anchor. anchorViewClick is registered as the dismiss listener.
     * The close button runs closeTooltipAction before calling dismiss.
     */
    fun showTooltipWithClick(
        anchorView: View,
        anchorViewClick: () -> Unit,
        closeTooltipAction: () -> Unit
    ) {
        val context = anchorView.context
        // Width 176 dp and padding 40 dp are converted to pixels with dpToPx, while text size and
        // corner radius are passed as raw floats.
        val tooltip = Tooltip.Builder(context)
            .anchor(anchorView)
            .position(Gravity.BOTTOM)
            .backgroundColor(getColorCompat(context, ColorRes.tooltipBackground))
            .layout(LayoutRes.tooltipWithClick)
            .arrowMode(1)
            .clickable(false)
            .focusable(false)
            .shadow(false)
            .rounded(true)
            .width(context.dpToPx(176))
            .textSize(12f)
            .arrow(true)
            .cornerRadius(48f)
            .arrowWidth(24f)
            .dismissOnOutside(false)
            .textGravity(Gravity.CENTER)
            .padding(context.dpToPx(40))
            .margin(0f)
            .onShowListener{
            }
            .onDismissListener{
                anchorViewClick()
            }
            .build()

        val closeButton = tooltip.findViewById<TextView>(IdRes.closeButton)
        // The 20 dp radius is converted to pixels for this device before the button is rounded.
        closeButton.setRoundedBackground(ColorRes.closeButtonBackground, context.dpToPx(20))
        closeButton.setOnClickListener { view->
            closeTooltipOnClick(closeTooltipAction, tooltip, view) }
        tooltip.show()
    }

    /**
     * Shows the tooltip above the anchor. dismissListener is wired to the show listener, so it
     * runs when the tooltip appears, while anchorViewClick is registered for dismissal. The close
     * button only dismisses and runs no caller action.
     */
    fun showTooltipWithDismiss(
        anchorView: View,
        anchorViewClick: () -> Unit,
        dismissListener: () -> Unit
    ) {
        val context = anchorView.context
        val tooltip = Tooltip.Builder(context)
            .anchor(anchorView)
            .position(Gravity.TOP)
            .backgroundColor(getColorCompat(context, ColorRes.tooltipBackground))
            .layout(LayoutRes.tooltipWithDismiss)
            .arrowMode(0)
            .clickable(false)
            .focusable(false)
            .shadow(false)
            .rounded(true)
            .width(context.dpToPx(168))
            .textSize(26f)
            .arrow(true)
            .cornerRadius(48f)
            .arrowWidth(24f)
            .dismissOnOutside(false)
            .textGravity(Gravity.CENTER)
            .margin(0f)
            .arrowOffset(36f)
            .onShowListener{
                dismissListener()
            }
            .onDismissListener{
                anchorViewClick()
            }
            .build()

        val closeButton = tooltip.findViewById<TextView>(IdRes.closeButton)
        closeButton.setRoundedBackground(ColorRes.closeButtonBackground, context.dpToPx(20))
        closeButton.setOnClickListener { view-> dismissTooltipOnClick(tooltip, view) }

        tooltip.show()
    }

    /**
     * Arrowless tooltip below the anchor with empty show and dismiss listeners, so
     * closeTooltipAction, run from the close button, is the only caller code involved.
     */
    fun showTooltipWithCloseButton(anchorView: View, closeTooltipAction: () -> Unit) {
        val context = anchorView.context
        val tooltip = Tooltip.Builder(context)
            .anchor(anchorView)
            .position(Gravity.BOTTOM)
            .backgroundColor(getColorCompat(context, ColorRes.tooltipBackground))
            .layout(LayoutRes.tooltipWithCloseButton)
            .arrowMode(1)
            .clickable(false)
            .focusable(false)
            .shadow(false)
            .rounded(true)
            .width(context.dpToPx(176))
            .textSize(24f)
            .arrow(false)
            .cornerRadius(48f)
            .arrowWidth(24f)
            .dismissOnOutside(false)
            .textGravity(Gravity.CENTER)
            .padding(context.dpToPx(8))
            .margin(0f)
            .arrowOffset(36f)
            .onShowListener{
            }
            .onDismissListener{
            }
            .build()

        val closeButton = tooltip.findViewById<TextView>(IdRes.closeButton)
        closeButton.setRoundedBackground(ColorRes.closeButtonBackground, context.dpToPx(20))
        closeButton.setOnClickListener { view-> closeTooltipOnClickAlt(closeTooltipAction, tooltip, view) }

        tooltip.show()
    }

    private fun dismissTooltipOnClick(tooltip: Tooltip, view: View) {
        tooltip.dismiss()
    }
}
