/*
 * Timeline entry: state code, display time, message resource, optional animation, ongoing flag.
 */
package app.foodorder

data class FoodOrderEventModel(val orderState: Int,
                               val time: String,
                               val message: Int,
                               val banner: Int?,
                               val isOngoing: Boolean)
