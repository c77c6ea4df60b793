/*
 * Declares the view contract that shows or hides loading and shows the current location or a given
 * LocationData.
 */
package app.location4

import com.ixdenix.user.ui.base.LocationData
import app.common.callback.MvpView

interface LocationView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showCurrentLocation()

    fun showLocation(location: LocationData)

}
