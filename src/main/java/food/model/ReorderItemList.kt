package food.model

/**
 * The menu items asked for by id (e.g. to order a past order again) are the ReorderItemsUpdatedList
 * reply; callers name it after that use.
 */
typealias ReorderItemList = ReorderItemsUpdatedList
