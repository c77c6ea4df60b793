/*
 * Presenter bound to ZoneAreaView whose search defaults to no query and SearchType.CITY.
 */
package app.melletec

import app.common.callback.MvpPresenter

interface CitySearchPresenter: MvpPresenter<ZoneAreaView>{
    fun search(query: String? = null, type: SearchType = SearchType.CITY)
}
