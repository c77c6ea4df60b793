/*
 * Callbacks a tooltip reports to its queue when shown, dismissed or cancelled.
 */
package app.tooltip.base

import app.tooltip.ui.Tooltip

interface TooltipListener {
    fun onShown(simpleTooltip: Tooltip)
    fun onDismiss()
    fun onCancel()
}
