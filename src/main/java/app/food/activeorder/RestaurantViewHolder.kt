/*
 * Binds a restaurant card in a horizontal list of one or two rows. bind stores the restaurant and
 * view-holder model, sets edge margins, then fills in the name, cuisines, banner, rating, delivery
 * fee, the open/accepting state, offer badges and the featured or package icon. Availability flags
 * decide which overlays appear and whether any badges show. Card taps and badge taps (through
 * BadgeListener) both go to openRestaurant. That method reads the two lateinit fields, so bind
 * must have run before any click.
 */
package app.food.activeorder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.food.home.BadgeAdapter
import app.food.shared.FoodNavigator
import app.food.shared.RestaurantViewHolderModel
import app.imageui.ImageLoader
import app.util2.DateUtils
import app.util2.RestaurantUtils
import app.util2.postDelayedAction
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant

class RestaurantViewHolder(itemView: View, cardWidth: Int) : RecyclerView.ViewHolder(itemView), BadgeAdapter.BadgeListener {

    private val context: Context = itemView.context

    /**
     * Assigned in bind and read by openRestaurant for the collection name, collection id, view
     * type and row count.
     */
    private lateinit var viewHolderModel: RestaurantViewHolderModel
    private lateinit var restaurant: Restaurant

    private val bannerImage: ShapeableImageView = itemView.findViewById(R.id.ivFoodBanner)
    private val bannerOverlay: View = itemView.findViewById(R.id.vFoodBannerOverlay)
    private val unavailableText: TextView = itemView.findViewById(R.id.tvTemporarilyUnavailable)
    private val openingAtText: TextView = itemView.findViewById(R.id.tvOpeningAtTag)

    private val nameText: TextView = itemView.findViewById(R.id.tvRestaurantName)
    private val tagText: TextView = itemView.findViewById(R.id.tvRestaurantTag)

    private val ratingText: TextView = itemView.findViewById(R.id.tvRestaurantRating)
    private val verticalDivider: View = itemView.findViewById(R.id.vVerticalDivider)
    private val freeDeliveryText: TextView = itemView.findViewById(R.id.tvFreeDelivery)

    private val badgesList: RecyclerView = itemView.findViewById(R.id.rvBadges)

    private val featuredIcon = itemView.findViewById<ImageView>(R.id.ivFeaturedIcon)
    private val packageTooltip = itemView.findViewById<RelativeLayout>(R.id.rlPackageTooltip)

    init {
        itemView.layoutParams.width = cardWidth
    }

    fun bind(
        restaurant: Restaurant,
        viewHolderModel: RestaurantViewHolderModel,
        elementCount: Int
    ) {
        this.restaurant = restaurant
        this.viewHolderModel = viewHolderModel

        val smallPadding: Int =
            context.resources.getDimension(R.dimen.default_6dp).toInt()
        val defaultPadding: Int =
            context.resources.getDimension(R.dimen.default_16dp).toInt()

        // Cards at either end of a row get the wider outer margin; two-row layouts have two cards at each end.
        val position = bindingAdapterPosition
        with(itemView.layoutParams as RecyclerView.LayoutParams) {
            // && binds tighter than ||. With rowCount 2 and elementCount 6, positions 0 and 1 get
            // the default start margin, 4 and 5 the default end margin, and 2 and 3 small margins
            // on both sides. With one card, position 0 matches the first branch and gets the
            // default margin on both sides.
            if (position == 0 || viewHolderModel.rowCount == 2 && position == 1) {
                marginStart = defaultPadding
                marginEnd = if (elementCount == 1) defaultPadding else smallPadding
            } else if (position == elementCount - 1 || viewHolderModel.rowCount == 2 && position == elementCount - 2) {
                marginStart = smallPadding
                marginEnd = defaultPadding
            } else {
                marginStart = smallPadding
                marginEnd = smallPadding
            }
        }

        // Falls back to the app-wide currency when the restaurant has none.
        val currencySymbol: String =
            restaurant.currencySymbol ?: AppSettings.getInstance(context).currencySymbol

        nameText.text = restaurant.name
        RestaurantUtils.setCuisinesHtml(tagText, restaurant.cuisines)
        ImageLoader.create(context)
            .loadPath(restaurant.banner)
            .placeholderId(R.drawable.restaurant_banner_placeholder)
            .errorId(R.drawable.ic_app_card_placeholder)
            .centerCrop()
            .crossFade()
            .into(bannerImage)
        bindRating(restaurant)
        RestaurantUtils.setDeliveryFeeText(
            freeDeliveryText,
            restaurant.deliveryFee,
            restaurant.discountedDeliveryFee,
            currencySymbol
        )

        // Open and accepting shows no overlay. Open but not accepting shows the overlay with the
        // unavailable text. Closed shows the overlay, plus the opening-at tag only when business
        // hours exist.
        bannerOverlay.isVisible = !restaurant.isOpenNow || !restaurant.isAcceptingOrders
        unavailableText.isVisible = restaurant.isOpenNow && !restaurant.isAcceptingOrders
        openingAtText.isVisible = !restaurant.isOpenNow && restaurant.businessHours != null

        if (restaurant.isOpenNow && restaurant.isAcceptingOrders) {
            badgesList.isVisible = true
            val discount: Int = restaurant.discount.toInt()

            val badges: ArrayList<String> = ArrayList()
            // This local shadows the RecyclerView field of the same name, which is why the adapter
            // is later set through this.badgesList.
            val badgesList = restaurant.badges
            if (badgesList != null) {
                badges.addAll(badgesList)
            }

            if (discount > 0) {
                // A "PERCENTAGE" type uses the percent string. Any other type uses the flat string
                // with the currency symbol placed in front.
                val discountText: String =
                    if (restaurant.discountType == "PERCENTAGE") {
                        String.format(
                            context.getString(R.string.food_restaurant_percent_int_discount),
                            discount
                        )
                    } else {
                        String.format(
                            context.getString(R.string.food_restaurant_flat_int_discount),
                            discount
                        ).let {
                            "${currencySymbol}${it}"
                        }
                    }
                // Skip the discount badge when the first existing badge already shows it.
                if (restaurant.badges.isNullOrEmpty().not()) {
                    if (restaurant.badges!![0] != discountText) {
                        // Inserted at index 0 so the discount is always the first badge shown.
                        badges.add(0, discountText)
                    }
                } else {
                    badges.add(0, discountText)
                }
            }

            // Passing this as the BadgeListener makes a badge tap open the restaurant, the same as
            // a card tap.
            val badgeAdapter = BadgeAdapter(badges, this)
            this.badgesList.adapter = badgeAdapter
        } else {
            badgesList.isVisible = false
        }

        // Only set when business hours exist. Otherwise the tag keeps earlier text but is hidden
        // by the visibility rule above.
        restaurant.businessHours?.let {
            openingAtText.text = String.format(
                context.getString(R.string.text_opening_at),
                DateUtils.formatTimeOfDay(it.openingTime)
            )
        }

        bindFeaturedIcon()
        itemView.setOnClickListener {
            openRestaurant()
        }
    }

