package security

import app.common.callback.MvpPresenter
import ordercontract.LatLngInterpolator

/**
 * Contract of the security store that ServiceModule builds for the application component: the
 * notification list's presenter, whose view is [LatLngInterpolator].
 */
interface SecurityStore : MvpPresenter<LatLngInterpolator> {
    fun loadOrderHistory(page: Int)
}
