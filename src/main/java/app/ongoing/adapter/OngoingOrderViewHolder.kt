/*
 * Fills one ongoing-order card from either an OngoingItem or a CourierUnratedOrderInfo. bind
 * dispatches on the item type. For orders it sets the service tile through bindTile, which prefers
 * a remote icon from the current city's session data and falls back to a bundled drawable. It then
 * writes the details line through bindTitle and sets the date row by service and status. Both
 * branches send clicks to the shared listener with the holder's current adapter position.
 */
package app.ongoing.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.imageui.ImageLoader
import app.order.bidding.RidesUtils
import app.ongoing.item.OngoingItem
import app.ui.binding.OngoingOrderWidgetBinding
import app.ui.util.changeColorSpecificText
import app.ui.util.getColorCompat
import app.util2.findServiceByType
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo

class OngoingOrderViewHolder(private val binding: OngoingOrderWidgetBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * Sets the details text, its colour resource and a start-side compound drawable; passing 0 as
     * leftIconDrawable clears the icon.
     */
    private fun bindTitle(title: String, titleColor: Int, leftIconDrawable: Int) {
        binding.detailsText.text = title
        binding.detailsText.setTextColor(ContextCompat.getColor(itemView.context, titleColor))
        binding.detailsText.setCompoundDrawablesWithIntrinsicBounds(leftIconDrawable, 0, 0, 0)
    }

    /**
     * Loads imageUrl into the icon view, using the bundled drawable as both placeholder and error
     * image when it resolves, so the local tile shows while loading or if the load fails.
     */
    private fun bindIcon(imageUrl: String, imageResource: Int) {
        val drawable = ContextCompat.getDrawable(itemView.context, imageResource)

        var request = ImageLoader.create(itemView.context).loadPath(imageUrl)
        if (drawable != null) request = request.placeholder(drawable).error(drawable)
        request.into(binding.iconView)
    }

    /**
     * Resolves the tile icon for a service id. The bundled drawable chosen below is used directly
     * when the city has no session data or no matching service config; otherwise it is the
     * fallback for the remote icon URL.
     */
    private fun bindTile(serviceId: Int) {
        var service = ""
        var tile = 0
        // The stored current city is converted to Int to look up that city's service data in the
        // user session.
        val cityId = AppSettings.getInstance(itemView.context).currentCity.toInt()
        val tServiceTileInfos = IxdenixApplication.getInstance().getUserSession()
            .getCity(cityId)

        // Fallback tile and remote config key for each service type id
        when (serviceId) {
            0 -> {
                tile = R.drawable.ic_bike_tile
                service = "bike"
            }

            7,
            5,
            19,
            20,
            21,
            -> {
                tile = R.drawable.ic_car_tile
                service = "car"
            }

            16 -> {
                tile = R.drawable.ic_auto_tile
                service = "auto"
            }

            6 -> {
                tile = R.drawable.ic_parcel_tile
                service = "parcel"
            }

            17 -> {
                tile = R.drawable.ic_courier_tile
                service = "courier_intercity"
            }

            3 -> {
                tile = R.drawable.ic_food_tile
                service = "food"
            }
        }

        if (tServiceTileInfos == null) {
            setTileIcon(tile)
            return
        }

        val serviceConfig = findServiceByType(
            tServiceTileInfos,
            service,
        )

        if (serviceConfig == null) {
            setTileIcon(tile)
        } else {
            bindIcon(
                serviceConfig.icon
                    .url,
                tile,
            )
        }
    }

    private fun setTileIcon(tile: Int) {
        binding.iconView.setImageResource(tile)
    }

    /**
     * Accepts Any because the list holds more than one entry type; data of any other type leaves
     * the views as they were.
     */
    fun bind(ongoingItemData: Any, itemClickListener: OngoingOrderAdapter.OnItemClickListener) {
        if (ongoingItemData is OngoingItem) {
            val ongoingItem: OngoingItem = ongoingItemData
            bindTile(ongoingItem.serviceId)
            binding.orderTitleText.setText(ongoingItem.orderTitle)

            // A food order (service 3) in CART_UPDATE_INIT shows a red update-cart prompt with its
            // own icon instead of the order details.
            if (ongoingItem.serviceId == 3 &&
                "CART_UPDATE_INIT" ==
                ongoingItem.orderStatus
            ) {
                val updateCart: String =
                    itemView.context.getString(R.string.update_cart_to_process_order)
                bindTitle(
                    updateCart,
                    R.color.text_color_red,
                    R.drawable.ic_ongoing_update_cart,
                )
            } else {
                // When RidesUtils.isCancelledStatus is true for the service id, the ride type is
                // appended to the details line and the date row is hidden.
                if (RidesUtils.isCancelledStatus(
                        ongoingItem.serviceId,
                    )
                ) {
                    // Example: details "2 km" with service 19 gives "2 km • " followed by the car
                    // prime string; ids other than 7, 19, 20 and 21 get the car plus string.
                    val rideType: String = StringBuilder(ongoingItem.orderDetails)
                        .append(" ")
                        .append("\u2022")
                        .append(" ")
                        .append(
                            context.getString(
                                when (ongoingItem.serviceId) {
                                    7 -> R.string.txt_car_lite
                                    19 -> R.string.txt_car_prime
                                    20 -> R.string.txt_car_max
                                    21 -> R.string.txt_car_coach
                                    else -> R.string.txt_car_plus
                                },
                            ),
                        )
                        .toString()
                    bindTitle(
                        rideType,
                        R.color.sub_text_color,
                        0,
                    )
                    binding.orderDateText.setText("")
                    binding.orderDateText.setVisibility(View.GONE)
                    // Recolours only the bullet separator to the border colour, leaving the rest
                    // of the line in the sub-text colour.
                    binding.detailsText.changeColorSpecificText(
                        "\u2022",
                        context.getColorCompat(
                            R.color.border_color,
                        ),
                    )
                } else {
                    bindTitle(
                        ongoingItem.orderDetails,
                        R.color.sub_text_color,
                        0,
                    )
                    // The date row is shown only for a non-empty date; a null or empty date clears
                    // the text and hides the row.
                    val dateStr: String? = ongoingItem.orderDate
                    binding.orderDateText.setText(
                        if (dateStr.isNullOrEmpty()) {
                            ""
                        } else {
                            dateStr
                        },
                    )
                    binding.orderDateText.setVisibility(
                        if (dateStr.isNullOrEmpty()) View.GONE else View.VISIBLE,
                    )
                }
            }

            // Reads bindingAdapterPosition at click time, so the reported position follows later
            // moves; it is NO_POSITION (-1) when RecyclerView cannot resolve the holder's
            // position.
            itemView.setOnClickListener { itemClickListener.onItemClick(bindingAdapterPosition) }
        } else if (ongoingItemData is CourierUnratedOrderInfo) {
            val unratedOrderInfo: CourierUnratedOrderInfo = ongoingItemData
            binding.orderTitleText.setText(
                itemView.context.getString(
                    R.string.courier_unrated_order_title,
                ),
            )
            // Unrated courier entries use the bundled courier tile with no remote lookup, and the
            // description is the format string filled with the merchant name.
            setTileIcon(R.drawable.ic_courier_tile)
            bindTitle(
                String.format(
                    itemView.context.getString(
                        R.string.courier_unrated_order_desc,
                    ),
                    unratedOrderInfo.merchantName,
                ),
                R.color.sub_text_color,
                0,
            )

            itemView.setOnClickListener { itemClickListener.onItemClick(bindingAdapterPosition) }
        }
    }
}
