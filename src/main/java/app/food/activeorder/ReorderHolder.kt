/*
 * Binds one card in a horizontal list of past orders: it sets margins by position, loads the
 * restaurant image, and fills in the name, item summary and price. It also wires two click
 * targets. Both hand the same RepeatableOrder to the ItemActionListener: the whole card through
 * onItemAdded and the order-again area through onItemRemoved. A null listener makes both taps do
 * nothing.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import app.city.AppSettings
import app.imageui.ImageLoader
import app.ui.util.formatCurrency
import app.util2.RestaurantUtils
import food.model.RepeatableOrder
import food3.ItemActionListener

class ReorderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val logoImage: ShapeableImageView = itemView.findViewById(R.id.ivRestaurantLogo)
    private val nameView: TextView = itemView.findViewById(R.id.tvRestaurantName)
    private val menuView: TextView = itemView.findViewById(R.id.tvMenuList)
    private val priceView: TextView = itemView.findViewById(R.id.tvPrice)
    private val orderAgainLayout: RelativeLayout = itemView.findViewById(R.id.rlOrderAgain)

    fun bind(
        reorderEntity: RepeatableOrder,
        itemCount: Int,
        listener: ItemActionListener?
    ) {
        // The outer gap is 16dp and the inner gap 12dp, each truncated to whole pixels.
        val start = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val end = context.resources.getDimension(R.dimen.default_12dp).toInt()
        // The cast relies on the item being laid out by a RecyclerView, and the params object is
        // edited in place.
        val cartItemLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Wider outer margin on the first and last items
        when (bindingAdapterPosition) {
            0 -> {
                cartItemLayoutParams.marginStart = start
                cartItemLayoutParams.marginEnd = end
            }
            itemCount - 1 -> {
                cartItemLayoutParams.marginStart = end
                cartItemLayoutParams.marginEnd = start
            }
            else -> {
                cartItemLayoutParams.marginStart = end
                cartItemLayoutParams.marginEnd = end
            }
        }

        // The banner is preferred, and the logo is used only when the banner is null.
        ImageLoader.create(context)
            .loadPath(reorderEntity.banner ?: reorderEntity.logo)
            .placeholderId(R.drawable.ic_app_card_placeholder)
            .centerCrop()
            .dontAnimate()
            .into(logoImage)

        nameView.text = reorderEntity.name
        RestaurantUtils.setReorderItemsText(menuView, reorderEntity.items)

        val currencySymbol = reorderEntity.currencySymbol
        // A null symbol on the order falls back to the app-wide currency setting.
        priceView.text = formatCurrency(
            reorderEntity.totalPayableAmount,
            currencySymbol ?: AppSettings.getInstance(context).currencySymbol
        )

        itemView.setOnClickListener { view -> onItemClick(listener, reorderEntity, view) }
        orderAgainLayout.setOnClickListener { view -> onOrderAgainClick(listener, reorderEntity, view) }
    }

    private fun onItemClick(listener: ItemActionListener?, reorderEntity: RepeatableOrder, view: View) {
        listener?.onItemAdded(reorderEntity)
    }

    private fun onOrderAgainClick(listener: ItemActionListener?, reorderEntity: RepeatableOrder, view: View) {
        listener?.onItemRemoved(reorderEntity)
    }
}
