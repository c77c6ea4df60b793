/*
 * Drives the food home feed, where each row is one entry of an insertion-ordered map. The entry's
 * viewType picks both the holder class built in onCreateViewHolder and the cast applied to its
 * data in onBindViewHolder. Positions map to keys by iteration order, so the map's order is the
 * on-screen order and the key values themselves are never shown. Binding the count row records a
 * restaurant total that later gates paging: when the tenth row from the end is bound, the
 * listener's onLoadMore fires unless that total is exactly zero. The nullable listener is
 * forwarded into the nested holders.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.DrasaVioViewHolder
import app.food.activeorder.ClearFilterViewHolder
import app.food.activeorder.CollectionHolder
import app.food.activeorder.CollectionTileViewHolder
import app.food.activeorder.CollectionViewHolder
import app.food.activeorder.CuisineClearViewHolder
import app.food.activeorder.EmptyViewHolder
import app.food.activeorder.PromoShimmerViewHolder
import app.food.activeorder.RestaurantCollectionViewHolder
import app.food.activeorder.RestaurantCountViewHolder
import app.food.shared.FoodHomeListModel
import app.food.shared.RestaurantCountModel
import app.food.shared.RestaurantViewHolderModel
import app.food.viewholder.RestaurantViewHolder
import app.model.CuisineModel
import app.ride.service.ServiceModel
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import food.model.PromoBanner
import food.model.RepeatableOrder
import food.model.RestaurantCollection
import food3.ItemActionListener

class FoodHomeAdapter(
    private val foodHomeData: LinkedHashMap<Int, FoodHomeListModel>,
    private val listener: FoodHomeListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks raised by the feed and its nested rows. It extends ItemActionListener, so the same
     * object also serves wherever an ItemActionListener is expected.
     */
    interface FoodHomeListener : ItemActionListener {
        fun onLoadMore()
        fun onPromoClicked(promoBanner: PromoBanner)
        fun onServiceClicked(serviceModel: ServiceModel)
        fun onCuisineSelected(cuisine: CuisineModel)
        fun onFoodItemAction(any: RestaurantCollection, position: Int)
        fun onCategoryFiltered(cuisine: CuisineModel)
        fun onFilterCleared()
        fun onRetryClicked()
    }

    /**
     * Restaurant total from the most recently bound count row. It starts at 0, so paging stays off
     * until a count row with a non-zero or null total has been bound.
     */
    private var restaurantCount: Long? = 0L

    override fun getItemViewType(position: Int): Int {
        // Copies the keys into an array on every call to index by position, which costs time
        // linear in the map size; a position past the end throws.
        val key = foodHomeData.keys.toTypedArray()[position]
        // A missing model falls back to type 4, which reaches the else branch of
        // onCreateViewHolder and so gets the plain restaurant row.
        return foodHomeData[key]?.viewType ?: 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val key = foodHomeData.keys.toTypedArray()[position]
        val foodHomeListModel = foodHomeData[key]
        // Each branch below casts this untyped payload to what its holder expects. A payload of
        // another class throws ClassCastException at bind time, while a null payload passes every
        // nullable cast.
        val data = foodHomeListModel?.data
        when (holder) {
            is RestaurantCountViewHolder -> {
                // The count row needs a non-null RestaurantCountModel payload, because this cast
                // is not nullable.
                val restaurantCountModel = data as RestaurantCountModel
                // A filtered count of exactly 0 falls back to the nearby total: filteredCount 0
                // with nearbyCount 42 gives 42, while filteredCount 7 gives 7.
                restaurantCount =
                    if (restaurantCountModel.filteredCount == 0L) restaurantCountModel.nearbyCount
                    else restaurantCountModel.filteredCount
                holder.bind(restaurantCountModel)
            }

            is EmptyViewHolder -> {
                holder.bind()
            }

            is DrasaVioViewHolder -> {
                // Only the card, horizontal-list and recent-order rows also receive the entry's
                // placementModel.
                holder.bind(
                    data as ArrayList<RestaurantCollection>?,
                    foodHomeListModel?.placementModel,
                    listener
                )
            }

            is CollectionViewHolder -> {
                holder.bind(data as ArrayList<RestaurantCollection>?, listener)
            }

            is RestaurantCollectionViewHolder -> {
                // This row gets no listener, only its restaurants and its placement.
                holder.bind(
                    data as ArrayList<Restaurant>?,
                    foodHomeListModel?.placementModel
                )
            }

            is CollectionTileViewHolder -> {
                holder.bindCollections(data as ArrayList<RestaurantCollection>?, listener)
            }

            is CollectionHolder -> {
                holder.bind(
                    data as ArrayList<RepeatableOrder>?,
                    foodHomeListModel?.placementModel,
                    listener
                )
            }

            is PromoShimmerViewHolder -> {
                holder.bind(data as String?)
            }

            is CuisineClearViewHolder -> {
                holder.bind(data as ArrayList<CuisineModel>?, listener)
            }

            is ClearFilterViewHolder -> {
                holder.bind(listener)
            }

            else -> {
                (holder as RestaurantViewHolder).bind(
                    data as Restaurant?,
                    RestaurantViewHolderModel(
                        viewType = 4,
                        collectionName = "Nearby",
                        collectionId = "nearby_id"
                    )
                )
            }
        }
        // Ask for the next page when the tenth item from the end is bound, unless no restaurants are left
        val i = itemCount - 10
        // With 25 rows the check fires while position 15 is bound, and again each time that row is
        // rebound. A feed of fewer than 10 rows gives a negative target and never pages. A null
        // total does not block paging; only an exact 0 does.
        if (!foodHomeData.isEmpty() && i == position && (restaurantCount == null || restaurantCount != 0L)
        ) {
            listener?.onLoadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 7, 8 and 9 share one horizontal-list holder. Every type not listed, including 4
        // and the fallback from getItemViewType, builds RestaurantViewHolder, which matches the
        // else branch of onBindViewHolder.
        return when (viewType) {
            3 -> RestaurantCountViewHolder(
                inflater.inflate(
                    R.layout.item_food_nearby_restaurants_count,
                    parent,
                    false
                )
            )

            15 -> PromoShimmerViewHolder(
                inflater.inflate(
                    R.layout.item_food_home_promo_label,
                    parent,
                    false
                )
            )

            5 -> DrasaVioViewHolder(
                inflater.inflate(
                    R.layout.item_food_app_card_type,
                    parent,
                    false
                )
            )

            6 -> CollectionViewHolder(
                inflater.inflate(
                    R.layout.item_food_collection_list_type,
                    parent,
                    false
                )
            )

            7,
            8,
            9 -> RestaurantCollectionViewHolder(
                inflater.inflate(
                    R.layout.item_food_horizontal_list_type,
                    parent,
                    false
                )
            )

            10 -> CollectionTileViewHolder(
                inflater.inflate(
                    R.layout.item_food_tile_type,
                    parent,
                    false
                )
            )

            11 -> CollectionHolder(
                inflater.inflate(
                    R.layout.item_food_recent_order_list_type,
                    parent,
                    false
                )
            )

            12 -> EmptyViewHolder(
                inflater.inflate(
                    R.layout.item_food_home_shimmer,
                    parent,
                    false
                )
            )

            16 -> CuisineClearViewHolder(
                inflater.inflate(
                    R.layout.item_food_home_cuisine_list,
                    parent,
                    false
                )
            )

            17 -> ClearFilterViewHolder(
                inflater.inflate(
                    R.layout.item_food_no_filtered_restaurant,
                    parent,
                    false
                )
            )

            else -> RestaurantViewHolder(
                inflater.inflate(
                    R.layout.item_food_restaurant,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Calls unbind or reset on the two holder types that define them when their view leaves the
     * window; other holder types get nothing here.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is RestaurantCollectionViewHolder) {
            holder.unbind()
        } else if (holder is DrasaVioViewHolder) {
            holder.reset()
        }
    }

    /**
     * The row count is the map size, so any change to foodHomeData must be followed by a notify
     * call before the RecyclerView sees it.
     */
    override fun getItemCount(): Int = foodHomeData.size
}
