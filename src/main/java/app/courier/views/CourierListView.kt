/*
 * Declares a presenter contract bound to CourierDetailView, exposing a nullable Country list plus
 * driver, message and empty-state calls.
 */
package app.courier.views

import app.auth.model.Country
import app.common.callback.MvpPresenter

interface CourierListView : MvpPresenter<CourierDetailView> {
    fun getItems(): List<Country>?
    fun showDriver(country: Country)
    fun showMessage(str: String)
    fun showEmpty()
}
