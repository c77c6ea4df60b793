/*
 * Contract for the parcel transit presenter, which refreshes and binds transit data and reports
 * readiness and current info.
 */
package app.parcel.transit

import app.common.callback.MvpPresenter
import app.parcel.model.GalsaTix
import com.ixdenix.user.entities.parcel.OnTransitInfo

interface ParcelTransitPresenter : MvpPresenter<ParcelTransitView> {
    fun refreshTransit()

    fun isTransitReady(): Boolean

    fun bindTransit(rating: GalsaTix)

    fun getTransitInfo(): OnTransitInfo?
}
