/*
 * Searches zone areas for a ZoneAreaView, scoped by the city and zone ids of the zone the view has
 * selected. A search with an empty query and the CITY type is a cleared city search. Its results
 * are cached, and later cleared city searches show the cache without a request. Every other search
 * goes to the repository's getOrderHistory. Its result, or an empty state, is shown once the
 * loading indicator is hidden. Whether a search was cleared, and its type, are captured when the
 * search starts and are used again in the callbacks.
 */
package app.intercity.city

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.melletec.CitySearchPresenter
import app.melletec.SearchType
import app.melletec.ZoneAreaView
import app.zenlevik.MelleTecAreaSearchResult
import app.error.model.ApiError
import io.reactivex.disposables.CompositeDisposable
import com.ixdenix.user.entities.zenlevik.MelleTecArea

class MelleTecPresenter(
  compositeDisposable: CompositeDisposable,
  private val zenleVikApiRepository: OrderRepository
) : BasePresenter<ZoneAreaView>(compositeDisposable), CitySearchPresenter {
  private val zoneAreas = ArrayList<MelleTecArea>()

  override fun search(query: String?, searchType: SearchType) {
    val isSearchCleared = query == null || query.isEmpty()
    // An empty city query reuses the zone areas cached from the last full city search
    if (isSearchCleared && searchType == SearchType.CITY && !zoneAreas.isNullOrEmpty()) {
      view?.showZones(zoneAreas, searchType, isSearchCleared)
      return
    }
    // With no view or no selection, both ids are null and are passed through as such.
    val selectedZoneAreaItem = view?.getSelectedZone()
    val cityId = selectedZoneAreaItem?.cityId
    val zoneId = selectedZoneAreaItem?.zoneId
    view?.setZoneLoading(isSearchCleared)
    compositeDisposable.add(
      zenleVikApiRepository.getOrderHistory(
        query, cityId, zoneId,
        object : ResultCallback<MelleTecAreaSearchResult> {
          override fun onSuccess(response: MelleTecAreaSearchResult) {
            view?.run {
              hideZoneLoading()
              if (response.melleTecAreaList == null || response.melleTecAreaList.isEmpty()) {
                updateEmptyView(isSearchCleared, searchType)
                // Because run is inline, this return leaves onSuccess itself, so showZones is
                // skipped for an empty result.
                return
              }
              // Only a cleared city search refreshes the cache, so filtered results never replace
              // the cached full list.
              if (searchType == SearchType.CITY && isSearchCleared) {
                zoneAreas.clear()
                zoneAreas.addAll(response.melleTecAreaList)
              }
              showZones(response.melleTecAreaList, searchType, isSearchCleared)
            }
          }

          override fun onError(error: ApiError) {
            view?.run {
              hideZoneLoading()
              // The empty state is shown only when the base presenter didn't handle the error.
              if (!handleError(error)) updateEmptyView(isSearchCleared, searchType)
            }
          }
        }))
  }

  private fun updateEmptyView(isSearchCleared: Boolean, searchType: SearchType) {
    view?.run {
      // A cleared city search that finds nothing shows both the empty view and the error, while
      // every other search shows only the empty view.
      if (isSearchCleared && searchType == SearchType.CITY) {
        showZoneEmpty()
        showZoneError()
      } else showZoneEmpty()
    }
  }
}
