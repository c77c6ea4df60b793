/*
 * Binds one service tile. Title and description prefer localized names from item.info and fall
 * back to the plain title and subtitle. The banner loads from a resource id, and a tap reports the
 * service to the home listener.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.food.home.FoodHomeAdapter
import app.imageui.ImageLoader
import app.ride.service.ServiceModel
import com.ixdenix.user.R

class ServiceTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context
    private val titleText: TextView = itemView.findViewById(R.id.tvTileTitle)
    private val descriptionText: TextView = itemView.findViewById(R.id.tvTileDescription)
    private val bannerImage: AppCompatImageView =
        itemView.findViewById(R.id.ivTileBanner)

    fun bind(
        item: ServiceModel,
        isCountList: Boolean,
        itemClickListener: FoodHomeAdapter.FoodHomeListener?
    ) {
        // The fallback applies when info, shortName or the localized result is null. The same rule
        // applies to the description with longName and subtitle.
        titleText.text = item.info?.shortName?.localize(context) ?: item.title

        descriptionText.text = item.info?.longName?.localize(context) ?: item.subtitle

        // isCountList chooses which integer of the ServiceModel, count or priority, is passed to
        // loadResourceId for the banner.
        ImageLoader.create(context)
            .loadResourceId(
                if (isCountList) {
                    item.count
                } else {
                    item.priority
                }
            )
            .centerCrop()
            .crossFade()
            .into(bannerImage)

        // Tapping does nothing when no listener was passed.
        itemView.setOnClickListener {
            itemClickListener?.onServiceClicked(item)
        }
    }
}
