/*
 * Asks the repository for kiosk points near a location and passes them to the view, or shows an
 * empty state when the request fails and the base class leaves the error unhandled.
 */
package app.courier.intercity2

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.KioskPointsResponse
import app.error.model.ApiError
import app.kiosk.KioskPresenter
import app.kiosk.KioskView

class ZenleVikKioskPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable, private val zenleVikApiRepository: OrderRepository)
    : BasePresenter<KioskView>(compositeDisposable), KioskPresenter  {

    override fun showLocation(lat: Double, lng: Double, address: String?, inProvince: Boolean) {
        // Disposing everything in the composite first cancels a lookup that is still running, so
        // only the newest location's result reaches the view.
        compositeDisposable.clear()
        compositeDisposable.add(zenleVikApiRepository.getAvailableRides(lat, lng, address, inProvince, object : ResultCallback<KioskPointsResponse> {
            override fun onError(error: ApiError) {
                if (handleError(error)) return
                view?.showNoKiosks()
            }

            override fun onSuccess(response: KioskPointsResponse) {
                // The flag is true when no address was given, whether it is null or empty.
                view?.showKioskPoints(response.kioskPoints, address.isNullOrEmpty())
            }
        }))
    }

}
