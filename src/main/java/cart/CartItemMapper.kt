/*
 * Builds CartMenuItem cart entries and CartItemAddOns lists from several source models: restaurant
 * item details, restaurant menu items, past order items and reorder update info. Every item
 * builder resets totalPrice to 0.0 and quantity to 0, so the caller sets the count afterwards.
 * Except in fromOrderItem, basePrice is read from the source's price when CartManager reports that
 * a discount applies, and from its finalPrice otherwise. Add-on groups are flattened into one
 * list, and the group boundaries are dropped.
 */
package cart

import com.ixdenix.user.entities.food.OrderFoodItemEntity
import com.ixdenix.user.entities.food.OrderedAddonsEntity
import com.ixdenix.user.ui.food.cartmanager.CartItemAddOns
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import food.model.ItemAddOnsDetailsEntity
import food.model.ItemAddOnsEntity
import food.model.ReorderItemsUpdatedAddOnsDetails
import food.model.ReorderItemsUpdatedAddOns
import food.model.ReorderItemsUpdatedInfo
import food.model.RestaurantItemDetails
import food.model.RestaurantMenuItem

class CartItemMapper {
    companion object Converter {
        /**
         * When item is given, it is filled in place: its id, name, prices and both add-on lists
         * are overwritten, and its count is reset. fill passes null, so a fresh CartMenuItem is
         * built.
         */
        private fun fillFromRestaurantItem(
            restaurantItem: RestaurantItemDetails,
            item: CartMenuItem?
        ): CartMenuItem{

            val retItem = item ?: CartMenuItem()
            retItem.id = restaurantItem.id
            retItem.name = restaurantItem.name
            // The CartManager singleton is read at mapping time, so an item keeps the basePrice
            // chosen then. Example: price 200.0 and finalPrice 150.0 give basePrice 200.0 with a
            // discount and 150.0 without; unitPrice is 200.0 in both cases.
            retItem.basePrice = if (CartManager.getInstance().isDiscountApplicable){
                restaurantItem.price
            }else{
                restaurantItem.finalPrice
            }
            // description takes the image value here, as it also does in fromUpdatedInfo and
            // fillFromItemModel.
            retItem.description = restaurantItem.image
            retItem.unitPrice = restaurantItem.price
            retItem.totalPrice = 0.0
            retItem.quantity = 0
            retItem.requiredAddOns = mapItemAddOns(restaurantItem.addonsRequired)
            retItem.optionalAddOns = mapItemAddOns(restaurantItem.addonsOptional)
            return retItem
        }

        /**
         * Gives one CartItemAddOns per entity, in the same order, carrying both price and
         * finalPrice.
         */
        private fun mapAddOns(list: ArrayList<ItemAddOnsEntity>): ArrayList<CartItemAddOns> {
            val ret = arrayListOf<CartItemAddOns>()
            list.forEach{
                ret.add(CartItemAddOns(it.id, it.itemName, it.price, it.finalPrice))
            }
            return ret
        }

        /**
         * No description or add-ons are set, and basePrice is always finalPrice, whatever the
         * discount state.
         */
        fun fromOrderItem(item: OrderFoodItemEntity): CartMenuItem{
            val menuItem = CartMenuItem().apply {
                id = item.id
                name = item.name
                totalPrice = 0.0
                quantity = 0
                basePrice = item.finalPrice
                unitPrice = item.price
            }
            return menuItem
        }

        /**
         * Always builds a new item; its add-ons come from the reorder groups through
         * mapItemAddOnsUpdatedInfo.
         */
        fun fromUpdatedInfo(itemUpdatedInfo: ReorderItemsUpdatedInfo): CartMenuItem{
            val item =  CartMenuItem().apply {
                id = itemUpdatedInfo.itemId
                name = itemUpdatedInfo.itemName
                basePrice = if (CartManager.getInstance().isDiscountApplicable){
                    itemUpdatedInfo.price
                }else{
                    itemUpdatedInfo.finalPrice
                }
                description = itemUpdatedInfo.image
                unitPrice = itemUpdatedInfo.price
                totalPrice = 0.0
                quantity = 0
                requiredAddOns = mapItemAddOnsUpdatedInfo(itemUpdatedInfo.requiredAddonsLists)
                optionalAddOns = mapItemAddOnsUpdatedInfo(itemUpdatedInfo.optionalAddonsLists)

            }
            return item
        }

        /**
         * Works like fillFromRestaurantItem but never assigns add-ons, so a passed-in item keeps
         * its existing add-on lists.
         */
        fun fillFromItemModel(itemModel: RestaurantMenuItem, item: CartMenuItem?): CartMenuItem{
            val ret = item ?: CartMenuItem()
            ret.id = itemModel.id
            ret.name = itemModel.name
            ret.description = itemModel.image
            ret.basePrice = if (CartManager.getInstance().isDiscountApplicable){
                itemModel.price
            }else{
                itemModel.finalPrice
            }
            ret.unitPrice = itemModel.price
            ret.totalPrice = 0.0
            ret.quantity = 0
            return ret
        }

        /**
         * Flattens the groups in order. Example: groups holding 2 and 3 add-ons give one list of
         * 5; an empty input gives an empty list.
         */
        fun mapItemAddOns(itemAddOnsEntities: java.util.ArrayList<ItemAddOnsDetailsEntity>): ArrayList<CartItemAddOns> {
            val ret = arrayListOf<CartItemAddOns>()
            itemAddOnsEntities.forEach{
                ret.addAll(mapAddOns(it.items))
            }
            return ret
        }

        /**
         * Maps every entry, in order, into one flat add-on list.
         */
        fun mapOrderedAddons(
            addonsRequired: java.util.ArrayList<OrderedAddonsEntity>,
        ): ArrayList<CartItemAddOns> {
            val ret = arrayListOf<CartItemAddOns>()
            addonsRequired.forEach {
                ret.add(CartItemAddOns(it.id, it.itemName, it.price, it.finalPrice))
            }
            return ret
        }

        fun mapItemAddOnsUpdatedInfo(itemAddOnsEntities: java.util.ArrayList<ReorderItemsUpdatedAddOnsDetails>)
                : ArrayList<CartItemAddOns> {
            val ret = arrayListOf<CartItemAddOns>()
            itemAddOnsEntities.forEach {
                ret.addAll(mapAddonEntities(it.addOns))
            }
            return ret
        }

        /**
         * The add-on's itemId becomes the CartItemAddOns id.
         */
        fun mapAddonEntities(addonsRequired: java.util.ArrayList<ReorderItemsUpdatedAddOns>)
                : java.util.ArrayList<CartItemAddOns> {
            val res = arrayListOf<CartItemAddOns>()
            addonsRequired.forEach {
                res.add(CartItemAddOns(it.itemId,
                    it.itemName, it.price, it.finalPrice))
            }
            return res
        }

        fun fill(restaurantItemDetails: RestaurantItemDetails): CartMenuItem {
            return fillFromRestaurantItem(restaurantItemDetails, null)
        }


    }
}
