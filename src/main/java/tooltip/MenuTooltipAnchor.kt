/*
 * Shows a tooltip below an anchor view using tooltip_favorite_layout and closes it through its
 * tvGotIt button, which dismisses it and then notifies the TooltipListener. After either branch of
 * show, a preference flag is set to true.
 */
package tooltip

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.Tooltip
import app.util2.PrefsManager
import com.ixdenix.user.R
import java.lang.ref.WeakReference

class MenuTooltipAnchor(anchorView: View) : BaseTooltip(anchorView) {

    public override fun show(anchorView: WeakReference<View>, callback: TooltipListener) {
        val view = anchorView.get()
        if (view == null) {
            // A collected anchor only cancels; the preference flag below is still written.
            callback.onCancel()
        } else {
            val context = view.context
            // Touches inside and outside are both set not to dismiss, so the tvGotIt click handler
            // is the only close path this code wires.
            val tooltip = Tooltip.TooltipBuilder(context)
                .anchorView(view)
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(false)
                .backgroundColor(
                    ContextCompat.getColor(context, R.color.colorWhite))
                .contentGravity(Gravity.END)
                .contentView(R.layout.tooltip_favorite_layout)
                .modal(false)
                .dismissOnInsideTouch(false)
                .transparentOverlay(false)
                .showArrow(true)
                .animationStyle(1)
                .margin(context.resources.getDimensionPixelSize(R.dimen.standard_margin_half))
                .arrowWidth(36.0F)
                .arrowHeight(18.0F)
                .animationDuration(636)
                .build()

            val view1=tooltip.findViewById<View>(R.id.tvGotIt)
            (view1 as TextView).setOnClickListener { v -> onGotItClicked(tooltip,callback,v) }

            tooltip.show()
        }
        // Runs after both branches, so food_tooltip_menu_available becomes true even when nothing
        // was shown.
        PrefsManager.getInstance().setBoolean(
            "food_tooltip_menu_available", true
        )
    }

    private fun onGotItClicked(tooltip: Tooltip, callback: TooltipListener, v: View) {
        tooltip.dismiss()
        callback.onDismiss()
    }
}
