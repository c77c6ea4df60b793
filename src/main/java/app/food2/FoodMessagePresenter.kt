package app.food2

import app.common.callback.MvpPresenter

/**
 * Bound to Any, so it places no constraint on the view type.
 */
interface FoodMessagePresenter : MvpPresenter<Any> {
    fun showMessage(message: String)
}
