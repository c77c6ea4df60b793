/*
 * Shows the home screen's bottom strip, which is a mix of cart cards and active-order cards, from
 * one list of view-typed items. Items with view type 2 use CartViewHolder and all other types use
 * ActiveOrderViewHolder. The three update methods change the matching active-order model in place
 * and then refresh that one position; they never add or remove items. Click events go to the
 * HomeBottomListener passed in.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.ActiveOrderViewHolder
import app.food.activeorder.CartViewHolder
import app.food.shared.FoodActiveOrderModel
import app.food.shared.FoodHomeCartInfo
import app.ride.StatusMessage
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderedDriverEntity
import food.model.FoodmanLocationEntity
import food.model.OrderHistoryEntity
import food3.ViewTypeItem

class HomeBottomAdapter(private val homeBottomList: ArrayList<ViewTypeItem>, private val clickListener: HomeBottomListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Finds the first active order whose trackingId equals the given one, clears its chat message
     * and refreshes only that row. A null trackingId matches only an order with a null trackingId.
     */
    fun clearActiveOrderDriver(trackingId: String?) {
        for (index in homeBottomList.indices) {
            // View type 1 is assumed to mean the item is a FoodActiveOrderModel, so the cast here
            // relies on that pairing.
            if (homeBottomList[index].viewType == 1) {
                val activeOrderModel = homeBottomList[index] as FoodActiveOrderModel
                if (activeOrderModel.orderHistoryEntity.trackingId == trackingId) {
                    activeOrderModel.chatMessage = null
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    fun updateOrderChat(chatConfig: ChatConfig, chatMessage: StatusMessage?) {
        for (index in homeBottomList.indices) {
            if (homeBottomList[index].viewType == 1) {
                val activeOrderModel = homeBottomList[index] as FoodActiveOrderModel
                // The chat's orderId is compared with the order's trackingId, not with its id.
                // Only the first match is updated.
                if (activeOrderModel.orderHistoryEntity.trackingId == chatConfig.orderId) {
                    activeOrderModel.chatMessage = chatMessage
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    fun updateFoodmanLocation(foodmanLocationEntity: FoodmanLocationEntity) {
        for (index in homeBottomList.indices) {
            if (homeBottomList[index].viewType == 1) {
                val activeOrderModel = homeBottomList[index] as FoodActiveOrderModel
                // Matches on the order id, unlike the chat methods, and stores the ETA in minutes
                // in the quantity field that the holder then displays.
                if (activeOrderModel.orderHistoryEntity.id == foodmanLocationEntity.orderId) {
                    activeOrderModel.orderHistoryEntity.quantity = foodmanLocationEntity.etaInMinutes
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is chosen by holder type, so it relies on getItemViewType and
        // onCreateViewHolder agreeing on which items become CartViewHolder.
        if (holder is CartViewHolder) {
            holder.bind(homeBottomList[position] as FoodHomeCartInfo, clickListener)
        } else {
            (holder as ActiveOrderViewHolder).bind(homeBottomList[position] as FoodActiveOrderModel, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 2 gets the cart layout. Every other type, including 1, falls through to the
        // active-order layout.
        return if (viewType == 2) {
            CartViewHolder(inflater.inflate(R.layout.item_food_cart_home, parent, false))
        } else {
            ActiveOrderViewHolder(inflater.inflate(R.layout.item_food_active_order, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return homeBottomList.size
    }

    override fun getItemViewType(position: Int): Int {
        return homeBottomList[position].viewType
    }

    /**
     * The same listener goes to both holder types, and each holder calls back into it.
     */
    interface HomeBottomListener {
        fun onActiveOrderClick(time: String, order: OrderHistoryEntity)
        fun onDriverSelected(trackingId: String, orderedDriverEntity: OrderedDriverEntity)
        fun onCartItemClick(item: OrderHistoryEntity)
        fun onFoodmanLocationClick()
        fun onCartRefresh()
        fun onCartClosed()
        fun onOrderDetailsClick(time: String)
    }
}
