/*
 * Binds the cart summary row of the food home list: the item count, the cart price formatted with
 * the app's currency symbol, and the restaurant name. It forwards taps on its three controls to a
 * HomeBottomListener. The click handlers are set once in init, but the listener is replaced on
 * every bind, so taps always reach the callback from the latest bind.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.food.home.HomeBottomAdapter
import app.food.shared.FoodHomeCartInfo
import app.ui.util.formatDecimalPrice
import com.ixdenix.lib.uikit.button.CustomGeryButton
import com.ixdenix.lib.uikit.button.CustomRedButton
import com.ixdenix.user.R

class CartViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    private val context: Context = view.context

    private val titleView: TextView = view.findViewById(R.id.tvCartTitle)
    private val priceView: TextView = view.findViewById(R.id.tvCartPrice)
    private val cancelIcon: ImageView = view.findViewById(R.id.ivCancelCart)
    private val restaurantNameView: TextView = view.findViewById(R.id.tvRestaurantName)
    private val menuButton: CustomGeryButton = view.findViewById(R.id.btnMenu)
    private val checkoutButton: CustomRedButton = view.findViewById(R.id.btnCheckout)
    /**
     * Null until the first bind, so taps made before then are dropped by the safe calls in
     * onClick.
     */
    private var clickListener: HomeBottomAdapter.HomeBottomListener? = null

    init {
        cancelIcon.setOnClickListener(this)
        menuButton.setOnClickListener(this)
        checkoutButton.setOnClickListener(this)
    }

    /**
     * Called on every rebind. It replaces the stored listener and rewrites all three text fields,
     * so nothing from an earlier cart stays on screen.
     */
    fun bind(foodHomeCartInfo: FoodHomeCartInfo, clickListener: HomeBottomAdapter.HomeBottomListener) {
        this.clickListener = clickListener
        titleView.text = context.getString(R.string.text_food_cart_item_count, foodHomeCartInfo.itemCount)
        val price = foodHomeCartInfo.price
        val currencySymbol = AppSettings.getInstance(context).getCurrencySymbol()
        priceView.text = formatDecimalPrice(price, context, currencySymbol)
        restaurantNameView.text = foodHomeCartInfo.restaurant
    }

    /**
     * Routes the tap by view id. A click from any other view matches no branch and does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            cancelIcon.id -> {
                clickListener?.onCartClosed()
            }
            menuButton.id -> {
                clickListener?.onFoodmanLocationClick()
            }
            checkoutButton.id -> {
                clickListener?.onCartRefresh()
            }
        }
    }
}
