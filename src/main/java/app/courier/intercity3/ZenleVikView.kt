package app.courier.intercity3

import app.common.callback.MvpPresenter
import issues.ShopIssue

/**
 * Extends MvpPresenter, with ZenleVikCallback as its view type.
 */
interface ZenleVikView : MvpPresenter<ZenleVikCallback> {
    val intercityCouriers: ArrayList<ShopIssue?>

    fun showError(msg: String)

}
