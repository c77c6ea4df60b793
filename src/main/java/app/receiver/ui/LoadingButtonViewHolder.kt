package app.receiver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import az.IdRes
import az.LayoutRes

class LoadingButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): LoadingButtonViewHolder {
            return LoadingButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_loading_button,
                    parent,
                    false
                )
            )
        }
    }

    val loadingButton: LoadingButtonPay = itemView.findViewById(IdRes.loadingButton)
    private val container = itemView.findViewById<ConstraintLayout>(IdRes.buttonContainer)

    /**
     * Adds the centring rule for true and removes it for false, so a recycled holder follows the
     * latest call. The cast needs the container's parent to be a RelativeLayout.
     */
    fun setCentered(isCentered: Boolean) {
        (container.layoutParams as RelativeLayout.LayoutParams).apply {
            if (isCentered) addRule(RelativeLayout.CENTER_IN_PARENT) else removeRule(RelativeLayout.CENTER_IN_PARENT)
        }.also {
            // The params are reassigned so the changed rule takes effect on the next layout.
            container.layoutParams = it
        }
    }
}
