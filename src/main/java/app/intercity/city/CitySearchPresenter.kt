/*
 * Serves a city list to a CityListView, keeping the full list from the last fetch and a separate
 * filtered copy. onSearchCleared fetches the cities through the repository, replaces the cached
 * list and shows it. onSearched then filters that cached list locally, without a network call. A
 * search before any successful fetch filters an empty list and so shows the city error. The
 * request's disposable is added to compositeDisposable.
 */
package app.intercity.city

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.ZenleVikCities
import app.melletec.CityListView
import app.melletec.CitySearchView
import io.reactivex.disposables.CompositeDisposable
import com.ixdenix.user.entities.zenlevik.City
import app.error.model.ApiError

class CitySearchPresenter(
  compositeDisposable: CompositeDisposable,
  private val zenleVikApiRepository: OrderRepository
) : BasePresenter<CityListView>(compositeDisposable), CitySearchView {
  private val cities = ArrayList<City>()
  private val filteredCities = ArrayList<City>()

  override fun onSearched(query: String?) {
    // Cleared first because filterCities only appends, so stale matches would pile up otherwise.
    filteredCities.clear()
    if (query == null || query.isEmpty()) {
      filteredCities.addAll(cities)
      view?.showCities(filteredCities)
    } else {
      filterCities(query)
    }
  }

  override fun onSearchCleared() {
    view?.showLoading()
    compositeDisposable.add(zenleVikApiRepository.getServiceTypes(object : ResultCallback<ZenleVikCities>{
      override fun onSuccess(response: ZenleVikCities) {
        // An empty or null response keeps the previous cache rather than wiping it.
        if (response.cities == null || response.cities.isEmpty()) {
          view?.run {
            hideLoading()
            showEmptyState()
          }
        } else {
          cities.clear()
          cities.addAll(response.cities)
          view?.run {
            hideLoading()
            showCities(cities)
          }
        }
      }

      override fun onError(error: ApiError) {
        view?.hideLoading()
        // When handleError returns true, the base presenter has dealt with the error, so no city
        // error is shown.
        if (handleError(error)) return
        view?.run {
          showCityError()
          showEmptyState()
        }
      }

    }))
  }

  private fun filterCities(query: String) {
    // Matching ignores case and accepts substrings, so the query "par" keeps a city named "Paris".
    filteredCities.addAll(cities.filter { it.name.contains(query, true) })
    if (filteredCities.size > 0) view?.showCities(filteredCities) else view?.showCityError()
  }
}
