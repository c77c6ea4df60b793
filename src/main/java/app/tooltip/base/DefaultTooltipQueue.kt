/*
 * Shows tooltips one at a time in the order they were enqueued. Tooltip ids keep the same id from
 * being queued twice. The head of the queue stays in place while it is on screen. Its listener
 * removes it on dismiss or cancel and then shows the next one. placeIds mirrors the ids in queue,
 * and dismissAll closes the visible tooltip before emptying both.
 */
package app.tooltip.base

import app.tooltip.ui.Tooltip
import app.util2.AndroidUtils
import java.util.LinkedList
import java.util.Queue

class DefaultTooltipQueue : TooltipQueue {
    private val queue: Queue<BaseTooltip> = LinkedList()
    /**
     * Set from onShown so that dismissAll can close whichever tooltip is currently on screen.
     */
    private var currentTooltip: Tooltip? = null
    private val placeIds = HashSet<String>()

    private fun showNext() {
        // Both collections are cleared together, so either check ends the chain of dismiss and
        // cancel callbacks once nothing is left.
        if (queue.isEmpty() || placeIds.isEmpty())
            return
        val peek = queue.peek()
        peek?.show(
            peek.viewRef,
            object : TooltipListener {
                override fun onShown(simpleTooltip: Tooltip) {
                    currentTooltip = simpleTooltip
                }

                override fun onDismiss() {
                    removeTooltip(peek)
                    showNext()
                }

                override fun onCancel() {
                    AndroidUtils.logDebug("Tooltip Canceled " + peek.tooltipId)
                    removeTooltip(peek)
                    showNext()
                }
            },
        )
    }

    override fun enqueue(tooltip: BaseTooltip): Boolean {
        synchronized(this) {
            // A tooltip whose id is already queued is rejected and enqueue returns false.
            if (!isQueued(tooltip.tooltipId)) {
                queue.add(tooltip)
                placeIds.add(tooltip.tooltipId)
                // Only the first queued tooltip is shown right away; the rest follow on dismiss or cancel
                if (queue.size == 1) {
                    showNext()
                }
                return true
            }
        }
        return false
    }

    override fun dismissAll() {
        if (currentTooltip != null && currentTooltip!!.isShowing) {
            currentTooltip!!.dismiss()
        }
        clearQueue()
    }

    fun isQueued(tooltipPlaceId: String) = placeIds.contains(tooltipPlaceId)

    fun removeTooltip(tooltip: BaseTooltip) {
        queue.remove(tooltip)
        placeIds.remove(tooltip.tooltipId)
    }

    fun clearQueue() {
        queue.clear()
        placeIds.clear()
    }
}
