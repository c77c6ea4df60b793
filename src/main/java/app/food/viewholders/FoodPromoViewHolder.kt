/*
 * Binds one promo card, showing its code, message and expiry text. The promo's added flag decides
 * which action is available: the apply button is shown for promos not yet added, and a check icon
 * for added ones.
 */
package app.food.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.food.checkout.FoodPromoAdapter
import com.ixdenix.user.R
import food.model.FoodPromo

class FoodPromoViewHolder(
    itemView: View,
    private val listener: FoodPromoAdapter.FoodPromoListener
) : RecyclerView.ViewHolder(itemView) {

    private val promoCardView: CardView = itemView.findViewById(R.id.cvItemFoodPromo)
    private val promoCheckIcon: ImageView = itemView.findViewById(R.id.ivPromoChecked)
    private val applyPromoView: TextView = itemView.findViewById(R.id.tvApplyPromo)
    private val promoCodeView: TextView = itemView.findViewById(R.id.tvPromoCode)
    private val promoDetailsView: TextView = itemView.findViewById(R.id.tvPromoDetails)
    private val promoExpireView: TextView = itemView.findViewById(R.id.tvPromoExpireMessage)

    fun bind(foodPromo: FoodPromo) {
        promoCodeView.text = foodPromo.promoCode
        promoDetailsView.text = foodPromo.promoMessage
        promoExpireView.text = foodPromo.expireMessage

        // Each click re-checks added, so the card copies the code only once the promo is added,
        // and apply selects it only while it is not.
        promoCardView.setOnClickListener {
            if (foodPromo.added)
                listener.onPromoCopied(foodPromo.promoCode)
        }

        applyPromoView.setOnClickListener {
            if (!foodPromo.added)
                listener.onPromoSelected(foodPromo.promoCode)
        }

        // Visibility is set in both branches so a recycled holder never keeps the previous promo's
        // state.
        if (foodPromo.added) {
            applyPromoView.visibility = View.GONE
            promoCheckIcon.visibility = View.VISIBLE
        } else {
            applyPromoView.visibility = View.VISIBLE
            promoCheckIcon.visibility = View.GONE
        }
    }

}
