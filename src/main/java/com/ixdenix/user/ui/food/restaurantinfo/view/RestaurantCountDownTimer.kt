/*
 * Drives a restaurant's closing countdown. Each tick reports the whole intervals left to the
 * activity. On finish it marks the restaurant closed and pushes that state to the view, the menu
 * adapter and the search fragment, then signals completion.
 */
package com.ixdenix.user.ui.food.restaurantinfo.view

import android.os.CountDownTimer

class RestaurantCountDownTimer(
    millisInFuture: Long,
    private val countDownInterval: Long,
    private val activity: RestaurantInfoActivity,
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 9,500 ms left at a 1,000 ms interval gives 9.
        val remainingIntervals = millisUntilFinished / countDownInterval
        activity.updateCountdown(remainingIntervals)
    }

    override fun onFinish() {
        // With no restaurant loaded, finishing changes nothing.
        activity.restaurant?.let { entity ->
            entity.setOpenNow(false)
            activity.showRestaurant(entity)
            activity.menuAdapter?.setOpen(activity.isRestaurantOpen)
            activity.menuSearchFragment?.setRestaurantOpen(activity.isRestaurantOpen)
            activity.refreshMenuState()
            activity.notifyCountdownFinished()
        }
    }
}
