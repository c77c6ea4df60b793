/*
 * Shows a bidding-offer tooltip above a target view and counts how often it has been shown. show
 * resolves the weakly held anchor and builds a white bubble with an arrow. The bubble ignores
 * outside and inside touches, so only its tvTooltipGotIt view dismisses it. Show and dismiss
 * events are passed on to the TooltipListener, and the show count is stored after the tooltip is
 * displayed.
 */
package app.order.tooltip

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.order.bidding.RidesUtils
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.Tooltip
import app.util2.PrefsManager
import com.ixdenix.user.R
import java.lang.ref.WeakReference

class BiddingOfferTooltip(targetView: View) : BaseTooltip(targetView) {

    override fun show(view: WeakReference<View?>, callback: TooltipListener) {
        val view = view.get()
        // If the reference is cleared, onCancel is reported and nothing is shown, so the listener
        // still gets a callback.
        if (view == null) {
            callback.onCancel()
            return
        }

        val context = view.context
        val tooltip = Tooltip.TooltipBuilder(context)
            .anchorView(view)
            .gravity(Gravity.TOP)
            .dismissOnOutsideTouch(false)
            .backgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            .contentView(R.layout.tooltip_bidding_offer)
            .arrowDirection(1)
            .dismissOnInsideTouch(false)
            .modal(false)
            .transparentOverlay(false)
            .showArrow(true)
            .margin(8.toFloat())
            .arrowWidth(36.toFloat())
            .arrowHeight(18f)
            .contentGravity(Gravity.END)
            .onDismissListener { callback.onDismiss() }
            .onShowListener { callback.onShown(it) }
            .build()

        (tooltip?.findViewById(R.id.tvTooltipGotIt) as TextView?)?.setOnClickListener { tooltip.dismiss() }
        tooltip.show()
        RidesUtils.setDebugEnabled(true)
        // Increments the stored show count, treating a missing value as 0; for example, a stored 2
        // becomes 3.
        PrefsManager.getInstance().setInt("key_bidding_tooltip_count_in_estimation", PrefsManager.getInstance().getInt("key_bidding_tooltip_count_in_estimation", 0) + 1)
    }
}
