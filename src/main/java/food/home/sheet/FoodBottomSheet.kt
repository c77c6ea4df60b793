/*
 * Drives a home-screen bottom sheet that shows an optional cart summary row followed by active
 * food order rows in a RecyclerView, and turns the adapter's row callbacks into chat, phone,
 * checkout, menu, rider profile and order-cancel flows. The constructor inflates the layout into
 * the given container, hooks up the sheet behavior and starts hidden. bottomList is the shared
 * state: refreshBottomList rebuilds it from the cart alone, updateOrderList keeps the cart row and
 * appends orders, and both notify the adapter and then, 200 ms later on the main looper, collapse
 * the sheet or hide it depending on whether the list is empty. Cancel requests leave through the
 * CancelOrderListener given to setListener.
 */
package food.home.sheet

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.food.home.HomeBottomAdapter
import app.holder.OnChatMessageReceived
import app.city.AppSettings
import app.util2.AppUtils
import app.util2.AndroidUtils
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.food.shared.FoodActiveOrderModel
import app.food.shared.FoodHomeCartInfo
import app.address7.FoodOrderCart
import app.rider.mapper.RiderMapper
import analytics.AnalyticsTracker
import analytics2.FoodAnalytics
import cart.CartManager
import food3.ViewTypeItem
import food.model.FoodmanLocationEntity
import food.model.OrderHistoryEntity
import food.model.RestaurantDetail
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.core.common.NonDraggableBottomSheetBehaviour
import com.ixdenix.user.ui.food.cartmanager.CartRestaurantInfo
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.rides.vellanor.model.VellaNorModel
import com.ixdenix.user.ui.rides.vellanor.view.VellaNorActivity
import java.util.ArrayList

/**
 * Receives every row action from HomeBottomAdapter. The container must carry a
 * NonDraggableBottomSheetBehaviour in its CoordinatorLayout params, otherwise the cast in init
 * throws.
 */
class FoodBottomSheet(view: ViewGroup) : HomeBottomAdapter.HomeBottomListener {
    private val container: ViewGroup = view
    private val context = view.context
    private lateinit var arrowImage: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var bottomSheetBehavior: NonDraggableBottomSheetBehaviour<*>
    private lateinit var adapter: HomeBottomAdapter
    /**
     * Passed to the adapter at construction; each mutation below is followed by a notify call so
     * the adapter sees the same contents.
     */
    private val bottomList = ArrayList<ViewTypeItem>()
    private val cartManager: CartManager = CartManager.getInstance()
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger
    /**
     * Stays null until setListener is called; a confirmed cancel before that is dropped without
     * effect.
     */
    private var listener: CancelOrderListener? = null

    interface CancelOrderListener {
        fun onCancelOrder(orderId: String?)
    }

