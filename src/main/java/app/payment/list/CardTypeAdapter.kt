/*
 * Shows a fixed list of pay service providers in a RecyclerView. Each row inflates the card-type
 * layout and hands its provider and the shared listener to CardTypeViewHolder, which draws the row
 * and wires its click.
 */
package app.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider

class CardTypeAdapter(
    private val cardTypes: List<PayServiceProvider>,
    private val listener: OnCardTypeClickListener
) : RecyclerView.Adapter<CardTypeViewHolder>() {

    interface OnCardTypeClickListener {
        /**
         * Receives the row's adapter position at click time rather than the provider, so the
         * caller looks it up in the same list.
         */
        fun onCardTypeSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_card_type_pay, parent, false)
        return CardTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardTypeViewHolder, position: Int) {
        val cardType = cardTypes[position]
        holder.bind(cardType, listener)
    }

    override fun getItemCount(): Int = cardTypes.size
}
