/*
 * Shows a red cancellation-fee tooltip above a target view and records in preferences that it was
 * shown. show resolves the weakly held anchor and builds a bubble with an arrow that does not
 * dismiss on outside touch. Show and dismiss events are passed on to the TooltipListener, and the
 * true flag is written under the key the caller passes in.
 */
package app.order.tooltip

import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.Tooltip
import app.util2.PrefsManager
import com.ixdenix.user.R
import java.lang.ref.WeakReference

class CancellationFeeTooltip(targetView: View, private val preferenceKey: String) : BaseTooltip(targetView) {

    override fun show(view: WeakReference<View?>, callback: TooltipListener) {
        val view = view.get()
        // If the anchor view has been collected, the listener gets onCancel and nothing is shown.
        if (view == null) {
            callback.onCancel()
            return
        }

        val context = view.context
        val tooltip = Tooltip.TooltipBuilder(context)
            .anchorView(view)
            .gravity(Gravity.TOP)
            .dismissOnOutsideTouch(false)
            .backgroundColor(ContextCompat.getColor(context, R.color.colorRed))
            .contentView(R.layout.tooltip_cancellation_fee)
            .arrowDirection(1)
            .transparentOverlay(false)
            .showArrow(true)
            .margin(8.toFloat())
            .arrowWidth(40.toFloat())
            .arrowHeight(16f)
            .contentGravity(Gravity.END)
            .onDismissListener { callback.onDismiss() }
            .onShowListener { callback.onShown(it) }
            .build()
        tooltip.show()
        PrefsManager.getInstance().setBoolean(preferenceKey, true)
    }
}
