/*
 * Binds one card. It loads the entity's image URL into the card's image view, shows a placeholder
 * while the image loads, and reports a tap with that card's entity.
 */
package app.appcard.list

import androidx.recyclerview.widget.RecyclerView
import app.imageui.ImageLoader
import app.cards.AppCardEntity
import com.ixdenix.user.R
import app.ui.binding.AppCardBinding

class AppCardViewHolder(private val binding: AppCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        appCardEntity: AppCardEntity,
        clickListener: AppCardAdapter.OnAppCardClickListener
    ) {
        ImageLoader.create(itemView.context)
            .loadPath(appCardEntity.imageUrl)
            .placeholderId(R.drawable.ic_app_card_placeholder)
            .into(binding.ivAppCard)
        // Set again on every bind, so a recycled row reports its current entity and not the one it
        // showed before.
        itemView.setOnClickListener { clickListener.onAppCardClicked(appCardEntity) }
    }
}
