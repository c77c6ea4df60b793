/*
 * Courier-request presenter contract: it takes an order listener and turns order creation on or
 * off.
 */
package zenlevik.contract

import app.common.callback.MvpPresenter
import app.promo.RQMelnoLio

interface CourierRequestPresenter : MvpPresenter<CourierRequestView> {
    fun setOrderListener(listener: RQMelnoLio)
    fun setCreateEnabled(enabled: Boolean)
}
