/*
 * Binds one funding source row. The child views are looked up once when the holder is created, and
 * each bind fills them from a FundingSourceEntity and wires the delete button to the shared
 * FundSourceListener.
 */
package app.wallet.fundsource

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageUrl
import app.pay.status.FundingSourceEntity
import app.resources.DrawableRes
import app.resources.IdRes
import app.wallet.fundsource.FundSourceAdapter.FundSourceListener

class FundSourceViewHolder(itemView: View, private val listener: FundSourceListener) :
    RecyclerView.ViewHolder(itemView) {
    private val context = itemView.context
    private val cardLogo = itemView.findViewById<ImageView>(IdRes.ivCardLogo)
    private val maskedNumber = itemView.findViewById<TextView>(IdRes.tvMaskedCardNumber)
    private val cardType = itemView.findViewById<TextView>(IdRes.tvCardType)
    private val defaultTag = itemView.findViewById<TextView>(IdRes.tvAtomDefaultTag)
    private val deleteButton = itemView.findViewById<ImageView>(IdRes.ivDelete)

    fun bind(sourceEntity: FundingSourceEntity) {
        // Passes a placeholder drawable to loadImageUrl along with the icon URL.
        cardLogo.loadImageUrl(sourceEntity.icon, DrawableRes.ic_card_placeholder)
        maskedNumber.text = sourceEntity.accountNoMasked
        // channelLabelRes is a string resource id, resolved through the row's context.
        cardType.text = context.getString(sourceEntity.channelLabelRes)
        defaultTag.visibility =
            if (sourceEntity.isAtomEligible) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener {
            // The position is read when clicked, not at bind time, so it follows later moves;
            // RecyclerView reports NO_POSITION once the holder is no longer bound.
            listener.onDeleteClicked(bindingAdapterPosition)
        }
    }

}
