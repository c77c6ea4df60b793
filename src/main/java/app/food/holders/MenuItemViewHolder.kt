/*
 * Base holder for a menu-item row that links an item counter widget to the shared cart manager.
 * bind stores the item, the availability flag and the onGoing flag, then calls the subclass's
 * refreshCounter. loadSelectedItem clears cartItem and selectedOption and refills them from the
 * cart. The counter callbacks branch on hasAddon: items with add-ons are passed to the adapter
 * listener, and plain items are changed in place on cartItem before the counter is refreshed. Taps
 * on the image or the details area only act when both the item's isAvailableNow and the bound
 * isAvailable flag allow it; otherwise a snackbar is shown.
 */
package app.food.holders

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.widgets.ItemCounterWidget

import cart.CartItemMapper
import cart.CartManager
import analytics2.FoodAnalytics
import app.util2.AppUtils
import app.util2.ListUtils
import callbacks.ReplaceRestaurantCallback as ActionCallback
import food.model.RestaurantMenuItem
import food.ui.adapters.RestaurantMenuListAdapter

abstract class MenuItemViewHolder(
    view: View,
    protected val listener: RestaurantMenuListAdapter.MenuItemClickListener
) : RecyclerView.ViewHolder(view), ItemCounterWidget.ItemNumberChangedListener {
    /**
     * Pixel size of the menu image, read once from resources when the holder is built.
     */
    protected val imageSize: Int

    protected val cartManager = CartManager.getInstance()

    /**
     * Cart entry for the bound item. It is null until loadSelectedItem finds one or onConfirm
     * builds one.
     */
    protected var cartItem: CartMenuItem? = null
    protected var item: RestaurantMenuItem? = null
        private set
    /**
     * The sub-item that the counter changes. loadSelectedItem sets it to the first sub-item of
     * cartItem.
     */
    protected var selectedOption: CartMenuItem.SubItem? = null

    protected var isAvailable = false
        private set
    /**
     * Copied from bind's onGoing argument. In onCountDecremented it sends the last unit in the
     * cart to onCartClicked instead of removing it.
     */
    private var customizable = false

    init {
        imageSize = view.resources.getDimensionPixelSize(R.dimen.popular_menu_img_size)
        // The row itself starts disabled. Clicks are handled by the details area and image
        // listeners set up below.
        itemView.isEnabled = false
        (itemView.findViewById<View>(R.id.rlDetails) as RelativeLayout).setOnClickListener { v->
            onDetailsClicked()
        }
        (itemView.findViewById<View>(R.id.ivItem) as ImageView).setOnClickListener {v->
            onAddClicked(v)
        }
    }

    /**
     * A null item counts as available, so then only isAvailable decides. removeFromCart runs only
     * when the cart does not yet contain the item id.
     */
    private fun onDetailsClicked() {
        val item = item
        if ((item == null || item.isAvailableNow) && isAvailable) {
            if (!cartManager.containsMenuItem(item?.id)) {
                removeFromCart()
            }
        } else {
            AppUtils.showSnackbar(
                itemView.rootView.findViewById<View?>(android.R.id.content),
                itemView.context.getString(R.string.text_item_not_available), 0
            )
        }
    }

    /**
     * Available items with add-ons that are already in the cart go through removeFromCart. Every
     * other available case opens the item through onItemClicked. After that, the image-click event
     * is logged only when hasNote finds a non-empty image.
     */
    private fun onAddClicked(v: View) {
        val item = item
        if ((item == null || item.isAvailableNow) && isAvailable) {
            val item = item
            if (item != null && item.hasAddon) {
                if (cartManager.containsMenuItem(item.id)) {
                    removeFromCart()
                }else{
                    listener.onItemClicked(this.item)
                }
            }else{
                listener.onItemClicked(this.item)
            }
            if (hasNote()) {
                trackItemView()
            }
        } else {
            AppUtils.showSnackbar(
                itemView.rootView.findViewById(android.R.id.content),
                itemView.context.getString(R.string.text_item_not_available), 0
            )
        }
    }

    /**
     * Items with add-ons are passed to the listener. Plain items need both a cart entry and a
     * selected sub-item. If canAddAmount accepts one more basePrice, the sub-item is incremented,
     * reported through onCartItemRemoved and logged; otherwise onReportIssueClicked is raised. The
     * counter is refreshed in this branch either way.
     */
    override fun onCountIncrementedAnimated(count: Int) {
        if ( item != null && item!!.hasAddon ) {
            listener?.onItemQuantityChanged(item, bindingAdapterPosition)
        }
        else if (selectedOption != null && cartItem != null) {
            if (cartManager!!.canAddAmount(cartItem!!.basePrice)) {
                cartItem!!.incrementSubItem(selectedOption!!)
                listener?.onCartItemRemoved(cartItem)
                trackAddToCart()
            } else {
                listener?.onReportIssueClicked()
            }
            refreshCounter()
        }

    }

    /**
     * The first increment waits for the onRestaurantSelected callback, and the cart does not
     * change until onConfirm runs. onCancel only refreshes, so the counter goes back to the cart's
     * current state.
     */
    public override fun onCountIncremented(count: Int) {
        listener.onRestaurantSelected(object : ActionCallback {
            public override fun onConfirm() {
                if (item != null && !item!!.hasAddon) {
                    // For a plain item, the item is mapped into cartItem and a fresh SubItem is
                    // created. Both are added to the cart only if canAddAmount accepts the
                    // sub-item's total.
                    cartItem = CartItemMapper.fillFromItemModel(item!!, cartItem)
                    selectedOption = cartItem?.SubItem()
                    // Returning here skips the quantity callback and the refresh below.
                    if (selectedOption == null || cartItem == null) {
                        return
                    }
                    if (cartManager!!.canAddAmount(selectedOption!!.total)) {
                        cartItem!!.addSubItem(selectedOption!!)
                        cartManager!!.addItem(cartItem!!)
                        trackAddToCart()
                    } else {
                        listener?.onReportIssueClicked()
                    }
                }
                // Runs for items with and without add-ons, as long as the guard above did not
                // return.
                listener?.onItemQuantityChanged(item, bindingAdapterPosition)
                refreshCounter()
            }

            public override fun onCancel() {
                refreshCounter()
            }
        })
    }

    /**
     * Items with add-ons are passed to the listener. For plain items with customizable true and a
     * cart total quantity of 1, the unit stays and onCartClicked is raised; for example, a single
     * item in an ongoing cart is never removed here. Otherwise one unit of selectedOption is
     * removed.
     */
    override fun onCountDecremented(count: Int) {
        if (item != null && item!!.hasAddon) listener?.onItemQuantityChanged(
            item,
            bindingAdapterPosition
        )
        else if (selectedOption != null) {
            if (customizable && cartManager!!.totalItemQuantity == 1) {
                listener?.onCartClicked()
            } else {
                cartItem?.removeSubItem(selectedOption!!)
            }
            listener?.onCartItemRemoved(cartItem)
            refreshCounter()
        }
    }

    abstract fun removeFromCart()

    /**
     * Must run before the counter callbacks, because they read item, isAvailable and customizable.
     */
    open fun bind(model: RestaurantMenuItem, isAvailable: Boolean, onGoing: Boolean) {
        this.item = model
        this.isAvailable = isAvailable
        this.customizable = onGoing
        refreshCounter()
    }

    /**
     * Location.distanceBetween gives metres in result[0], so dividing by 1000 gives km; for
     * example, 2500 m gives 2.5. The quantity and price keys are added only when a sub-item is
     * selected.
     */
    protected fun trackAddToCart() {
        val result = FloatArray(1)
        Location.distanceBetween(
            cartManager.deliveryInfo.lat, cartManager.deliveryInfo.lng,
            cartManager.restaurantInfo.lat, cartManager.restaurantInfo.lng, result
        )
        val distanceInkm = result[0] / 1000

        val parameters = Bundle()
        parameters.putString("Restaurant Name", cartManager.restaurantInfo.name)
        parameters.putDouble("Origin Latitude", cartManager.deliveryInfo.lat)
        parameters.putDouble("Origin Longitude", cartManager.deliveryInfo.lng)
        parameters.putDouble("Restaurant Latitude", cartManager.restaurantInfo.lat)
        parameters.putDouble("Restaurant Longitude", cartManager.restaurantInfo.lng)
        parameters.putFloat("Distance in km", distanceInkm.toFloat())
        parameters.putString("RestaurantID", cartManager.restaurantInfo.id)
        parameters.putBoolean("Note", false)
        if (selectedOption != null) {
            parameters.putInt("total_quantity", selectedOption!!.quantity)
            parameters.putDouble("total_price", selectedOption!!.total)
        }
        parameters.putString("Item Name", if (item != null) item!!.name else null)
        parameters.putString(
            "Category",
            if (item != null && item!!.category != null) item!!.category.name else null
        )


        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Food Numb AddToCart New",
            parameters
        )
    }

    abstract fun refreshCounter()

    /**
     * Both fields are cleared first, so a recycled row never keeps an entry that belonged to an
     * earlier item. Only the first sub-item is selected, and none is selected when the list is
     * empty.
     */
    protected fun loadSelectedItem() {
        cartItem = null
        selectedOption = null

        if (item == null) return

        if (cartManager.containsMenuItem(item!!.id)) {
            cartItem = cartManager.getMenuItem(item!!.id)
            selectedOption =
                if (ListUtils.isEmpty(cartItem?.subItems)) null else cartItem!!.subItems[0]
        }
    }

    //tracking events

    private fun trackItemView() {
        FoodAnalytics.logItemImageClick(
            if (item!= null) item!!.id else null,
            cartManager.restaurantInfo.id
        )
    }

    /**
     * True only when the item exists and has a non-null, non-empty image string.
     */
    private fun hasNote(): Boolean {
        return !(item == null || item!!.image == null || item!!.image!!.isEmpty())
    }
}
