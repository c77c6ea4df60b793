package app.food2

import app.common.callback.MvpPresenter
import app.common.callback.MvpView

/**
 * Bound to MvpView, so it places no further constraint on the view type.
 */
interface FoodMessagePresenter : MvpPresenter<MvpView> {
    fun showMessage(message: String)
}
