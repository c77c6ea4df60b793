/*
 * Groups accessors for parcel category, transit and history presenters and views.
 * getWalletSecurityApi returns only the generic app.mvp.base2.Presenter, so callers see nothing
 * beyond that base interface.
 */
package app.di4

import app.mvp.base2.Presenter
import app.parcel.transit.ParcelTransitPresenter
import app.parcel.transit2.TransitInfoView
import parcel.category.CategoryPresenterContract
import parcel.history.ParcelHistoryPresenter
import parcel2.OnTransitPresenter

interface WalletProvider {
    fun getWalletBalanceApi(): CategoryPresenterContract
    fun getWalletHistoryApi(): OnTransitPresenter
    fun getWalletLimitApi(): ParcelHistoryPresenter
    fun getWalletCardApi(): TransitInfoView
    fun getWalletTransferApi(): ParcelTransitPresenter
    fun getWalletSecurityApi(): Presenter
}
