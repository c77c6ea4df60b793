/*
 * Presenter contract bound to CityListView that takes a searched query (null by default) and a
 * clear action.
 */
package app.melletec

import app.common.callback.MvpPresenter

interface CitySearchView: MvpPresenter<CityListView> {
    fun onSearched(query: String? = null)
    fun onSearchCleared()
}
