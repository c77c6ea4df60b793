/*
 * Holds the inputs for placing a food order: a note, an optional promo code, restaurant and
 * delivery details, cart items, and images with a flag for whether to send them.
 */
package food.checkout

import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.food.cartmanager.CartRestaurantInfo

data class CheckoutModel(
    val additionalInfo: String,
    val promoCode: String?,
    val restaurantInfo: CartRestaurantInfo,
    val deliveryInfo: CartDeliveryInfo,
    val shouldSendImages: Boolean,
    val cartItems: List<CartMenuItem>,
    val images: List<ImageEntity>
)
