/*
 * Presenter contract for the detail screen, where onDetailRequested starts loading its data.
 */
package app.notification.detail

import app.mvp.base.MvpPresenter

interface DetailPresenter : MvpPresenter<DetailView> {

    fun onDetailRequested()
}
