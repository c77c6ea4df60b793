/*
 * Bottom-anchored tooltip whose content layout and preference key are chosen by the caller; the
 * key is set to true whenever show runs. The tooltip closes through its tvGotIt button, which
 * dismisses it and then notifies the listener, while a vanished anchor reports onCancel instead.
 */
package tooltip

import android.content.Context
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

class PreferenceTooltipAnchor(
    anchorView: View, private val preferenceKey: String,
    private val tooltipLayoutId: Int
) : BaseTooltip(anchorView) {

    public override fun show(
        anchorView: WeakReference<View>,
        callback: TooltipListener
    ) {
        val view: View? = anchorView.get()
        if (view == null) {
            callback.onCancel()
        } else {
            val context: Context = view.context
            // tooltipLayoutId must contain a TextView with id tvGotIt; otherwise the cast after
            // build throws.
            val tooltip: Tooltip = Tooltip.TooltipBuilder(context)
                .anchorView(view)
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(false)
                .backgroundColor(
                    ContextCompat.getColor(context, R.color.colorWhite))
                .contentGravity(Gravity.CENTER)
                .contentView(tooltipLayoutId)
                .modal(false)
                .dismissOnInsideTouch(false)
                .transparentOverlay(false)
                .showArrow(true)
                .animationStyle(0)
                .padding(0F)
                .arrowWidth(36.0F)
                .arrowHeight(18.0F)
                .animationDuration(636)
                .build()

            val view1=tooltip.findViewById<View>(R.id.tvGotIt)
            (view1 as TextView).setOnClickListener { v -> onGotItClicked(tooltip,callback,v) }

            tooltip.show()
        }
        // Written on both branches, including when the anchor was gone and onCancel was called.
        PrefsManager.getInstance().setBoolean(preferenceKey, true)
    }

    /**
     * Dismisses first, then tells the listener, so onDismiss sees a closed tooltip.
     */
    private fun onGotItClicked(tooltip: Tooltip, callback: TooltipListener, v: View) {
        tooltip.dismiss()
        callback.onDismiss()
    }
}
