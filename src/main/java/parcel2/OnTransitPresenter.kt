package parcel2

import mvp.MvpPresenter

/**
 * Presenter for OnTransitView; loadTransitInfo takes no caller arguments.
 */
interface OnTransitPresenter : MvpPresenter<OnTransitView> {
    fun loadTransitInfo()
}
