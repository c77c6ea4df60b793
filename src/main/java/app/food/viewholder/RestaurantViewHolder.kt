/*
 * Binds one Restaurant to a list row, or shows a shimmer placeholder when the restaurant is null.
 * A non-null bind stores the restaurant and model in lateinit fields, which openRestaurant and
 * bindPackage read later, and it sets the visibility of the overlay, tags, badges, rating and
 * package views every time, so a recycled row shows nothing from its previous restaurant. A tap on
 * the row and a tap on a badge both go through openRestaurant, which tells the optional listener
 * first and then navigates with the collection details from the model. Badges appear only when the
 * restaurant is open and accepting orders.
 */
package app.food.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.food.home.BadgeAdapter
import app.food.shared.FoodNavigator
import app.food.shared.RestaurantViewHolderModel
import app.imageui.ImageLoader
import app.ui.restaurant.RestaurantListener
import app.util2.DateUtils
import app.util2.RestaurantUtils
import app.util2.postDelayedAction
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import kotlin.math.roundToInt

class RestaurantViewHolder(
    itemView: View,
    private val listener: RestaurantListener? = null
) : RecyclerView.ViewHolder(itemView), BadgeAdapter.BadgeListener {

    private val context: Context = itemView.context
    private val detailsLayout: RelativeLayout = itemView.findViewById(R.id.rlDetails)
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.sfShimmer)
    private val coverImage: ShapeableImageView = itemView.findViewById(R.id.sivRestaurantCover)
    private val closeOverlay: View = itemView.findViewById(R.id.vCloseOverlay)
    private val unavailableText: TextView = itemView.findViewById(R.id.tvTemporarilyUnavailable)
    private val openingAtTag: TextView = itemView.findViewById(R.id.tvOpeningAtTag)
    private val badgesList: RecyclerView = itemView.findViewById(R.id.rvBadges)
    private val nameText: TextView = itemView.findViewById(R.id.tvRestaurantName)
    private val ratingText: TextView = itemView.findViewById(R.id.tvRating)
    private val verticalDivider: View = itemView.findViewById(R.id.vVerticalDivider)
    private val cuisineText: TextView = itemView.findViewById(R.id.tvCuisine)
    private val freeDeliveryText: TextView = itemView.findViewById(R.id.tvFreeDelivery)
    private val closingInText: TextView = itemView.findViewById(R.id.tvClosingInTag)
    /**
     * Read once when the holder is built, so later settings changes reach only newly created
     * holders.
     */
    private val currencySymbol = AppSettings.getInstance(context).currencySymbol
    private val featuredIcon = itemView.findViewById<ImageView>(R.id.ivFeaturedIcon)
    private val packageTooltip = itemView.findViewById<RelativeLayout>(R.id.rlPackageTooltip)

    /**
     * Assigned only by a non-null bind; every click path that reads these fields is wired after
     * that assignment.
     */
    private lateinit var restaurant: Restaurant
    private lateinit var viewHolderModel: RestaurantViewHolderModel

    private fun openRestaurant() {
        listener?.onRestaurantSelected(restaurant)
        FoodNavigator.openRestaurant(
            context, restaurant, viewHolderModel.collectionName, viewHolderModel.collectionId,
            viewHolderModel.viewType
        )
    }

    private fun showBadges(restaurant: Restaurant) {
        // The new list receives copies of restaurant.badges' elements, so inserting the discount
        // badge leaves restaurant.badges unchanged.
        val badges = ArrayList<String>()
        restaurant.badges?.let {
            badges.addAll(it)
        }

        // The amount is rounded before formatting. For example, a PERCENTAGE discount of 12.6 is
        // passed as 13, and any other type gets the currency symbol in front of the flat format.
        if (restaurant.discount > 0) {
            val discountText = if (restaurant.discountType == "PERCENTAGE")
                String.format(
                    context.getString(R.string.food_restaurant_percent_int_discount),
                    restaurant.discount.roundToInt()
                )
            else
                currencySymbol +
                        String.format(
                            context.getString(R.string.food_restaurant_flat_int_discount),
                            restaurant.discount.roundToInt()
                        )
            // Prepends the discount badge unless the first badge already has exactly that text, so
            // a matching badge in the data is not shown twice.
            if (badges.isNullOrEmpty() || badges[0] != discountText)
                badges.add(0, discountText)
        }

        // A new adapter is made on each bind, with this holder as its BadgeListener, so badge taps
        // reach onBadgeClick.
        badgesList.adapter = BadgeAdapter(badges, this)
    }

    private fun bindPackage() {
        val foodPackage = restaurant.restaurantPackage
        // Hidden on every bind, so a tooltip left open on a recycled row does not show for the
        // next restaurant.
        packageTooltip.visibility = View.GONE
        if (foodPackage == null) {
            // Clears any toggle listener left over from an earlier packaged restaurant bound to
            // this holder. The icon then shows only a non-empty featuredIcon path.
            featuredIcon.setOnClickListener(null)
            featuredIcon.isClickable = false
            restaurant.featuredIcon?.let { imagePath ->
                if (imagePath.isEmpty()) {
                    featuredIcon.visibility = View.GONE
                } else {
                    featuredIcon.visibility = View.VISIBLE
                    ImageLoader.create(itemView.context).loadPath(imagePath).into(featuredIcon)
                }
            } ?: run {
                featuredIcon.visibility = View.GONE
            }
            return
        }
        featuredIcon.visibility = View.VISIBLE
        ImageLoader.create(itemView.context).loadPath(foodPackage.icon).into(featuredIcon)
        // Looked up on each packaged bind rather than cached like the other views.
        itemView.findViewById<TextView>(R.id.tvPackageTitle).text =
            foodPackage.translation.localize(context)

        packageTooltip.setOnClickListener(::hidePackageTooltip)
        featuredIcon.setOnClickListener(::togglePackageTooltip)
    }

    private fun togglePackageTooltip(view: View?) {
        if (packageTooltip.visibility == View.VISIBLE) {
            packageTooltip.visibility = View.GONE
        } else {
            packageTooltip.visibility = View.VISIBLE
            // Hide the tooltip again after four seconds if it is still shown
            postDelayedAction({
                if (packageTooltip.visibility == View.VISIBLE) {
                    packageTooltip.visibility = View.GONE
                }
            }, 4000)
        }
    }

    private fun hidePackageTooltip(view: View?) {
        packageTooltip.visibility = View.GONE
    }

    private fun bindRating(restaurant: Restaurant) {
        restaurant.rating?.averageRatingText?.let {
            ratingText.visibility = View.VISIBLE
            ratingText.text = it

            restaurant.rating?.averageRatingColor?.let { color ->
                try {
                    ratingText.setTextColor(Color.parseColor(color))
                } catch (e: Exception) {
                    ratingText.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal))
                }
            }
            // Unit keeps the outer let non-null. Otherwise a null averageRatingColor would make
            // the inner let return null, and the ?: run would then hide a rating that has text.
            Unit
        } ?: run {
            ratingText.visibility = View.GONE
        }

        // The divider shows only alongside the rating.
        verticalDivider.visibility = ratingText.visibility
    }

    fun bind(restaurant: Restaurant?, viewHolderModel: RestaurantViewHolderModel) {
        // A null entry means the row is still loading. The method returns before assigning the
        // fields, so they keep an earlier restaurant or stay uninitialised.
        if (restaurant == null) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            detailsLayout.visibility = View.GONE
            return
        }

        this.restaurant = restaurant
        this.viewHolderModel = viewHolderModel

        // Stops the shimmer animation before hiding it, so a placeholder row that receives data
        // does not keep animating.
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        detailsLayout.visibility = View.VISIBLE

        ImageLoader.create(context).loadPath(restaurant.banner)
            .placeholderId(R.drawable.ic_app_card_placeholder)
            .errorId(R.drawable.restaurant_banner_placeholder)
            .centerCrop().crossFade().into(coverImage)

        bindRating(restaurant)

        RestaurantUtils.setDeliveryFeeText(
            freeDeliveryText,
            restaurant.deliveryFee,
            restaurant.discountedDeliveryFee,
            currencySymbol
        )

        RestaurantUtils.showClosesInText(closingInText, restaurant)

        // Open and accepting shows no overlay. Open but not accepting shows the overlay and the
        // unavailable text. Closed shows the overlay, plus the opening-at tag when businessHours
        // exist.
        closeOverlay.visibility = if (restaurant.isOpenNow && restaurant.isAcceptingOrders) View.GONE else View.VISIBLE
        unavailableText.visibility = if (restaurant.isOpenNow && !restaurant.isAcceptingOrders) View.VISIBLE else View.GONE
        openingAtTag.visibility = if (!restaurant.isOpenNow && restaurant.businessHours != null) View.VISIBLE else View.GONE

        if (!restaurant.isOpenNow || !restaurant.isAcceptingOrders) {
            badgesList.visibility = View.GONE
        } else {
            badgesList.visibility = View.VISIBLE
            showBadges(restaurant)
        }

        // Sets the text whenever businessHours exist, even if the tag was hidden above because the
        // restaurant is open.
        restaurant.businessHours?.let {
            openingAtTag.text = String.format(
                context.getString(R.string.text_opening_at),
                DateUtils.formatTimeOfDay(it.openingTime)
            )
        }

        nameText.text = restaurant.name

        RestaurantUtils.setCuisinesHtml(cuisineText, restaurant.cuisines)
        bindPackage()

        // The whole details area is the tap target for opening the restaurant.
        detailsLayout.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(view: View?) {
        openRestaurant()
    }

    override fun onBadgeClick() {
        openRestaurant()
    }


}