    private fun bindRating(restaurant: Restaurant) {
        val rating: String? = restaurant.rating?.averageRatingText
        if (rating != null) {
            ratingText.isVisible = true
            ratingText.text = rating

            // Color.parseColor throws IllegalArgumentException on an unrecognised colour string,
            // which falls back to the normal text colour. A null colour leaves whatever colour the
            // view already had.
            restaurant.rating?.averageRatingColor?.let {
                try {
                    ratingText.setTextColor(Color.parseColor(it))
                } catch (ex: Exception) {
                    ratingText.setTextColor(
                        ContextCompat.getColor(context, R.color.text_color_normal)
                    )
                }
            }
        } else {
            ratingText.isVisible = false
        }
        // The divider follows the rating, so it is hidden when there is no rating to separate.
        verticalDivider.isVisible = ratingText.isVisible
    }

    private fun bindFeaturedIcon() {
        val restaurantPackage = restaurant.restaurantPackage
        // Hidden at the start of every bind so a reused card never shows a tooltip left open from
        // an earlier restaurant.
        packageTooltip.visibility = View.GONE
        if (restaurantPackage != null) {
            featuredIcon.isVisible = true
            ImageLoader.create(context).loadPath(restaurantPackage.icon).into(featuredIcon)
            val packageTitle = itemView.findViewById<TextView>(R.id.tvPackageTitle)
            packageTitle.text = restaurantPackage.translation.localize(context)

            packageTooltip.setOnClickListener {
                packageTooltip.visibility = View.GONE
            }

            // Each tap toggles the tooltip. Showing it also schedules a delayed action that hides
            // it again, but only if it is still visible then.
            featuredIcon.setOnClickListener {
                if (packageTooltip.isVisible) {
                    packageTooltip.visibility = View.GONE
                } else {
                    packageTooltip.visibility = View.VISIBLE
                    postDelayedAction({
                        if (packageTooltip.isVisible) {
                            packageTooltip.visibility = View.GONE
                        }
                    }, 4000)
                }
            }
        } else if (restaurant.featuredIcon.isNullOrEmpty().not()) {
            // Clears the listener and clickability a package binding may have left on a reused
            // holder, so a plain featured icon does not react to taps.
            featuredIcon.setOnClickListener(null)
            featuredIcon.isClickable = false
            featuredIcon.isVisible = true
            ImageLoader.create(context).loadPath(restaurant.featuredIcon).into(featuredIcon)
        } else {
            featuredIcon.isVisible = false
        }
    }

    private fun openRestaurant() {
        FoodNavigator.openRestaurant(
            context = context,
            restaurant = restaurant,
            collectionName = viewHolderModel.collectionName,
            collectionId = viewHolderModel.collectionId,
            sourceType = viewHolderModel.viewType
        )
    }

    override fun onBadgeClick() {
        this.openRestaurant()
    }
}
