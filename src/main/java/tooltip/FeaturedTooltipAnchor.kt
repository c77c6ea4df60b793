/*
 * Shows a featured-restaurant tooltip on an anchor view, puts featuredText in its title and closes
 * it automatically after a delay, reporting the outcome through TooltipListener.
 */
package tooltip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.tooltip.base.BaseTooltip
import app.tooltip.base.TooltipListener
import app.tooltip.ui.Tooltip
import app.tooltip.ui.createFeaturedRestaurantTooltip
import com.ixdenix.user.R
import java.lang.ref.WeakReference

class FeaturedTooltipAnchor(anchorView: View, private val featuredText: String?) :
    BaseTooltip(anchorView) {

    public override fun show(anchorView: WeakReference<View>, callback: TooltipListener) {
        val view: View? = anchorView.get()
        // The anchor is only weakly held; if it is gone, the listener gets onCancel and nothing is
        // shown.
        if (view == null) {
            callback.onCancel()
            return
        }

        val context: Context = view.context
        val tooltip: Tooltip = createFeaturedRestaurantTooltip(context, view)

        val tvTitle: TextView = tooltip.findViewById(R.id.tvFeaturedTitle) as TextView
        tvTitle.text = featuredText

        tooltip.show()

        // Auto dismiss after 4 seconds
        val handler = Handler(Looper.getMainLooper())
        // After 4000 ms on the main thread the tooltip is dismissed and then onDismiss is called.
        handler.postDelayed({ dismissFeatured(tooltip, callback) }, 4000)
    }

    private fun dismissFeatured(tooltip: Tooltip, callback: TooltipListener) {
        tooltip.dismiss()
        callback.onDismiss()
    }
}
