/*
 * Adds a tooltip and reports whether it was accepted, or dismisses everything queued.
 */
package app.tooltip.base

interface TooltipQueue {
    fun enqueue(tooltip: BaseTooltip): Boolean
    fun dismissAll()
}
