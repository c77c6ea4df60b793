/*
 * Draws one pay service provider row: the logo loaded from its icon URL, its name, and a selected
 * or unselected background chosen from isSelected. A tap anywhere on the row goes to the listener.
 */
package app.payment.list

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.res.DrawableRes
import app.res.IdRes
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider

class CardTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val cardLayout: RelativeLayout = itemView.findViewById(IdRes.rlCard)
    private val cardLogo: ImageView = itemView.findViewById(IdRes.ivCardLogo)
    private val cardName: TextView = itemView.findViewById(IdRes.tvCardName)

    fun bind(
        cardType: PayServiceProvider,
        listener: CardTypeAdapter.OnCardTypeClickListener
    ) {
        cardLogo.loadImage(cardType.iconUrl)
        
        cardName.text = cardType.name
        
        cardLayout.setBackgroundResource(if (cardType.isSelected) DrawableRes.bg_card_selected else DrawableRes.bg_card_unselected)

        // bindingAdapterPosition is read when the tap happens, so a row that has moved since
        // binding reports its current index; it can be NO_POSITION (-1) while an update is
        // pending.
        itemView.setOnClickListener {
            listener.onCardTypeSelected(bindingAdapterPosition)
        }
    }
}
