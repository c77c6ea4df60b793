/*
 * View contract for a city list: loading toggles, an empty state, results and an error.
 */
package app.melletec

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.City

interface CityListView: MvpView {
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
    fun showCities(cities: ArrayList<City>)
    fun showCityError()
}
