/*
 * Fills a food-order history row from an OrderHistoryEntity: restaurant name, address, relative
 * date, the ordered items joined into one line, and the restaurant logo. The order status then
 * chooses between a cancelled badge and the fare with payment icon and rating. Both paths set
 * every view they touch, so a recycled row keeps no old state. Taps on the order-again button and
 * on the card go to the adapter's ItemListener with the current adapter position.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.history.HistoryAdapter
import app.imageui.ImageLoader
import app.ui.binding.ItemHistoryFoodBinding
import app.util2.DateUtils
import com.ixdenix.user.R
import food.model.OrderHistoryEntity

/**
 * ViewHolder for FoodOrder
 */
class OrderViewHolder(
    private val binding: ItemHistoryFoodBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val context = itemView.context

    private fun formatItems(order: OrderHistoryEntity): String {
        val orderItems = StringBuilder("")
        for (orderItem in order.orderHistoryItemsEntity) {
            // The separator goes before every item except the first, so items A and B give "A, B"
            // and an empty list gives an empty string.
            if (orderItems.isNotEmpty()) {
                orderItems.append(", ")
            }
            orderItems.append(orderItem.getNameWithCount())
        }
        return orderItems.toString()
    }

    private fun bindPaymentBadge(order: OrderHistoryEntity) {
        // Shows the rating bar only when the order has a restaurant rating, and a null rating
        // hides it.
        if (order.orderRatingEntity.restaurantRating == null) {
            binding.ratingBar.visibility = View.GONE
        } else {
            binding.ratingBar.visibility = View.VISIBLE
            binding.ratingBar.setRate(order.orderRatingEntity.restaurantRating)
        }
    }

    private fun showStatus(status: String) {
        binding.fare.visibility = View.GONE
        binding.payTypeIcon.visibility = View.GONE
        binding.statusBadge.text = status
        binding.statusBadge.visibility = View.VISIBLE
        binding.ratingBar.visibility = View.GONE
    }

    private fun bindActiveOrder(order: OrderHistoryEntity) {
        binding.fare.visibility = View.VISIBLE
        // The order's own currency symbol comes first, and the app-wide setting is used only when
        // that is null.
        val resSymbol = order.currencySymbol ?: AppSettings.getInstance(context).currencySymbol
        // toInt drops the fraction, so a symbol "$" with 12.9 payable shows "$12".
        binding.fare.text = String.format("%s%d", resSymbol, order.totalPayableAmount.toInt())
        // Cash-on-delivery hides the icon and other payment types show it, though the logo is
        // loaded in either case.
        binding.payTypeIcon.visibility = if (order.paymentInfo.type == "CASH_ON_DELIVERY") View.GONE else View.VISIBLE
        ImageLoader.create(context).loadPath(order.paymentInfo.logo).into(binding.payTypeIcon)
        binding.statusBadge.visibility = View.GONE
        bindPaymentBadge(order)
    }

    fun bind(orderEntity: OrderHistoryEntity, listener: HistoryAdapter.ItemListener?) {
        binding.pickUp.text = orderEntity.restaurant.name
        binding.destination.text = orderEntity.address
        binding.dateTime.text = DateUtils.formatRelativeDate(
            context,
            orderEntity.createdAt,
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXXZ"
        )
        binding.foodItems.text = formatItems(orderEntity)
        ImageLoader.create(context)
            .loadPath(orderEntity.restaurant.logo)
            .placeholderId(R.drawable.food_restaurant_logo_placeholder)
            .errorId(R.drawable.food_restaurant_logo_placeholder)
            .into(binding.restaurantLogo)


            // CANCELED and FAILED both show the cancelled label, and any other status, including
            // an unknown one, goes through bindActiveOrder.
            when (orderEntity.status) {
                "CANCELED", "FAILED" -> {
                    showStatus(context.getString(R.string.cancelled))
                }
                else -> bindActiveOrder(orderEntity)
            }

        binding.orderAgain.setOnClickListener { onActionClick(listener, this@OrderViewHolder, it) }
        itemView.setOnClickListener { onItemClick(listener, this@OrderViewHolder, it) }
    }

    companion object {
        private fun onActionClick(listener: HistoryAdapter.ItemListener?, holder: OrderViewHolder, it: View) {
            listener?.onItemSelected(holder.bindingAdapterPosition)
        }

        private fun onItemClick(listener: HistoryAdapter.ItemListener?, holder: OrderViewHolder, it: View) {
            listener?.onItemReordered(holder.bindingAdapterPosition)
        }
    }
}
