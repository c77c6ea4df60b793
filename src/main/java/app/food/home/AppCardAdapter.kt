/*
 * Shows promo banners in a RecyclerView. When there is more than one card, each card is sized to
 * part of the screen width, and a single card fills its parent. Binding passes the banner, the
 * list size and the shared home listener to OfferCardViewHolder.
 */
package app.food.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.OfferCardViewHolder
import app.util2.AppUtils
import com.ixdenix.user.R
import food.model.PromoBanner

class AppCardAdapter(context: Context, private val appCardList: List<PromoBanner>, private val listener: FoodHomeAdapter.FoodHomeListener?) : RecyclerView.Adapter<OfferCardViewHolder>() {

    private val cardWidth: Int

    init {
        val width = AppUtils.getScreenWidth()
        // Takes two thirds of the screen width, then subtracts a dimension resource. For a 1080 px
        // screen and a 48 px dimension, that gives 1080 - 360 - 48 = 672.
        cardWidth = width - (width / 3) - context.resources.getDimensionPixelSize(R.dimen.default_16dp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferCardViewHolder {
        // The width is chosen when the holder is created, based on the item count at that moment.
        return OfferCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_food_app_card, parent, false), if (itemCount > 1) cardWidth else ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onBindViewHolder(holder: OfferCardViewHolder, position: Int) {
        holder.bind(appCardList[position], appCardList.size, listener)
    }

    override fun getItemCount(): Int {
        return appCardList.size
    }
}
