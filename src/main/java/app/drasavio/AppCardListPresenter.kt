/*
 * Loads car-service tabs and their cards from searchLocations for a list view, keeping one
 * OrderState per service in appCardDataModels. showEmptyState fetches the city's services and
 * fills that list, which getCarServiceAt then reads by position. showSelectedCarService requests
 * one page for a service and merges the returned cards into every stored model. Both callbacks do
 * nothing once the view is detached.
 */
package app.drasavio

import android.text.TextUtils
import app.cards.AppCardEntity
import app.search.model.SearchLocationsResponse
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.callback3.ResultCallback
import io.reactivex.disposables.CompositeDisposable
import app.order.state.OrderState
import app.api.services.AppRepository
import app.view.CarServiceListView
import app.view.CarServiceView

class AppCardListPresenter(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository) : BasePresenter<CarServiceListView>(compositeDisposable), CarServiceView {
    /**
     * Filled by showEmptyState in response order and handed to the view, so view positions match
     * getCarServiceAt indexes.
     */
    private var appCardDataModels = ArrayList<OrderState>()

    override fun showSelectedCarService(appCardDataModel: OrderState) {
        // No request is made without an attached view, since the city lookup needs its activity.
        val carDataInfoView: CarServiceListView = view ?: return
        val appCardParams = HashMap<String, String>()
        appCardParams["placement"] = "b2a8bb8b-103c-4ff6-849d-ec9fda01b15d"
        appCardParams["city"] = AppSettings.getInstance(carDataInfoView.getBaseActivity()).currentCity
        // The model's count is sent as the page number, with a fixed page size of five.
        appCardParams["page"] = appCardDataModel.count.toString()
        appCardParams["page_size"] = "5"
        // The service id held in name becomes the tag; with no name the tag parameter is omitted.
        val showBy: String? = appCardDataModel.name
        if (showBy != null)
            appCardParams.put("tag", showBy)

        compositeDisposable.add(coreApiRepository.searchLocations(appCardParams, object : ResultCallback<SearchLocationsResponse> {
            override fun onSuccess(response: SearchLocationsResponse) {
                view?.let {

                    // Every stored model, not only the selected one, takes matching cards from
                    // this response.
                    for (model in appCardDataModels) {
                        populateDrasaVio(model, response.drasaVio)

                    }

                    it.showCities(response.totalCount, response.drasaVio)
                }

            }

            // Loading is hidden only when handleError did not deal with the error.
            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.hideLoading()
                }
            }
        }))
    }


    override fun showEmptyState() {
        val carDataInfoView: CarServiceListView = view ?: return
        val appCardParams = HashMap<String, String>()
        appCardParams["placement"] = "b2a8bb8b-103c-4ff6-849d-ec9fda01b15d"
        appCardParams["city"] = AppSettings.getInstance(carDataInfoView.getBaseActivity()).currentCity
        compositeDisposable.add(coreApiRepository.searchLocations(appCardParams, object : ResultCallback<SearchLocationsResponse> {
            override fun onSuccess(response: SearchLocationsResponse) {
                view?.let {
                    val carServices = response.carServiceData.carServices
                    // A null or empty service list only hides loading and leaves the stored list
                    // as it was.
                    if (carServices.isNullOrEmpty()) {
                        it.hideLoading()
                        return
                    }
                    val selectedCarServiceId = response.carServiceData.selectedId
                    for (carService in carServices) {
                        val showByDataModel = OrderState()

                        showByDataModel.name = carService.id
                        showByDataModel.subtitle = carService.description.text
                        showByDataModel.code = carService.getLocalizedName(it.getBaseActivity())
                        // Flags the service whose id equals the selected id; an empty selected id
                        // flags none.
                        showByDataModel.isFlag = !TextUtils.isEmpty(selectedCarServiceId) && selectedCarServiceId == carService.id

                        populateDrasaVio(showByDataModel, response.drasaVio)

                        appCardDataModels.add(showByDataModel)
                    }
                    it.showCarServices(appCardDataModels)
                }
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.hideLoading()
                }
            }
        }))
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    override fun getCarServiceAt(position: Int): OrderState {
        return appCardDataModels[position]
    }

    /**
     * Cards go into items keyed by card id, so a repeated id replaces the earlier card. A model
     * with null or empty name takes every card; otherwise only cards whose tag equals the name
     * ignoring case, e.g. name "wash" keeps tag "WASH" and skips "tyre".
     */
    private fun populateDrasaVio(showByDataModel: OrderState, appCardEntities: ArrayList<AppCardEntity>) {
        for (appCardEntity in appCardEntities) {
            if (showByDataModel.name.isNullOrEmpty())
                showByDataModel.items.put(appCardEntity.id, appCardEntity)
            else {
                if (appCardEntity.tag.equals(showByDataModel.name,true)) {
                    showByDataModel.items.put(appCardEntity.id, appCardEntity)
                }
            }
        }
    }

    companion object
}
