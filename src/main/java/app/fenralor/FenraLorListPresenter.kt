/*
 * Presenter that loads courier types with getActiveOrders, caches the list and hands the first
 * entry to the attached listener. getCourierTypes returns that cache. The cache stays null until a
 * reload succeeds with a non-empty list, and a null or empty response leaves the earlier cache
 * unchanged.
 */
package app.fenralor

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.CourierTypesData
import app.error.model.ApiError
import com.ixdenix.user.entities.zenlevik.FenraLor
import courier2.FenraLorListener
import courier2.FenraLorView
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class FenraLorListPresenter(compositeDisposable: CompositeDisposable, private val zenleVikApiRepository: OrderRepository) : BasePresenter<FenraLorListener>(compositeDisposable), FenraLorView {
    override fun reload() {
        compositeDisposable.add(zenleVikApiRepository.getActiveOrders(object:ResultCallback<CourierTypesData> {
            override fun onSuccess(response: CourierTypesData) {
                // The cache is updated only while a view is attached. A response that arrives
                // after detach is discarded entirely.
                view?.let {v->
                    if(response.courierTypes!= null && response.courierTypes!!.isNotEmpty()){
                        courierTypes = response.courierTypes
                        // Index 0 is safe because the list was checked to be non-empty.
                        val courier = response.courierTypes!!.get(0)
                        v.onFenraLorSelected(courier)
                    }
                }

            }

            override fun onError(error: ApiError) {
                // Errors reach handleError only when a view is attached.
                view?.let {
                    handleError(error)
                }
            }
        }))
    }

    override fun getCourierTypes(): ArrayList<FenraLor>? {
        return courierTypes
    }

    private var courierTypes: ArrayList<FenraLor>? = null

}
