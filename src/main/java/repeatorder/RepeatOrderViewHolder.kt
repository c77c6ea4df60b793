/*
 * Fills one list row from a RepeatableOrder: logo with a placeholder, name, cuisines, items and
 * total price. Its "order again" button hands that order to the listener.
 */
package repeatorder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.imageui.ImageLoader
import app.repeatorder.RepeatOrderAdapter
import app.ui.util.formatDecimalPrice
import app.util2.RestaurantUtils
import com.ixdenix.user.R
import food.model.RepeatableOrder

class RepeatOrderViewHolder(itemView: View, private val onRepeatOrderClickListener: RepeatOrderAdapter.RepeatOrderListener) :
    RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    fun bind(repeatableOrder: RepeatableOrder) {
        ImageLoader.create(context).loadPath(repeatableOrder.logo)
            .placeholderId(R.drawable.restaurant_banner_placeholder).into(itemView.findViewById<ImageView>(R.id.ivRestaurantLogo))
        itemView.findViewById<TextView>(R.id.tvTitle).text = repeatableOrder.name
        RestaurantUtils.setCuisinesText(itemView.findViewById(R.id.tvCuisine), repeatableOrder.cuisineList)
        RestaurantUtils.setReorderItemsText(itemView.findViewById(R.id.tvItems), repeatableOrder.items)
        // The order's own currency symbol wins; the app-wide symbol is used only when it is null.
        itemView.findViewById<TextView>(R.id.tvPrice).text =
            formatDecimalPrice(repeatableOrder.totalPayableAmount, context, repeatableOrder.currencySymbol ?: AppSettings.getInstance(context).currencySymbol)
        // The click listener captures the order passed to bind. Rebinding the recycled row
        // replaces it, so a click always reports the order currently shown.
        itemView.findViewById<TextView>(R.id.tvOrderAgain).setOnClickListener { onRepeatOrderClickListener.onRepeatClick(repeatableOrder) }
    }

}
