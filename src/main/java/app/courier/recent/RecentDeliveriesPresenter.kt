/*
 * Declares the presenter contract bound to RecentDeliveriesView, adding a loadPage call that takes
 * a page number.
 */
package app.courier.recent

import app.common.callback.MvpPresenter

interface RecentDeliveriesPresenter : MvpPresenter<RecentDeliveriesView> {

    fun loadPage(page: Int)

}
