/*
 * Holds the target view weakly and derives a tooltip id from the class name plus the view's hash
 * code, or the class name alone when the view is null.
 */
package app.tooltip.base

import android.view.View
import java.lang.ref.WeakReference

abstract class BaseTooltip(view: View?) {
    val viewRef: WeakReference<View> = WeakReference(view)
    val tooltipId: String = javaClass.name + (view?.hashCode() ?: "")

    abstract fun show(ref: WeakReference<View>, listener: TooltipListener)
}
