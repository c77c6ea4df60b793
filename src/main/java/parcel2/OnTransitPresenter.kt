/*
 * Presenter contract bound to OnTransitView with a single call that loads transit info.
 */
package parcel2

import app.common.callback.MvpPresenter

interface OnTransitPresenter : MvpPresenter<OnTransitView> {
    fun loadTransitInfo()
}
