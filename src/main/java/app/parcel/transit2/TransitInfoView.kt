/*
 * Presenter contract for a TransitInfoListener view; it takes transit and parcel data and returns
 * shop issues for an order id.
 */
package app.parcel.transit2

import app.common.callback.MvpPresenter
import app.parcel.model.GalsaTix
import com.ixdenix.user.entities.parcel.OnTransitInfo
import issues.ShopIssue

interface TransitInfoView : MvpPresenter<TransitInfoListener> {
    fun showTransitInfo(trRes: OnTransitInfo)
    fun showMessage(message: String)
    fun showParcelInfo(galsaTix: GalsaTix)
    fun getTransitItems(order_id: Int): ArrayList<ShopIssue>
}
