/*
 * Binds a PayService to a row, greying the title and description for inactive services and
 * restoring the layout's own colours for active ones.
 */
package app.services.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.pay.status.PayService
import az.ColorRes
import az.IdRes

class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(IdRes.ivIcon)
    private val title: TextView = itemView.findViewById(IdRes.tvTitle)
    private val description: TextView = itemView.findViewById(IdRes.descriptionTv)
    /**
     * Captured once from the freshly inflated layout, so active rows can go back to the original
     * colours after the holder has shown an inactive service.
     */
    private val defaultTitleColors = title.textColors
    private val defaultDescriptionColors = description.textColors

    fun bind(service: PayService) {
        if (!service.isActive) {
            title.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    ColorRes.serviceInactive
                )
            )

            description.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    ColorRes.serviceInactive
                )
            )
        } else {
            title.setTextColor(defaultTitleColors)
            description.setTextColor(defaultDescriptionColors)
        }

        // The title view shows the subtitle resource and the description view shows the title
        // resource.
        title.text = itemView.context.getString(service.getSubtitleRes())

        icon.setImageResource(service.getIconRes())
        description.setText(service.getTitleRes())
    }
}