    init {
        val v = View.inflate(context, R.layout.bottom_sheet_food_home, null)
        // Any earlier content of the container is discarded so only this sheet's layout remains.
        container.removeAllViews()
        container.addView(v)
        // Looked up from the container, which now holds the inflated layout as its only child.
        arrowImage = view.findViewById(R.id.ivArrow)
        recyclerView = view.findViewById(R.id.rvBottomList)
        bottomSheetBehavior = BottomSheetBehavior.from(view) as NonDraggableBottomSheetBehaviour<*>
        bottomSheetBehavior.setFitToContents(true)
        // Default peek of 120 dp; updateOrderList may raise it for the first order.
        bottomSheetBehavior.setPeekHeight(AppUtils.dpToPx(120f, context))
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, offset: Float) {
                // The handle arrow shrinks as the sheet opens: offset 0 (collapsed) gives 6 by 24
                // dp, 0.5 gives 3 by 12 dp, and 1 (expanded) gives 0 by 0. Negative offsets toward
                // hidden enlarge it, up to 12 by 48 dp at -1.
                val arrowHeight = AppUtils.dpToPx(6 * (1 - offset), context)
                val arrowWidth = AppUtils.dpToPx(24 * (1 - offset), context)
                val params = arrowImage.getLayoutParams()
                params.height = arrowHeight
                params.width = arrowWidth
                arrowImage.setLayoutParams(params)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Only full expansion is logged; other states are ignored.
                    BottomSheetBehavior.STATE_EXPANDED -> tracker.logEvent("Food Info Card Slide Up")
                }
            }
        })
        // Stays hidden until a list update finds something to show.
        setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        adapter = HomeBottomAdapter(bottomList, this)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
    }

    /**
     * Drops every order row and keeps only a fresh cart summary, if the cart is not empty, so
     * order rows reappear only after the next updateOrderList.
     */
    fun refreshBottomList() {
        bottomList.clear()
        if (buildCartSummary() != null) {
            bottomList.add(buildCartSummary()!!)
        }
        adapter.notifyDataSetChanged()
        // The show or hide decision is made from bottomList's size when the delayed runnable
        // fires, not at call time.
        Handler(Looper.getMainLooper()).postDelayed(Runnable { resetSheetState() } , 200)
    }

    /**
     * For hidden, hideable must be on before setState, because a non-hideable behavior ignores
     * STATE_HIDDEN. For other states, the state is set first, because turning hideable off while
     * hidden would move the sheet to collapsed on its own; afterwards the user cannot swipe it
     * away.
     */
    fun setSheetState(state: Int) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setHideable(true)
            bottomSheetBehavior.setState(state)
        } else {
            bottomSheetBehavior.setState(state)
            bottomSheetBehavior.setHideable(false)
        }
    }

    /**
     * Clears the adapter's per-driver marker for this tracking id and opens chat. The order must
     * have driverDetails, since the non-null assertion throws otherwise.
     */
    override fun onCartItemClick(orderHistoryEntity: OrderHistoryEntity) {
        adapter.clearActiveOrderDriver(orderHistoryEntity.trackingId)
        val permissionEnabled: Boolean = IxdenixApplication.getInstance().userSession.isReady()
        tracker.logEvent("FV2_FoodSendMessage")
        val chatConfig = ChatConfig(
            AndroidUtils.getAndroidId(context), orderHistoryEntity.trackingId, "food",
            AppUtils.getLanguageCode(context),
            true, orderHistoryEntity.driverDetails!!.id.toString(),
            null, null, null, permissionEnabled
        )
        context.startActivity(IxdenixChatActivity.createIntent(context,chatConfig,false))
    }

    /**
     * The context must be an Activity to place the call.
     */
    override fun onActiveOrderClick(contact: String, orderHistoryEntity: OrderHistoryEntity) {
        AppUtils.dialPhone(contact, context as Activity)
        FoodAnalytics.logRiderCalled(orderHistoryEntity)
    }

    /**
     * Asks before clearing the cart; only the positive button reaches clearCartClick, and the
     * negative one does nothing. The context must be an AppCompatActivity to reach its fragment
     * manager.
     */
    override fun onCartClosed() {
        val builder: DialogBuilder = DialogBuilder(202)
            .setType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImageResource(R.drawable.food_remove_cart_item)
            .setTitle(getString(R.string.remove_cart_items__))
            .setMessage(getString(R.string.food_cart_clear))
            .setPositiveButtonText(getString(R.string.yes_remove))
            .setNegativeButtonClickListener(ignoreClick)
            .setPositiveClickListener(positiveButtonClickListener)
        DialogManager.getInstance()
            .showDialog(builder, (context as AppCompatActivity).supportFragmentManager)
    }

    override fun onCartRefresh() {
        val prefsUtils: PrefsManager = PrefsManager.getInstance()
        val cart: FoodOrderCart = FoodOrderCart(prefsUtils, AppSettings.getInstance(context))
        val deliveryInfo = cartManager.deliveryInfo
        val deliveryLatLng = LatLng(
            deliveryInfo.lat, deliveryInfo.lng
        )
        val restaurantLatLng = LatLng(
            cartManager.restaurantInfo.lat, cartManager
                .restaurantInfo.lng
        )
        // Checks run in this order and the first failure shows its dialog: service hours, then
        // missing delivery location, then distance. Checkout opens only when all three pass.
        if (!cart.isFoodServiceAvailable()) {
            AppUtils
                .showFoodServiceDialog(
                    context, prefsUtils.getString("serviceTime", "")
                )
        } else if (cart.isLocationMissing(deliveryLatLng)) {
            RestaurantUtils
                .showLocationNotFoundDialog(context, DialogInterface.OnClickListener { dialog, which ->
                dismissDialog(
                    dialog,
                    which
                )
            })
        } else if (cart.isOutOfRange(
                deliveryLatLng, restaurantLatLng, cartManager
                    .restaurantInfo.isRadiusPromotionEnabled, -1
            )
        ) {
            showTooFarDialog()
        } else {
            tracker.logEvent("Go_To_Cart_Clicked")
            context.startActivity(Intent(context, FoodCheckoutActivity::class.java))
        }
    }

    /**
     * Maps the selected driver into a profile model and opens the profile screen.
     */
    override fun onDriverSelected(orderId: String, orderedDriverEntity: OrderedDriverEntity) {
        val model: VellaNorModel =
            RiderMapper.toDriverProfile(orderId, orderedDriverEntity, false)
        context.startActivity(VellaNorActivity.createIntent(context, model))
    }

    override fun onFoodmanLocationClick() {
        val cartRestaurantInfo: CartRestaurantInfo = cartManager.restaurantInfo
        // Only the coordinates and the radius-promotion flag are copied, which is what the range
        // check reads.
        val restaurantDetail = createRestaurantInfo(cartRestaurantInfo)
        // When the delivery point is out of range nothing opens and no event is logged.
        if (RestaurantUtils.isWithinDeliveryRange(context, restaurantDetail, cartManager.deliveryInfo)) {
            val intent = Intent(
                context,
                RestaurantInfoActivity::class.java
            )
            intent.putExtra("key_restaurant_id", cartRestaurantInfo.id)
            intent.putExtra("key_restaurant_name", cartRestaurantInfo.name)
            intent.putExtra("key_collection_name", "")
            intent.putExtra("key_collection_id", "")
            context.startActivity(intent)
            tracker.logEvent("Go_To_Menu_Clicked")
        }
    }

    /**
     * Confirms first; the positive choice forwards the order id to the listener, and the negative
     * one does nothing.
     */
    override fun onOrderDetailsClick(orderId: String) {
        RestaurantUtils
            .showConfirmDialog(
                context, getString(R.string.food_cancel_order_confirm), getString(R.string.food_yes),
                getString(R.string.food_no),
                object : RestaurantUtils.DialogActionListener {
                    override fun onPositiveClick() {
                        listener?.onCancelOrder(orderId)
                    }

                    override fun onNegativeClick() {}
                })
    }

    /**
     * Returns null for an empty cart, which means no summary row is added.
     */
    fun buildCartSummary(): FoodHomeCartInfo? {
        if (cartManager.isCartEmpty) {
            return null
        }
        return FoodHomeCartInfo(
            cartManager.totalItemQuantity,
            cartManager.totalPrice,
            cartManager.restaurantInfo.name
        )
    }

    /**
     * Every entry that is not a FoodHomeCartInfo is removed, so an existing cart row keeps its
     * place at the front and the new orders follow it in the given order.
     */
    fun updateOrderList(orderHistoryEntities: ArrayList<OrderHistoryEntity>) {
        val iterator: MutableIterator<*> = bottomList.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj !is FoodHomeCartInfo) iterator.remove()
        }
        val iterator1: Iterator<OrderHistoryEntity> = orderHistoryEntities.iterator()
        var index = 0
        while (iterator1.hasNext()) {
            val orderHistoryEntity = iterator1.next()
            val order = FoodActiveOrderModel(orderHistoryEntity, null)
            bottomList.add(order)
            // Only the first order sets the peek height: 120 dp without autoPay, 180 dp when
            // autoPay has no error message, and 220 dp when it has one. An empty order list leaves
            // the peek unchanged.
            if (index == 0) {
                var bottomPadding = 120f
                val autoPay = orderHistoryEntity.autoPay
                if (autoPay != null) {
                    bottomPadding = if (autoPay.errorMessage == null) 180f else 220f
                }
                bottomSheetBehavior.setPeekHeight(AppUtils.dpToPx(bottomPadding, context))
            }
            index++
        }
        adapter.notifyDataSetChanged()
        // As in refreshBottomList, visibility follows the list size when the delayed runnable
        // runs.
        Handler(Looper.getMainLooper()).postDelayed(Runnable { updateSheetState() }, 200)
    }

    private fun resetSheetState() {
        // An empty list hides the sheet; any row at all, cart or order, collapses it to its peek
        // height.
        setSheetState(if (bottomList.size == 0) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun updateSheetState() {
        // Same rule as resetSheetState, used after order updates.
        setSheetState(if (bottomList.size == 0) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED)
    }

    fun onEventReceived(event: OnChatMessageReceived) {
        // The adapter decides which order row the chat message belongs to.
        adapter.updateOrderChat(event.chatConfig, event.chatMessage)
    }

    fun setListener(listener: CancelOrderListener) {
        this.listener = listener
    }

    fun onFoodmanLocationUpdated(foodmanLocationEntity: FoodmanLocationEntity) {
        adapter.updateFoodmanLocation(foodmanLocationEntity)
    }

    val sheetState: Int
        get() = bottomSheetBehavior.state

    fun hasItems(): Boolean {
        // Counts cart and order rows alike.
        return bottomList.size > 0
    }

    /**
     * Shown when the delivery point is beyond the restaurant's range; no click listener is
     * attached to its button here.
     */
    private fun showTooFarDialog() {
        val builder: DialogBuilder = DialogBuilder(203)
            .setType(1)
            .setImageResource(R.drawable.ic_restaurant_not_found)
            .setTitle(getString(R.string.the_restaurant_is_too_far))
            .setMessage(getString(R.string.restaurant_too_far_dialog_message))
            .setPositiveButtonText(getString(R.string.browse_all_restaurants))
        DialogManager.getInstance()
            .showDialog(builder, (context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Fills only the fields that the range check reads.
     */
    private fun createRestaurantInfo(cartRestaurantInfo: CartRestaurantInfo): RestaurantDetail {
        val restaurantDetail = RestaurantDetail()
        restaurantDetail.latitude = cartRestaurantInfo.lat
        restaurantDetail.longitude = cartRestaurantInfo.lng
        restaurantDetail.isRadiusPromotion = cartRestaurantInfo.isRadiusPromotionEnabled
        return restaurantDetail
    }

    private fun getString(resId: Int): String {
        return context.getString(resId)
    }

    private val positiveButtonClickListener  =
        View.OnClickListener { view: View -> clearCartClick(view) }

    /**
     * Reached only from the clear-cart dialog's positive button. The cart manager is emptied
     * before the row is removed.
     */
    private fun clearCartClick(view: View) {
        tracker.logEvent("FV2_HomeClearCart")
        cartManager.clear()
        // The cart summary is always the first entry of the list
        bottomList.removeAt(0)
        adapter.notifyItemRemoved(0)
        // With order rows still present the sheet keeps its state; otherwise it hides at once,
        // with no delay.
        if (bottomList.size == 0) setSheetState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Gives the dialog's negative button a listener that takes no action.
     */
    private val ignoreClick  = View.OnClickListener { view: View -> ignoreClick(view) }

    private fun ignoreClick(view: View) {
        // Empty
    }

    /**
     * A null dialog is ignored; the button index is unused.
     */
    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
